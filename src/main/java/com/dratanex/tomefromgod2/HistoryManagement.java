/*
 * Lets the user prune the reading history: delete checked rows, check or uncheck every row, and
 * set a row limit that trims the History table. onCreate opens the database, clears leftover check
 * flags, loads the limit and builds the list, then wires four buttons to listener objects that
 * call back into deleteChosen, toggleSelectAll, applyRowLimit and returnToMain. The entries list
 * and the ListView share positions, and lv is null whenever the history is empty. returnToMain
 * reports through the result code whether the table changed.
 */
package com.dratanex.tomefromgod2;

import android.app.Activity;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryManagement extends ListActivity{
	
	private BibleDbAdapter mDbHelper;
	/**
	 * Holds one TimedItem per list row in display order, so a checked position in lv indexes
	 * straight into it.
	 */
	private List entries;
	private ListView lv;
	private ItemArrayAdapter listAdapter;
	private EditText rowLimitText;
	/**
	 * Last limit read from Settings or applied; shown again when the user types an invalid value.
	 */
	private int rowLimit;
	/**
	 * Set by any delete or trim and read by returnToMain to choose result code 10.
	 */
	public boolean tableModified = false;
	boolean debug = false;
	int selectToggle = 1; // 1 = select all on next press
						  // 0 = unselect all on next press

	public void deleteChosen(){		
		if (debug) Log.w("DeleteChosen", "getCheckedItemPositions");
		// The checked-position array only works because populateFields put the list in
		// CHOICE_MODE_MULTIPLE.
		SparseBooleanArray checkedItems = lv == null ? null : lv.getCheckedItemPositions();
		if(checkedItems !=null){
			int checkedItemsCount = checkedItems.size();
			if (debug) Log.w("DeleteChosen", "checkedItemsCount = " + String.valueOf(checkedItemsCount));
			for(int checkedItemsIndex = 0; checkedItemsIndex < checkedItemsCount ; ++checkedItemsIndex){
				int entryNumber = checkedItems.keyAt(checkedItemsIndex);
				// The array can keep entries for rows that were checked and then unchecked, so
				// only true values are flagged.
				if(checkedItems.valueAt(checkedItemsIndex)){
					// Each entry was built with the row's _id as its first argument, and getTime
					// supplies the key used to flag that row.
					long tme = ((fr.velletro.timed.TimedItem) entries.get(entryNumber)).getTime();
					mDbHelper.updateHistoryChecked(tme,1L);
				}
			}
			if (debug) Log.w("DeleteChosen", "checkedItems status transferred from array to DB items");

			// Rows are flagged one by one and then deleted in a single call; this works only
			// because onCreate cleared old flags with uncheckAllHistory.
			mDbHelper.deleteCheckedHistory();
			if (debug) Log.w("DeleteChosen", "DeleteChosenHistory run on History table, populateFields called");
			// Rebuilds entries and the adapter, so positions checked before the delete no longer
			// apply.
			populateFields();
			tableModified = true; // flags that the table was modified
		}
		else if (debug) Log.w("DeleteChosen", "checkedItems is null");
	}
	
	public void toggleSelectAll() {
		if (debug) Log.w("EditorAction", "select or unselect all history rows");
		if (lv == null) return; // no list while the history is empty
		// selectToggle flips on each press: starting at 1, the first press checks every row and
		// sets 0, the next unchecks them and sets 1.
		if(selectToggle==1){
			int childCount = lv.getCount();
			for(int pos = 0 ; pos < childCount ; pos++){	
				lv.setItemChecked(pos, true);
			}
			selectToggle=0;
		}
		else {
			int childCount = lv.getCount();
			for(int pos = 0 ; pos < childCount ; pos++){	
				lv.setItemChecked(pos, false);
			}
			selectToggle=1;
		}
	}

	public void applyRowLimit() {
		int iRowLimit = 0;// stays 0 if the text can't be parsed
		if (debug) Log.w("History Management", "ImplementRowLimit:");
		try {
		    iRowLimit = Integer.parseInt(rowLimitText.getText().toString());
		}
		catch (NumberFormatException e) { 
			System.out.println("Could not parse " + e);  
		}
		if (debug) Log.w("History Management", "iRowLimit = " + String.valueOf(iRowLimit));
	
		// Values below 2, including the 0 left by a failed parse, are rejected; for example "1"
		// puts the current limit, such as 100, back in the box.
		if (iRowLimit<2) {
			// Invalid limit: show the current limit again
			rowLimitText.setText(Integer.toString(rowLimit));
		}
		else {
			// Implement the change
			boolean bReturn = mDbHelper.trimTable(iRowLimit, "History");
			// The new limit is saved to Settings only when the trim reports success, while
			// rowLimit and tableModified below change either way.
			if (bReturn) {
				mDbHelper.updateSetting("HistoryRowLimit", null, iRowLimit);
				if (debug) Log.w("History Management", "HistoryRowLimit implemented to " + String.valueOf(iRowLimit));
			}
		
			// Update the variables				
			tableModified = true;
			rowLimit = iRowLimit;
				
			// Do a refresh to remove rows that no longer meet specification;
			populateFields();
		}
	}


	public void populateFields() {
		
		Cursor c = mDbHelper.fetchHistoryList();
		if (c!=null){
			if (debug) Log.w("PopulateFields", "History in DB - Start Managing");
			startManagingCursor(c);
			// A new list each time, so entries always matches the adapter built from it below.
			entries = new ArrayList();
		
			int itemCount = c.getCount();
			if (debug) Log.w("PopulateFields", "historyCursor itemCount:" + String.valueOf(itemCount));
			//If there are items, populate the list, otherwise leave listview empty
			if (itemCount > 0) {
				for (int i = 0; i<itemCount; i++) {
					// The row's _id is read with getInt and becomes the first argument of the
					// TimedItem.
					int tme = c.getInt(c.getColumnIndexOrThrow("_id"));
					String txt = c.getString(c.getColumnIndexOrThrow("FullPassage"));
					entries.add(new fr.velletro.timed.TimedItem(tme, txt));
					c.moveToNext();
				}
				c.close();
				if (debug) Log.w("PopulateFields", "historyCursor closed, data array populated");
		
				listAdapter = new ItemArrayAdapter(this, entries);
				setListAdapter(listAdapter);
			

		
// 	set some properties of ListView
				lv = getListView();
				// With rows not taking focus, a tap reaches the ListView and toggles that row's
				// check mark.
				lv.setItemsCanFocus(false);
				lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				lv.isFocusable();
				lv.isFocusableInTouchMode();
		        lv.requestFocus();
			}
			else {
				c.close();
				if (debug) Log.w("PopulateFields", "historyCursor closed, data array not populated, no ListView");
				setListAdapter(null);
				// A null lv is what deleteChosen and toggleSelectAll test to skip work on an empty
				// history.
				lv = null;
			}
			stopManagingCursor(c);
		}
		else {
			setListAdapter(null);
			lv = null;
			if (debug) Log.w("PopulateFields", "No History in DB");
		}
	}
	
	public void returnToMain() {
		if (tableModified) { // if the table has been modified, send return code
			// Result code 10 tells the caller the History table changed; otherwise RESULT_OK.
			setResult(10);
			if (debug) Log.w("ReturnToMain", "tableModified = " + String.valueOf(10));
		}
		else {
			setResult(Activity.RESULT_OK);
			if (debug) Log.w("ReturnToMain", "RESULT_OK = " + String.valueOf(Activity.RESULT_OK));
		}
			
		mDbHelper.close();
		mDbHelper = null;
		if (debug) Log.w("ReturnToMain", "mDbHelper closed ");

		finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_mngmt_list);
		
		Button mDoDelete;
		Button mDoSelectAll;
		Button mDoExit;
		Button mDoReset;
		Cursor mRowLimit;

		mDbHelper = new BibleDbAdapter(this);
		mDbHelper.open();
		// Clears check flags left in the table so a later deleteCheckedHistory removes only rows
		// checked in this session.
		mDbHelper.uncheckAllHistory();

		// Read the history row limit from the Settings table
		if (debug) Log.w("History Management", "Get Settings from the Settings table");
		mRowLimit = mDbHelper.fetchSetting("HistoryRowLimit");
		this.startManagingCursor(mRowLimit);
		// The limit comes from the Num1 column of the HistoryRowLimit setting; without that
		// setting it defaults to 100.
		if (mRowLimit != null && mRowLimit.getCount() > 0){ 
			rowLimit = mRowLimit.getInt(mRowLimit.getColumnIndexOrThrow("Num1"));
			if (debug) Log.w("History Management", "HistoryRowLimit from Settings :" + String.valueOf(rowLimit));
		}
		else { 
			rowLimit=100; // arbitrary
			if (debug) Log.w("History Management", "HistoryRowLimit Arbitrary :" + String.valueOf(rowLimit));
		}
		stopManagingCursor(mRowLimit);
		mRowLimit.close();
	
		// Display the available items;
		populateFields();
		
		mDoDelete = (Button) findViewById(R.id.do_delete_chosen);
		mDoDelete.setOnClickListener(new DeleteChosenClickListener(this));
		
		rowLimitText = (EditText) findViewById(R.id.rowLimitDisplay);
		rowLimitText.setText(Integer.toString(rowLimit));
		
		mDoSelectAll = (Button) findViewById(R.id.do_select_all);
		mDoSelectAll.setOnClickListener(new SelectAllClickListener(this));
		
		mDoExit = (Button) findViewById(R.id.do_exit);
		mDoExit.setOnClickListener(new ReturnToMainClickListener(this));
		
		mDoReset = (Button) findViewById(R.id.do_reset);
		mDoReset.setOnClickListener(new RowLimitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (debug) Log.w("History Management", "onDestroy");
	}
	
	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Returns true for every key, so keys are always reported as handled; only Back also
		 // leaves the screen through returnToMain.
		 super.onKeyDown(keyCode, event);
		 if (keyCode == KeyEvent.KEYCODE_BACK) { 
			 returnToMain();
		 }
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (debug) Log.w("History Management", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (debug) Log.w("History Management", "onResume");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (debug) Log.w("History Management", "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (debug) Log.w("History Management", "onStop");
	}
}
