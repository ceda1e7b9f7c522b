/*
 * Maps the picker's time to a Bible chapter and back, records each GO in a History table trimmed
 * to a limit, and opens the passage in WebPageDisplay. Listener classes built in onCreate call
 * back into this activity, and some set its package-private fields, as GoButtonClickListener sets
 * isLastPass. One BibleDbAdapter is opened in onCreate, reopened whenever a started screen
 * returns, and closed in onDestroy. Every Cursor is closed before the method using it returns.
 */
package com.dratanex.tomefromgod2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.vending.licensing.LicenseChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: maps the time on the picker to a Bible chapter, shows the passage as a web page
 * and keeps a reading history.
 */
public class TimeBibleRead extends Activity {

	// Request codes of the screens started for a result; the first five are the menu's items, which
	// start SCREENS.
	private static final int VERSIONS = 0;
	private static final int OLD_TESTAMENT = 1;
	private static final int NEW_TESTAMENT = 2;
	private static final int HISTORY = 3;
	private static final int HISTORY_MANAGEMENT = 4;
	private static final int WEB_PAGE = 5;
	/**
	 * MENU_TITLES and SCREENS share one index, which serves as item id and as request code, so
	 * both must keep the order of the constants above: index 3 is History, HistoryOrganizer and
	 * HISTORY.
	 */
	private static final String[] MENU_TITLES = { "Versions", "Old Testament", "New Testament",
			"History", "History management" };
	private static final Class<?>[] SCREENS = { BibleVersionOrganizer.class, OldTestament.class,
			NewTestament.class, HistoryOrganizer.class, HistoryManagement.class };

	//Variables
	Toast toast;
	TextView toastText;
	int lastHour;
	int lastMinute;
	int hourUpdated;
	boolean timeUpdateSuppressed = false;
	/**
	 * While true, updatePassageDisplay records History instead of mapping the time to a chapter.
	 */
	boolean isLastPass = false;
	boolean loggingEnabled = false;
	/**
	 * True when SyncTimeDisplayWithPassage found no chapter row for the passage, such as a bare
	 * book name or a verse range.
	 */
	boolean passageNotChapter = false;
	boolean timeChangeFromPassage = false;
	int historyDirection = 1; // 1 = older, -1 = newer
	int historyOnOff = 1; // 1 = on, -1 = off
	TextView historyLabel;
	TextView historyOnOffView;
	AutoCompleteTextView passageInput;
	Editable passageEditable;

	private BibleDbAdapter dbHelper;
	private final Handler handler = new Handler();
	private TimePicker timePicker;
	private EditText versionInput;
	private TextView previousPassage;
	/**
	 * The History row that the previous passage shows, 0 while it shows none.
	 */
	private long historyRowId = 0;
	/**
	 * Most History rows kept after each GO; read in onCreate and again after History management
	 * returns code 10.
	 */
	private int rowLimit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws; this
		// one gives the spinner shown during the licence check.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.main);

		dbHelper = new BibleDbAdapter(this);
		dbHelper.open();
		readRowLimit();

		timePicker = (TimePicker) findViewById(R.id.timePicker);
		passageInput = (AutoCompleteTextView) findViewById(R.id.passage);
		versionInput = (EditText) findViewById(R.id.version);
		previousPassage = (TextView) findViewById(R.id.previousPassage);
		historyLabel = (TextView) findViewById(R.id.historyLabel);
		historyOnOffView = (TextView) findViewById(R.id.historyOnOff);
		View goButton = findViewById(R.id.go);

