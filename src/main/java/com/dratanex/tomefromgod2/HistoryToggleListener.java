/*
 * Flips the reader's historyOnOff flag between 1 and -1 on each click and relabels
 * historyOnOffView to match the new state.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class HistoryToggleListener implements View.OnClickListener {

    final TimeBibleRead reader;

	HistoryToggleListener(TimeBibleRead read)
	{
		reader = read;
	}

	@Override
	public void onClick(View v) {
        // Any value other than 1 switches history on.
        if (reader.historyOnOff == 1)
        {
            reader.historyOnOff = -1;
            reader.historyOnOffView.setText("  History Off  ");
        }
        else
        {
            reader.historyOnOff = 1;
            reader.historyOnOffView.setText("  History On   ");
        }
    }

}
