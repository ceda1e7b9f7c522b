/*
 * Hides the progress indicator and shows one of two managed dialogs, chosen by a flag.
 */
package com.dratanex.tomefromgod2;

class ShowDialogRunnable implements Runnable {

  private final TimeBibleRead activity;
  private final boolean dialogFlag;

  ShowDialogRunnable(TimeBibleRead anActivity, boolean aFlag) {
    activity = anActivity;
    dialogFlag = aFlag;
  }

  @Override
  public void run() {
    activity.setProgressBarIndeterminateVisibility(false);
    int  id = 0;
    // A true flag selects dialog id 1 and false selects id 0. These ids reach the activity's
    // onCreateDialog.
    if (dialogFlag){
      id = 1;
    }
    activity.showDialog(id);
  }
}
