/*
 * Forwards a click to the HistoryManagement it was built with, which deletes the rows checked in
 * its list.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class DeleteChosenClickListener implements View.OnClickListener {
	
	private final HistoryManagement activity;

    DeleteChosenClickListener(HistoryManagement anActivity) {
      activity = anActivity;
    }

    @Override
    public void onClick(View v) {
    	// The button asks HistoryManagement to delete the rows chosen in its list.
    	activity.deleteChosen();
    }
  }
