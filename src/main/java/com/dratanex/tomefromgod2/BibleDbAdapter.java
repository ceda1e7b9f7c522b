package com.dratanex.tomefromgod2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Bible database access helper class. Gives access to the History, Settings,
 * WebInfo, BibleVersions, Old/New Testament and TimeToBibleChapter tables,
 * returning a Cursor for queries.
 */
public class BibleDbAdapter {

	//Variables
	static SQLiteDatabase database;
	/**
	 * database and appContext are static, so every adapter shares one connection and the last
	 * context passed in. BibleDbHelper reads appContext when copying the assets, so construct an
	 * adapter before open().
	 */
	static Context appContext;
	/**
	 * Holds the id returned by the latest insertWebInfo, which is -1 if that insert failed.
	 */
	public long lastWebInfoId = 1;
	public long lastHistoryId = 1;
	private boolean debugLogging = false;
	/**
	 * Each fetch replaces this field, so close() and trimTable only reach the cursor from the most
	 * recent query.
	 */
	private Cursor cursor;

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param applicationContext
	 *            the Context within which to work
	 */
	public BibleDbAdapter(Context applicationContext) {
        BibleDbAdapter.appContext = applicationContext;
	}

	/**
	 * Open the bibles database, copying it from the assets first if it does
	 * not exist yet.
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could not be opened
	 */
	public BibleDbAdapter open() throws SQLException {

        // createDatabase copies the bundled database only when the file can't be opened. It must
        // run before openDatabase, which opens the file directly by path and fills the static
        // database field.
        BibleDbHelper dbHelper = new BibleDbHelper(this, appContext);
        dbHelper.createDatabase();

		dbHelper.openDatabase();

        return this;
	}

	/**
	 * close - close the current cursor and the bible database.
	 */
	public BibleDbAdapter close() {
		if(cursor != null){
			cursor.close();
		}
        if(database !=null){
            try{
                database.close();
            }catch( SQLException sqle ) {
                // A failed close is turned into an Error rather than a checked exception.
                throw new Error("Unable to close database");
            }
        }
        return this;
	}

	/**
	 * updateHistoryChecked - set the Checked value of one History row.
	 * 
	 * @return always true
	 */
	public boolean updateHistoryChecked(long historyRowId, long checked) {
		String rowNbr = Integer.toString((int) historyRowId);
        String where = "_id=" + rowNbr;

        ContentValues args = new ContentValues();
        // deleteCheckedHistory removes the rows whose Checked is exactly 1.
        args.put("Checked",checked);

        database.update("History", args, where, null);

        return true;
	}

	/**
	 * Sets only Txt1 and Num1 of the row with this Name. It returns false when no row has that
	 * name; no row is inserted.
	 */
	public boolean updateSetting(String settingsName, String txt, int num) {
        String where = "Name=?";

        ContentValues args = new ContentValues();
        args.put("Txt1",txt);
        args.put("Num1",num);

        int updateRecords = database.update("Settings", args, where, new String[] { String.valueOf(settingsName) });

        if(updateRecords > 0){
        	return true;
        }else{
        	return false;
        }
	}

