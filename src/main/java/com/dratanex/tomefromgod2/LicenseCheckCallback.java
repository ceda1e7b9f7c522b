/*
 * Receives the result of a license check and reports it on the TimeBibleRead activity. Each
 * callback does nothing once that activity is finishing.
 */
package com.dratanex.tomefromgod2;

class LicenseCheckCallback implements com.android.vending.licensing.l {

  private final TimeBibleRead activity;

  LicenseCheckCallback(TimeBibleRead anActivity) {
    activity = anActivity;
  }

  // Access allowed.
  @Override
  public void a(int policyReason) {
    // All UI work is skipped if the activity is already finishing.
    if (activity.isFinishing()) {
      return;
    }

    activity.displayResult(activity.getString(R.string.allow));

  }

  // Access denied: report it and show the matching dialog.
  @Override
  public void b(int policyReason) {
    if (activity.isFinishing()) {
      return;
    }

    activity.displayResult(activity.getString(R.string.dont_allow));
    // The flag passed on is true only for a policyReason of 786. Any other reason passes false.
    activity.displayDialog(policyReason == 786);

  }

  // License check failed with an application error.
  @Override
  public void c(int errorCode) {
    if (activity.isFinishing()) {
      return;
    }

    // The application_error string is a format pattern that receives the numeric error code.
    String result = String.format(activity.getString(R.string.application_error),errorCode);

    activity.displayResult(result);
  }

}
