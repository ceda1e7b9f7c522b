package com.dratanex.tomefromgod2;

import android.view.View;

class HistoryOrderToggleClickListener implements View.OnClickListener {

  private final TimeBibleRead activity;

  HistoryOrderToggleClickListener(TimeBibleRead anActivity) {
    activity = anActivity;
  }

  @Override
  public void onClick(View v) {
	  // historyDirection alternates between 1 and -1. Any value other than 1 is treated like -1
	  // and becomes 1.
	  if (activity.historyDirection == 1){
		  //Reverse the direction the history moves in.
		  activity.historyDirection = -1 ;
		  activity.historyLabel.setText("Newer \nHistory:");
	  }else{
		  //Reverse of the previous.
		  activity.historyDirection = 1 ;
		  activity.historyLabel.setText("Older \nHistory:");
	  }
	  //Refresh the history display for the new direction.
	  activity.goBackOnHistoryDisplay();
	  // Both calls run after the direction flips, so they step in the new direction.
	  activity.goBackOnHistoryDisplay();
  }
}
