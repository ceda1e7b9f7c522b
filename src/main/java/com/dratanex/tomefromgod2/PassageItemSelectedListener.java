/*
 * Syncs the time display with whichever passage is picked from an adapter-backed list, and logs
 * the call when logging is enabled.
 */
package com.dratanex.tomefromgod2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PassageItemSelectedListener implements AdapterView.OnItemSelectedListener {
	  
	  private final TimeBibleRead	activity;

	  PassageItemSelectedListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int pos,
	        long id) {
				// The cast requires every adapter item to be a String. Any other item type throws
				// ClassCastException here.
				String strPassage = (String) parent.getItemAtPosition(pos);

				if (activity.loggingEnabled) {
					Log.w("SyncTimeDisplayWithPassage", "Called from OnItemSelected");
					Log.w("SyncTimeDisplayWithPassage", strPassage);
				}
				activity.SyncTimeDisplayWithPassage(strPassage);
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {
	    	// An empty selection only logs, and the time display is left unchanged.
	    	if (activity.loggingEnabled) {
		    	Log.w("SyncTimeDisplayWithPassage", "Called from OnItemSelected - Nothing selected");
	    	}
	    }
	}
