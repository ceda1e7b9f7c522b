/*
 * Reacts to TimePicker changes by setting timeUpdateSuppressed on the reader when the time repeats
 * the last one seen, then passing the new hour and minute to the reader, then redrawing the
 * passage only when passageNotChapter is false.
 */
package com.dratanex.tomefromgod2;

import android.util.Log;
import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {

    final TimeBibleRead reader;

	TimeChangeListener(TimeBibleRead read)
	{
		reader = read;
	}
	
    // Called when the time is changed from the time keys.
	@Override
	public void onTimeChanged(TimePicker picker, int hourOfDay, int minuteOfhour) {
        reader.timeUpdateSuppressed = false;
        // Suppressed only when both hour and minute match the last values; e.g. last 9:15, new
        // 9:15 gives true, while 9:16 or 10:15 gives false.
        if (reader.lastHour == hourOfDay) {
            if (reader.lastMinute == minuteOfhour) {
                // Same time as last seen: mark this call as suppressed.
                reader.timeUpdateSuppressed = true;
            } else {
                reader.timeUpdateSuppressed = false;
            }
        } else {
            reader.timeUpdateSuppressed = false;
        }
        // Runs after the flag is set, so the reader sees this call's suppression state.
        reader.onHourOfDayUpdated(hourOfDay, minuteOfhour);
        // Stores hourUpdated rather than the picker's hourOfDay, while lastMinute keeps the raw
        // minute.
        reader.lastHour = reader.hourUpdated;

        reader.lastMinute = minuteOfhour;

        reader.isLastPass = false;
        if (reader.loggingEnabled) {
            if (!reader.passageNotChapter) {
                Log.w("OnCreate", "Not Last Pass, Passage is Chapter");
            } else {
                Log.w("OnCreate", "Not Last Pass, Passage is not Chapter");
            }
        }
        // Chapter mode redraws here; passage mode skips it.
        if(!reader.passageNotChapter) {
            if (reader.loggingEnabled) {
                Log.w("OnCreate", "Time Change from time keys, updatePassageDisplay");
                Log.w("OnCreate", "mPreviousHistoryDirection " + reader.historyDirection + " mHistoryOnOff " + reader.historyOnOff);
                Log.w("OnCreate", "mPassageNotChapter " + String.valueOf(reader.passageNotChapter) + " TimeChangeFromPassage " + String.valueOf(reader.timeChangeFromPassage));
            }
            reader.updatePassageDisplay();
        }
	}

}
