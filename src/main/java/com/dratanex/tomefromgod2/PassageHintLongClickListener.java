/*
 * Shows a passage-entry hint on a long press and keeps it visible with a six-second timer that
 * ticks each second.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class PassageHintLongClickListener implements View.OnLongClickListener {
	  
	  final TimeBibleRead activity;

	  PassageHintLongClickListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

		@Override
		public boolean onLongClick(View arg0) {
			activity.toastText.setText("Enter bible passage, abbreviations allowed.  Examples: 'Acts 24', 'Mat 5:3-10'");
			activity.toast.show();
			new PassageHintTimer(this,6000, 1000).start();
			// Returning false, unlike the GO hint, leaves the long press unconsumed for the view's
			// own handling.
			return false;
		}
	}
