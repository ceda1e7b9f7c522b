/*
 * Hides the activity's indeterminate progress indicator when run.
 */
package com.dratanex.tomefromgod2;

class HideProgressRunnable implements Runnable {
  private final TimeBibleRead activity;

  HideProgressRunnable(TimeBibleRead anActivity) {
    activity = anActivity;
  }

  @Override
  public void run() {
    activity.setProgressBarIndeterminateVisibility(false);
  }
}