	public Cursor findEarliestHistory(String passageInput, String versionInput, String strDate, String strTime) {

		// The match is exact on all four columns. With no match, moveToFirst fails and the cursor
		// has a count of 0.
		cursor = database.query("History", new String[] {"_id", "Passage", "BibleVersion", "TimeText", "Date"},
				"Passage= ? AND BibleVersion= ? AND TimeText= ? AND Date= ?",
				new String[] { String.valueOf(passageInput), String.valueOf(versionInput),
						String.valueOf(strTime), String.valueOf(strDate) },
				null, null, "_id ASC");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public Cursor findLatestHistory(String passageInput, String versionInput, String strDate, String strTime) {

		cursor = database.query("History", new String[] { "_id", "Passage", "BibleVersion", "TimeText", "Date" },
				"Passage= ? AND BibleVersion= ? AND TimeText= ? AND Date= ?",
				new String[] { String.valueOf(passageInput), String.valueOf(versionInput),
						String.valueOf(strTime), String.valueOf(strDate) },
				null, null, "_id DESC");
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * insertHistory - add a new history entry to the History table
	 * 
	 * @param passageInput
	 * @param versionInput
	 * @param strDate
	 * @param strTime
	 * @return newly inserted row id
	 */
	public long insertHistory(String passageInput, String versionInput, String strDate, String strTime) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("Passage", passageInput);
		initialValues.put("BibleVersion", versionInput);
		initialValues.put("TimeText", strTime);
		initialValues.put("Date", strDate);

		return database.insert("History", null, initialValues);
	}

	//Limits the size of a table to its last maxTableSize rows.
	//Returns false only if rows had to be removed and none were deleted.
	public boolean trimTable(long maxTableSize, String tableName){
		// Example: 120 rows with maxTableSize 100 moves to position 20, the 21st row. Rows with a
		// smaller _id than that row are deleted, which leaves 100. The cutoff assumes this
		// unordered select returns rows in ascending _id order.
		cursor = database.rawQuery("select * from " + tableName, null);
		long tableRows = cursor.getCount();
		boolean result = true;
		String primaryKey;
		if (tableRows > maxTableSize ){
			// Keep the last maxTableSize rows: every row before that position is deleted.
			cursor.moveToPosition((int) (tableRows - maxTableSize));
			primaryKey = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			// Returns false only when trimming was needed and delete reported no rows removed.
			if (database.delete(tableName, "_id" + " < " + primaryKey, null) <= 0) {
				result = false;
			}
		}

		cursor.close();
		return result;
	}

	/**
	 * fetchSetting - to retrieve an individual setting value
	 * 
	 * @return Cursor positioned to matching value, if found
	 */
	public Cursor fetchSetting(String settingName) throws SQLException {

		// This is a distinct query. With no matching name, moveToFirst fails and getCount() is 0,
		// so callers check before reading.
		cursor =
		database.query(true, "Settings", new String[] { "Name", "Txt1", "Num1" }, "Name=?",
				new String[] { String.valueOf(settingName) }, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;

	}

	/**
	 * fetchSettings - to retrieve a complete list of settings values
	 * 
	 * @return Cursor positioned to the first setting
	 */
	public Cursor fetchSettings() {

		// Ordered by _id, so settings come back in table order.
		cursor =
		database.query(true, "Settings", new String[] { "Name", "Txt1", "Num1", "Txt2", "Num2", "Txt3", "Num3" },
				null, null, null, null, "_id ASC", null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;

	}

	public Cursor fetchHistoryList() {

		// FullPassage joins the four columns with five spaces between them, giving one display
		// string per row. Rows are newest id first.
		cursor =
		database.query("History", new String[] { "_id", "Passage", "BibleVersion", "TimeText", "Date",
                "Passage || '     '" + " || " + "BibleVersion || '     '" + " || " + "TimeText || '     '" + " || " + "Date as FullPassage" },
                null, null, null, null, "_id DESC");

		if (cursor == null) {
			return cursor;
		}

		cursor.moveToFirst();

		return cursor;

	}

	public boolean deleteHistory(long historyRowId) {

		// True only when a row with this id existed.
		int deletedRows = database.delete("History", "_id=" + historyRowId, null);

		if (deletedRows > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean deleteCheckedHistory() {

		// Removes every row marked Checked = 1. Returns false when none were marked.
		int deletedRows = database.delete("History", "Checked = 1 ", null);

		if (deletedRows > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean uncheckAllHistory () {

		ContentValues args;
		args = new ContentValues();
		args.put("Checked",0);

		// Clears Checked on every row. The update count is ignored, so this always returns true.
		database.update("History", args, null, null);

		return true;
	}

	/**
	 * fetchPreviousHistory - retrieve up to two "History" rows before the given row.
	 * 
	 * @return Cursor positioned to the first matching row
	 */
	public Cursor fetchPreviousHistory(long historyRowId) throws SQLException {
		String rowNbr = String.valueOf(historyRowId);

		if (debugLogging) {
			Log.w("BibleDbAdapter", "fetchPreviousHistory");
			Log.w("BibleDbAdapter", "RowId " + rowNbr);
		}

		// Returns at most two rows with a smaller _id, nearest first. Example: for rowId 10 it
		// returns 9 and 8; if 9 was deleted, it returns 8 and 7.
		cursor =
		database.query(true, "History", new String[] { "_id", "Passage", "BibleVersion", "TimeText", "Date"},
    			"_id < " + rowNbr, null, null, null, "_id DESC", " 2");
		
		if (cursor != null) {
			cursor.moveToFirst();
			if (debugLogging) {
				Log.w("BibleDbAdapter", "fetchPreviousHistory");
				Log.w("BibleDbAdapter", "mCursor not null, moved to first");
			}
		}
		return cursor;

	}

	/**
	 * fetchNextHistory - retrieve up to two "History" rows after the given row.
	 * 
	 * @return Cursor positioned to the first matching row
	 */
	public Cursor fetchNextHistory(long historyRowId) throws SQLException {
		String rowNbr = String.valueOf(historyRowId);

		if (debugLogging) {
			Log.w("BibleDbAdapter", "fetchNextHistory2");
			Log.w("BibleDbAdapter", "RowId " + rowNbr);
		}

		// Returns at most two rows with a larger _id, nearest first. Example: for rowId 10 it
		// returns 11 and 12.
		cursor =
		database.query(true, "History", new String[] { "_id", "Passage", "BibleVersion", "TimeText", "Date" },
    			"_id > " + rowNbr, null, 
    			null, null, "_id ASC", " 2");
		
		if (cursor != null) {
			cursor.moveToFirst();
			if (debugLogging) {
				Log.w("BibleDbAdapter", "fetchNextHistory2");
				Log.w("BibleDbAdapter", "mCursor not null, moved to first");
			}
		}
		return cursor;

	}

	/**
	 * fetchAllHistory - retrieve all rows of the "History" table.
	 * 
	 * @return Cursor positioned to the last row
	 */
	public Cursor fetchAllHistory() {

		// There is no ORDER BY, so the last row is whatever SQLite returns last.
		cursor = 
		database.query("History", new String[] { "_id", "Passage", "BibleVersion", "TimeText", "Date" },
    			null, null, null, null, null);

		if (cursor != null) {
			cursor.moveToLast();
		}
		return cursor;

	}

	/**
	 * fetchHistoryEntry - retrieve a single "History" entry.
	 * 
	 * @return Cursor positioned to matching row, if found
	 */
	public Cursor fetchHistoryEntry(long historyRowId) throws SQLException {
		cursor =
		database.query(true, "History", new String[] { "_id", "Passage", "BibleVersion", "TimeText", "Date", "Checked" },
    			"_id=" + historyRowId, null, 
    			null, null, null, null);
		
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * insertWebInfo - add a new row to the Webinfo table
	 * 
	 * @return the rowId of the inserted row
	 */
	public long insertWebInfo(String passageInput, String Version) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("Passage", passageInput);
		initialValues.put("Version", Version);

		// Stored even when the insert fails and returns -1.
		lastWebInfoId = database.insert("WebInfo", null, initialValues);
		return lastWebInfoId;
	}

	/**
	 * fetchWebInfo - fetch current Webinfo row data
	 * 
	 * @return Cursor positioned to the last row
	 */
	public Cursor fetchWebInfo() {

		// Positioned on the last row, which pairs with insertWebInfo appending new rows.
		cursor = 
		database.query("WebInfo", new String[] { "_id", "Passage", "Version" },
    			null, null, null, null, null);

		if (cursor != null) {
			cursor.moveToLast();
		}
		return cursor;

	}

	/**
	 * fetchVersionsWithFullName - get complete set of possible Bible Versions to show
	 * 
	 * @return Cursor positioned to the first version
	 */
	public Cursor fetchVersionsWithFullName() throws SQLException {

		// FullVersion joins Version and VersionDescription with five spaces for a single display
		// string.
		cursor = 
    	database.query("BibleVersions",
					new String[] { "_id", "Version", "VersionDescription", "Version || '     '" + " || " + "VersionDescription as FullVersion" },
					null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchNewTestamentWithChapters - get complete set of New Testament books to show
	 * 
	 * @return Cursor positioned to the first book
	 */
	public Cursor fetchNewTestamentWithChapters() throws SQLException {
		// BookChapters joins Book and Chapters with five spaces for a single display string.
		cursor = 
        database.query("NewTestament",
					new String[] { "_id", "Book", "Chapters", "Book || '     '" + " || " + "Chapters as BookChapters" },
					null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchOldTestamentWithChapters - get complete set of Old Testament books to show
	 * 
	 * @return Cursor positioned to the first book
	 */
	public Cursor fetchOldTestamentWithChapters() throws SQLException {
		cursor = 
        database.query("OldTestament",
					new String[] { "_id", "Book", "Chapters", "Book || '     '" + " || " + "Chapters as BookChapters" },
					null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchBibleVersion - get a single Bible Version
	 * 
	 * @param rowId
	 *            id of version to retrieve
	 * @return Cursor positioned to matching version, if found
	 */
	public Cursor fetchBibleVersion(long rowId) throws SQLException {

		cursor = 
        database.query("BibleVersions", new String[] { "_id", "Version",
					"VersionDescription" }, "_id=" + rowId, null, null, null,
					null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchNewTestamentBook - get a single New Testament book
	 * 
	 * @param rowId
	 *            id of book to retrieve
	 * @return Cursor positioned to matching book, if found
	 */
	public Cursor fetchNewTestamentBook(long rowId) throws SQLException {
		cursor = 
        database.query("NewTestament", new String[] { "_id", "Book", "Chapters" },
					 "_id=" + rowId, null, null, null,
					null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchOldTestamentBook - get a single Old Testament book
	 * 
	 * @param rowId
	 *            id of book to retrieve
	 * @return Cursor positioned to matching book, if found
	 */
	public Cursor fetchOldTestamentBook(long rowId) throws SQLException {
		cursor = 
        database.query("OldTestament", new String[] { "_id", "Book", "Chapters" },
					 "_id=" + rowId, null, null, null,
					null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchOldTestamentBooks - get the names of all Old Testament books
	 * 
	 * @return Cursor positioned to the first book
	 */
	public Cursor fetchOldTestamentBooks() throws SQLException {
		cursor = 
        database.query("OldTestament", new String[] { "Book" },
					null, null, null, null,
					null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchNewTestamentBooks - get the names of all New Testament books
	 * 
	 * @return Cursor positioned to the first book
	 */
	public Cursor fetchNewTestamentBooks() throws SQLException {
		cursor = 
        database.query("NewTestament", new String[] { "Book" },
					null, null, null, null,
					null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * fetchTimeByTime - To retrieve a row for an HH:MM entry.
	 * 
	 * @param time (time in form HH:MM)
	 * 
	 * @param direction (true = first match, false = last match)
	 *
	 * @return Cursor positioned to matching row, if found
	 */
	public Cursor fetchTimeByTime(String time, boolean direction) throws SQLException {

		// Several rows can share one time; direction picks the first or the last of them.
		cursor =
		database.query(true, "TimeToBibleChapter", new String[] { "_id", "time", "chapter" }, "time=?",
		new String[] { String.valueOf(time) }, null, null, null, null);

		if (cursor != null) {
			if (direction){
				cursor.moveToFirst();
			}else{
				cursor.moveToLast();
			}
		}
		return cursor;

	}

	/**
	 * fetchTimeByChapter - to retrieve an HH:MM entry based on chapter reference.
	 * 
	 * @param input (Chapter in form 'Book Chapter' or 'Book Chapter:Verse')
	 * Returns a cursor positioned to the first row of the filtered query.
	 *
	 * @return Cursor positioned to matching row, if found
	 */
	public Cursor fetchTimeByChapter(String input) throws SQLException {

		cursor =
		database.query(true, "TimeToBibleChapter", new String[] { "_id", "time", "chapter" }, "chapter=?",
		new String[] { String.valueOf(input) }, null, null, null, null);
		// Moves only when there is a match. With none, the cursor is returned unpositioned with a
		// count of 0.
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
		}

		return cursor;
	}

}
