/*
 * Shows a passage in a WebView, using a passage search web page in its print layout. onCreate
 * opens the database adapter and calls loadPage, which reads the stored passage and version,
 * closes the database, builds the page address from the fixed pieces below, and loads it with a
 * WebPageViewClient. Back finishes with result code 1.
 */
package com.dratanex.tomefromgod2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

public class WebPageDisplay extends Activity{
	private WebView webView;
	private String passage;
	private String defaultPassage;
	private String version;
	private String url;
	/**
	 * The address is baseUrl + passage + versionParam + version + printParam, so passage P and
	 * version V give baseUrl + P + "&version=" + V + "&interface=print".
	 */
	private String baseUrl = "http://mobi.biblegateway.com/passage/index.php?search=";
	private String versionParam = "&version=";
	private String printParam = "&interface=print";
	private BibleDbAdapter dbHelper;
	private Cursor cursor;
	private boolean debug = false;
	
	private void loadPage() {
		if (debug) Log.w("Webpage processing", "populateFields - Beginning");
		cursor = dbHelper.fetchWebInfo();
		if (debug) Log.w("Webpage processing", "populateFields - ReadingsCursor2 created");
	    startManagingCursor(cursor);
	    
	    if(cursor != null) {
			if (debug) Log.w("Webpage processing", "populateFields - ReadingsCursor2 not null");
	    	// Passage and version are appended to the address exactly as stored, with no encoding
	    	// added here.
	    	passage = cursor.getString(cursor.getColumnIndexOrThrow("Passage"));
	    	version = cursor.getString(cursor.getColumnIndexOrThrow("Version"));

	    	stopManagingCursor(cursor);
			cursor.close();
			cursor = null;
			if (debug) Log.w("Webpage processing", "ReadingsCursor2 closed");
			// The database is closed here and in the else branch, so the activity holds no open
			// database after loadPage.
			dbHelper.close();
			dbHelper = null;
			if (debug) Log.w("Webpage processing", "mDbHelper closed");
			
			if(passage != null){
				if(version != null){
					url = new StringBuilder().append(baseUrl).append(passage).append(versionParam).append(version).append(printParam).toString();
					
				}else{
					// A missing version falls back to the fixed default version code while keeping
					// the stored passage.
					url = new StringBuilder().append(baseUrl).append(passage).append(versionParam).append("NIV").append(printParam).toString();
				}
			}else{
				// A missing passage replaces both passage and version with fixed defaults.
				defaultPassage = "Mark%207";
		    	url = new StringBuilder().append(baseUrl).append(defaultPassage).append(versionParam).append("NIV").append(printParam).toString();
			}
			
	     }else{
	    	 dbHelper.close();
	    	 defaultPassage = "Mark%207";
	    	 url = new StringBuilder().append(baseUrl).append(defaultPassage).append(versionParam).append("NIV").append(printParam).toString();
	
		}
		webView = (WebView) findViewById(R.id.webview);
		// The WebPageViewClient receives this activity and handles the page's navigation events.
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.webpage);
		
	    webView = new WebView(this);
	    dbHelper = new BibleDbAdapter(this);
	    dbHelper.open();

	    loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean value = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (debug) Log.w("ReturnToMain from Webpage", "Close Webpage and return");
			// Result code 1 is returned whenever the user leaves with Back; the database was
			// already closed in loadPage.
			setResult(1);
			if (debug) Log.w("ReturnToMain from Webpage", "Leaving Webpage, Result = :" + String.valueOf(1));
			value = true;
			finish();
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
	
}
