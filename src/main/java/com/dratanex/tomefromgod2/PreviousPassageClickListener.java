/*
 * Each click on the previous passage runs goBackOnHistoryDisplay, which moves that History row
 * into the boxes and steps on.
 */
package com.dratanex.tomefromgod2;

import android.view.View;

class PreviousPassageClickListener implements View.OnClickListener {

    final TimeBibleRead reader;

	PreviousPassageClickListener(TimeBibleRead read)
	{
		reader = read;
	}

	@Override
	public void onClick(View v) {
        // Every click steps back in the history display, whichever view was clicked.
        reader.goBackOnHistoryDisplay();
	}

}