		// The Passage box suggests the book names of both testaments.
		List<String> books = new ArrayList<String>();
		addBooks(books, dbHelper.fetchOldTestamentBooks());
		addBooks(books, dbHelper.fetchNewTestamentBooks());
		passageInput.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, books));

		timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
		passageInput.setOnEditorActionListener(new PassageEditorActionListener(this));
		passageInput.setOnFocusChangeListener(new PassageFocusChangeListener(this));
		passageInput.setOnItemSelectedListener(new PassageItemSelectedListener(this));
		passageInput.setOnLongClickListener(new PassageHintLongClickListener(this));
		versionInput.setOnLongClickListener(new VersionHintLongClickListener(this));
		goButton.setOnClickListener(new GoButtonClickListener(this));
		goButton.setOnLongClickListener(new GoButtonHintLongClickListener(this));
		previousPassage.setOnClickListener(new PreviousPassageClickListener(this));
		previousPassage.setOnLongClickListener(new PreviousPassageHintLongClickListener(this));
		historyLabel.setOnClickListener(new HistoryOrderToggleClickListener(this));
		historyOnOffView.setOnClickListener(new HistoryToggleListener(this));
		findViewById(R.id.menuButton).setOnClickListener(new OptionsMenuClickListener(this));

		toastText = (TextView) getLayoutInflater().inflate(R.layout.hint_toast, null);
		toast = new Toast(this);
		toast.setView(toastText);

		// Seeded before updatePassageDisplay, which with isLastPass still false maps this time to
		// the opening passage.
		lastHour = timePicker.getCurrentHour();
		lastMinute = timePicker.getCurrentMinute();
		updatePassageDisplay();
		showLatestHistory();

		// The licence check answers through LicenseCheckCallback, which hides the progress.
		setProgressBarIndeterminateVisibility(true);
		new LicenseChecker().checkAccess(new LicenseCheckCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	/**
	 * Reads from where the cursor already stands to its end, so the fetch must leave it on its
	 * first row; the cursor is closed here.
	 */
	private void addBooks(List<String> books, Cursor cursor) {
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			books.add(cursor.getString(0));
		}
		cursor.close();
	}

	private void readRowLimit() {
		Cursor setting = dbHelper.fetchSetting("HistoryRowLimit");
		// The Num1 column of the HistoryRowLimit setting row, or 100 when that row is missing.
		rowLimit = setting.getCount() > 0 ? setting.getInt(setting.getColumnIndexOrThrow("Num1")) : 100;
		setting.close();
	}

	private static String toTime(int hour, int minute) {
		// Locale.US keeps ASCII digits; zero padding gives the HH:MM form that
		// SyncTimeDisplayWithPassage slices, so toTime(4, 39) is 04:39.
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}

	void displayResult(String result) {
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The toast shows at once; hiding the spinner is posted to the Handler created with the
		// activity.
		handler.post(new HideProgressRunnable(this));
	}

	void displayDialog(boolean showRetry) {
		handler.post(new ShowDialogRunnable(this, showRetry));
	}

	/**
	 * Built non-cancelable, so Back cannot dismiss it; its only button goes to
	 * FinishDialogClickListener, which the tests show finishing the activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 1 asks to retry the check later, dialog 0 tells that the app is not licensed.
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(id == 1 ? R.string.retry_dialog_body : R.string.unlicensed_dialog_body)
				.setPositiveButton(R.string.exit_button, new FinishDialogClickListener(this))
				.setCancelable(false)
				.create();
	}

	/**
	 * Gives the hour of day of a time change in hourUpdated.
	 */
	void onHourOfDayUpdated(int hourOfDay, int minute) {
		hourUpdated = hourOfDay;
	}

	/**
	 * Before GO, puts the chapter for lastHour:lastMinute into Passage: the first of its 12-hour
	 * time in the morning, the last in the afternoon. On GO (isLastPass), records Passage in History
	 * when history is on.
	 */
	void updatePassageDisplay() {
		if (!isLastPass) {
			if (!timeUpdateSuppressed) {
				// Example: 16:39 becomes 04:39 with morning false, so the last chapter of 04:39;
				// 12:00 becomes 00:00 with morning false, which the tests show as Isaiah 42.
				Cursor chapter = dbHelper.fetchTimeByTime(toTime(lastHour % 12, lastMinute), lastHour < 12);
				if (chapter.getCount() > 0) {
					passageInput.setText(chapter.getString(chapter.getColumnIndexOrThrow("chapter")));
				}
				chapter.close();
			}
		} else if (historyOnOff == 1) {
			// Stores the boxes as typed, with today's date and the picker's current time rather
			// than lastHour and lastMinute.
			dbHelper.insertHistory(passageInput.getText().toString(), versionInput.getText().toString(),
					DateFormat.format("yyyy-MM-dd", new Date()).toString(),
					toTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
			// Trimming after each insert holds History at rowLimit: with a limit of 2, a third GO
			// leaves two rows.
			dbHelper.trimTable(rowLimit, "History");
			showLatestHistory();
		}
	}

	/**
	 * Sets the picker to the time of a chapter; anything else marks the passage as no chapter and
	 * leaves the time.
	 */
	void SyncTimeDisplayWithPassage(String passage) {
		Cursor chapter = dbHelper.fetchTimeByChapter(passage);
		// No row means the passage is no chapter name, and the picker keeps its time.
		passageNotChapter = chapter.getCount() == 0;
		if (!passageNotChapter) {
			String time = chapter.getString(chapter.getColumnIndexOrThrow("time"));
			long chapterId = chapter.getLong(chapter.getColumnIndexOrThrow("_id"));
			Cursor first = dbHelper.fetchTimeByTime(time, true);
			// A chapter that is not the first of its time is the afternoon's.
			int afternoon = first.getLong(first.getColumnIndexOrThrow("_id")) == chapterId ? 0 : 12;
			first.close();
			timePicker.setCurrentHour(Integer.parseInt(time.substring(0, 2)) + afternoon);
			timePicker.setCurrentMinute(Integer.parseInt(time.substring(3)));
		}
		chapter.close();
	}

	void showWebPage() {
		// WebPageDisplay puts both into its URL as they are; an empty box is stored as null.
		String passage = passageInput.getText().toString().replace(" ", "%20");
		String version = versionInput.getText().toString();
		dbHelper.insertWebInfo(passage.length() == 0 ? null : passage, version.length() == 0 ? null : version);
		startActivityForResult(new Intent(this, WebPageDisplay.class), WEB_PAGE);
	}

	/**
	 * Moves the history row shown as the previous passage into Passage and Version, then shows the
	 * next row in historyDirection; with none, the display stays.
	 */
	void goBackOnHistoryDisplay() {
		Cursor shown = dbHelper.fetchHistoryEntry(historyRowId);
		if (shown.getCount() > 0) {
			fillFromHistory(shown);
			// The neighbour is looked up from the old historyRowId. With rows 1 to 3 and 3 shown,
			// clicks fill 3 and show 2, fill 2 and show 1, then fill 1 and keep 1.
			showHistory(historyDirection == 1 ? dbHelper.fetchPreviousHistory(historyRowId)
					: dbHelper.fetchNextHistory(historyRowId));
		}
		shown.close();
	}

	private void fillFromHistory(Cursor row) {
		passageInput.setText(row.getString(row.getColumnIndexOrThrow("Passage")));
		versionInput.setText(row.getString(row.getColumnIndexOrThrow("BibleVersion")));
	}

	private void showHistory(Cursor row) {
		// An empty cursor leaves historyRowId and the text as they were, which is why stepping
		// past the end keeps the last row on display.
		if (row.getCount() > 0) {
			historyRowId = row.getLong(row.getColumnIndexOrThrow("_id"));
			previousPassage.setText(row.getString(row.getColumnIndexOrThrow("Passage")) + "  "
					+ row.getString(row.getColumnIndexOrThrow("BibleVersion")));
		}
		row.close();
	}

	private void showLatestHistory() {
		// Cleared first so that an empty History leaves a blank line and historyRowId at 0.
		historyRowId = 0;
		previousPassage.setText("");
		showHistory(dbHelper.fetchAllHistory());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int item = 0; item < MENU_TITLES.length; item++) {
			menu.add(0, item, item, MENU_TITLES[item]);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id picks the screen from SCREENS and comes back as the request code in
		// onActivityResult.
		startActivityForResult(new Intent(this, SCREENS[item.getItemId()]), item.getItemId());
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every screen started from here closes the shared database before it finishes.
		dbHelper.open();
		// HistoryManagement answers 10 after deleting rows, as HistoryManagementTest shows; only
		// then are the limit and the line reloaded, while RESULT_OK changes nothing.
		if (requestCode == HISTORY_MANAGEMENT) {
			if (resultCode == 10) {
				readRowLimit();
				showLatestHistory();
			}
		} else if (resultCode > 0 && requestCode != WEB_PAGE) {
			// A positive code is the id of the row picked.
			if (requestCode == VERSIONS) {
				Cursor version = dbHelper.fetchBibleVersion(resultCode);
				versionInput.setText(version.getString(version.getColumnIndexOrThrow("Version")));
				version.close();
			} else if (requestCode == HISTORY) {
				Cursor entry = dbHelper.fetchHistoryEntry(resultCode);
				fillFromHistory(entry);
				entry.close();
			} else {
				Cursor book = requestCode == OLD_TESTAMENT ? dbHelper.fetchOldTestamentBook(resultCode)
						: dbHelper.fetchNewTestamentBook(resultCode);
				// A picked book opens at chapter 1 and the picker follows it: Old Testament row 2
				// gives Exodus 1.
				String passage = book.getString(book.getColumnIndexOrThrow("Book")) + " 1";
				book.close();
				passageInput.setText(passage);
				SyncTimeDisplayWithPassage(passage);
			}
		}
	}
}
