/*
 * Opens the activity's options menu when the attached view is clicked.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class OptionsMenuClickListener implements View.OnClickListener {

  private final TimeBibleRead activity;

  OptionsMenuClickListener(TimeBibleRead anActivity) {
    activity = anActivity;
  }

  @Override
  public void onClick(View v) {
    activity.openOptionsMenu();
  }
}
