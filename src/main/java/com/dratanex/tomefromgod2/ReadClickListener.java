package com.dratanex.tomefromgod2;

import android.view.View;

class ReadClickListener implements View.OnClickListener {

    final TimeBibleRead reader;

	ReadClickListener(TimeBibleRead read)
	{
		reader = read;
	}

	@Override
	public void onClick(View v) {
        // Every click steps back in the history display, whichever view was clicked.
        reader.goBackOnHistoryDisplay();
	}

}
