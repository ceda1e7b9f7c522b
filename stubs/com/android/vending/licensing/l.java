// Stand-in for the app store's licence library, which no registry here serves: the callback that
// a licence check answers.
package com.android.vending.licensing;

public interface l {

  // Access allowed.
  void a(int policyReason);

  // Access denied.
  void b(int policyReason);

  // The check itself failed with an application error.
  void c(int errorCode);
}
