// Stand-in for the app store's licence checker and its licensing server, which can't be had here.
// Like a server that knows no licence for this app, it always refuses.
package com.android.vending.licensing;

public class LicenseChecker {

  /** The reason given with every refusal: not licensed (not the retry reason). */
  public static final int NOT_LICENSED = 0;

  public void checkAccess(l callback) {
    callback.b(NOT_LICENSED);
  }
}
