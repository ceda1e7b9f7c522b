/*
 * Shows a hint about the GO button on a long press, then starts a timer that keeps showing the
 * same toast.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class GoButtonHintLongClickListener implements View.OnLongClickListener {
	  
	  final TimeBibleRead activity;

	  GoButtonHintLongClickListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

		@Override
		public boolean onLongClick(View arg0) {
			activity.toastText.setText("Touch 'GO' lightly to display the passage showing in the 'Passage' box.");
			activity.toast.show();
			// With 6000 ms and 1000 ms ticks, the timer shows the toast again about once a second
			// for six seconds.
			new GoButtonHintTimer(this,6000, 1000).start();
			// Returning true consumes the long press, so no ordinary click follows it.
			return true;
		}
	}
