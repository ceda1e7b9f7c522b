/*
 * Handles GO on the main screen: updatePassageDisplay records the passage in History when history
 * is on, then showWebPage opens it.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class GoButtonClickListener implements View.OnClickListener {

  private final TimeBibleRead activity;

  GoButtonClickListener(TimeBibleRead anActivity) {
    activity = anActivity;
  }

  @Override
  public void onClick(View v) {
    // The flag is set before updatePassageDisplay and showWebPage run, so both see it.
    activity.isLastPass = true;
    activity.updatePassageDisplay();
    activity.showWebPage();

  }
}
