package com.dratanex.tomefromgod2;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BibleDbHelper extends SQLiteOpenHelper {

	//Constants
	private static final String DATABASE_NAME = "myBibleReadings3";
	/**
	 * Raising this number makes onUpgrade run, which drops every table.
	 */
	private static final int DATABASE_VERSION = 3;
	/**
	 * The folder of the file that SQLiteOpenHelper creates for DATABASE_NAME, as the context gives it.
	 * createDatabase and openDatabase both rely on it.
	 */
	private final String DB_PATH;

	//Variables
	private final Context context;
	final BibleDbAdapter adapter;

	public BibleDbHelper(BibleDbAdapter adapter, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.adapter = adapter;
		this.context = context;
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	//Nothing is created here; the database is copied from the assets instead.
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	//Gets called if the database is upgraded to a new version
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//Log the version upgrade
		Log.w("BibleDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		db.execSQL("DROP TABLE IF EXISTS TimeToBibleChapter");
		db.execSQL("DROP TABLE IF EXISTS History");
		db.execSQL("DROP TABLE IF EXISTS BibleVersions");
		db.execSQL("DROP TABLE IF EXISTS OldTestament");
		db.execSQL("DROP TABLE IF EXISTS NewTestament");
		db.execSQL("DROP TABLE IF EXISTS WebInfo");
		db.execSQL("DROP TABLE IF EXISTS Settings");
		// onCreate adds no tables back after the drops.
		onCreate(db);
	}

	/**
     * Check whether the database exists and can be read.
     * @return true if it exists and can be read, false if it doesn't
     */
    private boolean databaseExists()
    {
    	SQLiteDatabase tempDB = null;
        try {
            // Any failure to open read-only counts as missing, so an unreadable file is also
            // overwritten from the assets.
            tempDB = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLException sqle) {
        	//database doesn't exist.
        }
        if (tempDB != null)
            tempDB.close();
        return tempDB != null;
    }

    /**
     * Copies the database from the assets folder over the database file in the
     * system folder, as a byte stream.
     * */
    private void copyDatabaseFromAssets() throws IOException
    {
		InputStream myInput;

		// Uses the static appContext, which is set when an adapter is constructed.
		myInput = BibleDbAdapter.appContext.getAssets().open("MysqliteDB");

		OutputStream myOutput = new FileOutputStream(DB_PATH + DATABASE_NAME);

		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
    }

    /**
     * Creates an empty database on the system and rewrites it with the database from the assets,
     * unless it already exists.
     * */
    public void createDatabase()
    {
        boolean dbExist = databaseExists();
        if(!dbExist)
        {
            //Creates the empty database in the default system path so it can be overwritten.
            this.getWritableDatabase();
 	        try
            {
                copyDatabaseFromAssets();
            }
            catch (IOException e)
            {
            	// A failed copy is raised as an Error, stopping open().
            	throw new Error("Error copying database");
            }
        }
    }

    /**
     * Opens the database for reading and writing.
     */
    public void openDatabase()
    {
        // Opened by path outside the helper, and published through the adapter's shared static
        // field.
        BibleDbAdapter.database = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }
	
}
