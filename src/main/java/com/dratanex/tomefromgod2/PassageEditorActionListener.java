/*
 * Handles the soft keyboard's action key in the passage field by syncing the time display with the
 * typed passage.
 */
package com.dratanex.tomefromgod2;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PassageEditorActionListener implements TextView.OnEditorActionListener {
	  
	  private final TimeBibleRead	activity;

	  PassageEditorActionListener(TimeBibleRead anActivity) {
	    activity = anActivity;
	  }

		@Override
		public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				boolean handled = false;
				//Sync the time display with the passage when the keyboard's Done action is pressed.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (activity.loggingEnabled) {
						Log.w("SyncTimeDisplayWithPassage", "Called from EditorActionListener");
					}
					// The passage is read from activity.passageInput, not from the textView
					// argument.
					activity.SyncTimeDisplayWithPassage(String.valueOf(activity.passageInput.getText()));
					handled = true;
				}
				// Returning false for any other action leaves it to the system's default handling.
				return handled;
			}
		}
