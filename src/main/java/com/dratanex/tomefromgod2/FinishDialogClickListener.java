/*
 * Closes the TimeBibleRead activity whenever the dialog it is attached to reports a click,
 * whichever button was pressed.
 */
package com.dratanex.tomefromgod2;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
  private final TimeBibleRead activity;

  FinishDialogClickListener(TimeBibleRead anActivity) {
    activity = anActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

}
