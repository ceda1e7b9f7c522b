/*
 * Keeps link navigation inside the WebView by loading each requested URL there itself.
 */
package com.dratanex.tomefromgod2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

  private final WebPageDisplay display;

  WebPageViewClient(WebPageDisplay aWebPageDisplay) {
    super();
    display = aWebPageDisplay;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
	// Keep navigation inside this WebView.
	view.loadUrl(url);
	// Returning true tells the WebView the URL was handled here, so no external app is launched
	// for it.
	return true;
  }
}
