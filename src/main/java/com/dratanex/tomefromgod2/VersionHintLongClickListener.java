/*
 * Shows a Bible-version hint on a long press and shows it again every second for six seconds
 * through VersionHintTimer.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class VersionHintLongClickListener implements View.OnLongClickListener {
	  
	  final TimeBibleRead activity;

	  VersionHintLongClickListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

		@Override
		public boolean onLongClick(View arg0) {
			activity.toastText.setText("Enter bible version abbreviation (See list of versions on Menu).  Examples: 'NIV', 'GNT'"); 
			activity.toast.show();
			new VersionHintTimer(this,6000, 1000).start();
			// Returning false leaves the long press unconsumed, so the view's own long-press
			// handling can still run.
			return false;
		}
	}
