/*
 * Forwards a click to its HistoryManagement, which checks every history row or, when pressed
 * again, clears them all.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	  
	private final HistoryManagement activity;

    SelectAllClickListener(HistoryManagement anActivity) {
      activity = anActivity;
    }

    @Override
    public void onClick(View v) {
    	// The button toggles selecting every row in the history list.
    	activity.toggleSelectAll();
    }
  }
