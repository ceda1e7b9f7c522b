/*
 * When the passage field loses focus, copies its text into the activity and syncs the time display
 * to it. It then marks the time change as coming from the passage.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class PassageFocusChangeListener implements View.OnFocusChangeListener {
	  
	  private final TimeBibleRead activity;

	  PassageFocusChangeListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus does nothing; only leaving the field triggers the sync.
			if (hasFocus == false){
				activity.passageEditable = activity.passageInput.getEditableText();
				String strPassage = activity.passageEditable.toString();
				activity.SyncTimeDisplayWithPassage(strPassage);
				activity.timeChangeFromPassage = true;
			}
		}
	}
