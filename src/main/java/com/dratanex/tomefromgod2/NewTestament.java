/*
 * Lists the New Testament books, each row showing its BookChapters column, and returns the chosen
 * book to the calling activity. onCreate opens the database adapter, binds the book cursor to the
 * list, and registers the list for a context menu. A tap returns the row id as the result code and
 * Back returns RESULT_OK; both then call closeAndFinish to close the cursor and database.
 */
package com.dratanex.tomefromgod2;

import android.app.Activity;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class NewTestament extends ListActivity {

	private BibleDbAdapter dbHelper;
	private Cursor cursor;
	
	/**
	 * Needs onCreate to have run, because it closes and then nulls both fields.
	 */
	public void closeAndFinish() {
		cursor.close();
		cursor = null;
		dbHelper.close();
		dbHelper = null;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nt_list);
		dbHelper = new BibleDbAdapter(this);
		dbHelper.open();
		populateBooks();
		registerForContextMenu(getListView());
	}

	private void populateBooks() {
		cursor = dbHelper.fetchNewTestamentWithChapters();
		startManagingCursor(cursor);

		// SimpleCursorAdapter also needs an _id column in the cursor, which becomes the id passed
		// to onListItemClick.
		String[] from = new String[] { "BookChapters" };
		int[] to = new int[] { R.id.text1 };

		SimpleCursorAdapter books = new SimpleCursorAdapter(this, R.layout.nt_row,
				cursor, from, to);
		setListAdapter(books);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			closeAndFinish();
			value = true;
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		
		return value;
		
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A positive id becomes the result code, distinct from RESULT_OK (-1) and RESULT_CANCELED
		// (0); an id of 0 or below falls back to RESULT_OK.
		int iId = (int) id;
		if (iId > 0) {
			setResult(iId);
		} else {
			setResult(Activity.RESULT_OK);
		}
		closeAndFinish();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
