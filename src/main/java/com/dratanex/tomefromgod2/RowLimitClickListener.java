/*
 * On click, marks the HistoryManagement table as modified and applies the row limit, logging first
 * when debug is on.
 */
package com.dratanex.tomefromgod2;

import android.util.Log;
import android.view.View;

class RowLimitClickListener implements View.OnClickListener {

  private final HistoryManagement activity;

  RowLimitClickListener(HistoryManagement anActivity) {
    activity = anActivity;
  }

  @Override
  public void onClick(View arg0) {
	  // The flag is set unconditionally, before applyRowLimit runs.
	  activity.tableModified = true;
	  if (activity.debug) {
		  Log.w("EditorAction", "mRowLimitModified");
	  }
      activity.applyRowLimit();
  }
}
