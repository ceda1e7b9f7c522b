/*
 * Forwards a click to its HistoryManagement, whose returnToMain finishes the screen with a result
 * the main screen reads.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class ReturnToMainClickListener implements View.OnClickListener {
	  
	private final HistoryManagement activity;

    ReturnToMainClickListener(HistoryManagement anActivity) {
      activity = anActivity;
    }

    @Override
    public void onClick(View v) {
    	// The button leaves history management and returns to the main screen.
    	activity.returnToMain();
    }
  }
