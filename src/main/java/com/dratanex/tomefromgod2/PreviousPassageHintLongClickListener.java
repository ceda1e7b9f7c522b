/*
 * Shows a hint about the previous-passage view on a long press, with a timer that shows the toast
 * each second for six seconds.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class PreviousPassageHintLongClickListener implements View.OnLongClickListener {
	  
	  final TimeBibleRead activity;

	  PreviousPassageHintLongClickListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

		@Override
		public boolean onLongClick(View arg0) {
			activity.toastText.setText("Touch this previous passage to move it to 'Passage'");
			activity.toast.show();
			new PreviousPassageHintTimer(this,6000, 1000).start();
			// True consumes the long press, so a normal click does not also fire.
			return true;
		}
	}
