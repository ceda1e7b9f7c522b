package com.dratanex.tomefromgod2;

import android.os.CountDownTimer;

class PassageHintTimer extends CountDownTimer {

	private final PassageHintLongClickListener owner;

	PassageHintTimer(PassageHintLongClickListener listener, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = listener;
	}

	//Re-shows the hint toast so it stays visible for the whole countdown.
	@Override
	public void onFinish() {
		owner.activity.toast.show();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// This fires about once a second, given the 1000 ms interval the listener passes.
		owner.activity.toast.show();
	}
}
