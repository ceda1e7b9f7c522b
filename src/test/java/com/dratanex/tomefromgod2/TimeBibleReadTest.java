/*
 * Tests the main screen end to end under Robolectric: each test builds TimeBibleRead through
 * setup, then drives the picker, the Passage and Version boxes, GO and the menu as a user would.
 * go fills both boxes and clicks GO, pick runs a started list screen and returns its result
 * through receiveResult, and historyRows counts History straight from the shared static database.
 * Since setup runs onCreate, the licence check has already answered when a test begins.
 */
package com.dratanex.tomefromgod2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeBibleReadTest {

  /**
   * Kept as the controller so a test can pause, stop and destroy this instance.
   */
  private final ActivityController<TimeBibleRead> start = Robolectric.buildActivity(TimeBibleRead.class).setup();
  private final TimeBibleRead main = start.get();
  private final TimePicker picker = main.findViewById(R.id.timePicker);

  private String text(int id) {
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  private String passage() {
    return main.passageInput.getText().toString();
  }

  private String time() {
    // Unpadded, so one minute past midnight reads 0:1.
    return picker.getCurrentHour() + ":" + picker.getCurrentMinute();
  }

  private void setTime(int hour, int minute) {
    picker.setCurrentHour(hour);
    picker.setCurrentMinute(minute);
  }

  private void go(String passage, String version) {
    main.passageInput.setText(passage);
    ((TextView) main.findViewById(R.id.version)).setText(version);
    main.findViewById(R.id.go).performClick();
  }

  private int historyRows() {
    return BibleDbAdapter.database.rawQuery("select * from History", null).getCount();
  }

  /** Picks the row with this id in the screen that the menu item starts (Back for 0), and hands the result back. */
  private void pick(int menuItem, Class<? extends ListActivity> screenClass, long rowId) {
    shadowOf(main).clickMenuItem(menuItem);
    IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
    ListActivity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
    ListView list = screen.getListView();
    // Positions need not match ids, so they are scanned for the wanted id before clicking.
    if (rowId > 0) {
      for (int position = 0; position < list.getCount(); position++) {
        if (list.getItemIdAtPosition(position) == rowId) {
          list.performItemClick(null, position, rowId);
        }
      }
    } else {
      // Back instead of a row gives a result code the main screen ignores.
      screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
    assertTrue(screen.isFinishing());
    // Forwards the code as the system would, so onActivityResult handles it.
    shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
  }

  @Test
  public void startCopiesDatabaseAndShowsThePassageForTheTime() {
    // The launcher intent names TimeBibleRead, so it is the screen the app opens with.
    assertEquals(TimeBibleRead.class.getName(), main.getPackageManager()
        .getLaunchIntentForPackage(main.getPackageName()).getComponent().getClassName());
    assertTrue(main.getDatabasePath("myBibleReadings3").exists());
    int hour = picker.getCurrentHour();
    // Recomputes the expected chapter by the rule of updatePassageDisplay: hour modulo 12, first
    // chapter by _id before noon, last after.
    Cursor chapter = BibleDbAdapter.database.rawQuery("select chapter from TimeToBibleChapter where time = ? order by _id "
        + (hour < 12 ? "asc" : "desc"), new String[] { String.format("%02d:%02d", hour % 12, picker.getCurrentMinute()) });
    chapter.moveToFirst();
    assertEquals(chapter.getString(0), passage());
    // Nothing has been read yet, so the previous-passage line is blank.
    assertEquals("", text(R.id.previousPassage));
    assertTrue(main.toast != null && main.toastText != null);

    // A second start finds the database and keeps what the first one wrote.
    go("Acts 24", "KJV");
    // Destroying closes the first instance's database; the new one reopens the file and shows its
    // History row.
    start.pause().stop().destroy();
    TimeBibleRead again = Robolectric.buildActivity(TimeBibleRead.class).setup().get();
    assertEquals("Acts 24  KJV", ((TextView) again.findViewById(R.id.previousPassage)).getText().toString());
  }

  @Test
  public void licenceCheckRefusesAndAnyDialogButtonCloses() {
    // On start the check has already refused: a Not licensed toast, then dialog 0.
    assertEquals("Not licensed", ShadowToast.getTextOfLatestToast());
    assertEquals(Integer.valueOf(0), shadowOf(main).getLastShownDialogId());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The dialog is not cancelable, so its one button is the way out; once the looper runs, the
    // activity is finishing.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(main.isFinishing());
  }

  @Test
  public void licenceCallbackReportsEachAnswer() {
    LicenseCheckCallback callback = new LicenseCheckCallback(main);
    callback.a(0);
    assertEquals("Licensed", ShadowToast.getTextOfLatestToast());
    callback.c(3);
    assertEquals("Licence check error: 3", ShadowToast.getTextOfLatestToast());
    callback.b(786);
    // Dialogs go through a runnable posted to the main looper, which must run before the id is
    // read.
    ShadowLooper.idleMainLooper();
    assertEquals(Integer.valueOf(1), shadowOf(main).getLastShownDialogId());
  }

  @Test
  public void timeSetsThePassageUnlessRepeatedOrNoChapter() {
    // 12:00 maps to 00:00 as afternoon, the last chapter of that time; 0:00 maps to its first.
    setTime(12, 0);
    assertEquals("Isaiah 42", passage());
    setTime(0, 0);
    assertEquals("Genesis 1", passage());

    // The same time again leaves the box alone.
    main.passageInput.setText("Ruth 2");
    new TimeChangeListener(main).onTimeChanged(picker, 0, 0);
    assertEquals("Ruth 2", passage());

    // A passage that is no chapter is not overwritten.
    main.passageInput.setText("Mat 5:3-10");
    main.passageInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
    setTime(1, 0);
    assertEquals("Mat 5:3-10", passage());
  }

  @Test
  public void passageSetsTheTimeFromEachEntry() {
    // A suggestion is a book name, which is no chapter: the time stays.
    String before = time();
    // Position 0 of this one-item list selects Romans.
    ListView suggestions = new ListView(main);
    suggestions.setAdapter(new ArrayAdapter<String>(main, 0, new String[] { "Romans" }));
    main.passageInput.getOnItemSelectedListener().onItemSelected(suggestions, null, 0, 0);
    assertTrue(main.passageNotChapter);
    assertEquals(before, time());
    // Done key: John 3 is the last chapter of 04:39, so the afternoon's.
    main.passageInput.setText("John 3");
    main.passageInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertEquals("16:39", time());
    assertFalse(main.passageNotChapter);

    // Leaving the box: Genesis 2 is the first chapter of 00:01.
    main.passageInput.requestFocus();
    main.passageInput.setText("Genesis 2");
    // Moving focus to Version makes Passage lose focus, which runs the lookup.
    main.findViewById(R.id.version).requestFocus();
    assertEquals("0:1", time());
    assertEquals("Genesis 2", passage());

  }

  @Test
  public void goRecordsHistoryAndOpensTheWebPage() {
    // Two identical GOs at the same time give rows 1 and 2, which the latest and earliest lookups
    // tell apart.
    go("John 3", "KJV");
    go("John 3", "KJV");
    String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
    String time = String.format("%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
    BibleDbAdapter adapter = new BibleDbAdapter(main);
    assertEquals(2, adapter.findLatestHistory("John 3", "KJV", date, time).getLong(0));
    assertEquals(1, adapter.findEarliestHistory("John 3", "KJV", date, time).getLong(0));
    // GO also refreshes the previous-passage line and starts WebPageDisplay for a result.
    assertEquals("John 3  KJV", text(R.id.previousPassage));
    assertEquals(WebPageDisplay.class.getName(),
        shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
  }

  @Test
  public void goKeepsHistoryToTheRowLimit() {
    // The limit is read in onCreate, so a new activity is built after the setting changes; main
    // keeps the limit it read before.
    new BibleDbAdapter(main).updateSetting("HistoryRowLimit", null, 2);
    TimeBibleRead limited = Robolectric.buildActivity(TimeBibleRead.class).setup().get();
    for (String passage : new String[] { "Ruth 1", "Ruth 2", "Ruth 3" }) {
      limited.passageInput.setText(passage);
      limited.findViewById(R.id.go).performClick();
    }
    assertEquals(2, historyRows());
  }

  @Test
  public void webPageLoadsThePassageAndKeepsLinks() {
    // An empty Version is stored as null and the page falls back to its default version; the space
    // in John 3 arrives as %20.
    go("John 3", "");
    IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
    WebPageDisplay page = Robolectric.buildActivity(WebPageDisplay.class, started.intent).setup().get();
    WebView view = page.findViewById(R.id.webview);
    assertEquals("http://mobi.biblegateway.com/passage/index.php?search=John%203&version=NIV&interface=print",
        shadowOf(view).getLastLoadedUrl());
    // Returning true with the link loaded in the same view keeps navigation inside the page.
    assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/next"));
    assertEquals("http://localhost/next", shadowOf(view).getLastLoadedUrl());
    page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Back finishes the page with code 1, which the main screen ignores for WEB_PAGE.
    assertEquals(1, shadowOf(page).getResultCode());
    assertTrue(page.isFinishing());

    // No passage: the default one.
    shadowOf(main).receiveResult(started.intent, 1, null);
    go("", "ESV");
    // The page is built with no intent, since it takes the passage from the database row
    // showWebPage wrote.
    page = Robolectric.buildActivity(WebPageDisplay.class).setup().get();
    assertEquals("http://mobi.biblegateway.com/passage/index.php?search=Mark%207&version=NIV&interface=print",
        shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
  }

  @Test
  public void previousPassageMovesIntoPassageAndSteps() {
    go("Ruth 1", "NIV");
    go("Ruth 2", "KJV");
    go("Ruth 3", "ESV");
    // Row 3 was on display: its passage and version move into the boxes and row 2 takes its place.
    main.findViewById(R.id.previousPassage).performClick();
    assertEquals("Ruth 3", passage());
    assertEquals("ESV", text(R.id.version));
    assertEquals("Ruth 2  KJV", text(R.id.previousPassage));
    main.findViewById(R.id.previousPassage).performClick();
    // The third click fills Ruth 1 and finds no older row, so Ruth 1 stays on the line.
    main.findViewById(R.id.previousPassage).performClick();
    // None older: the display stays.
    assertEquals("Ruth 1", passage());
    assertEquals("Ruth 1  NIV", text(R.id.previousPassage));
  }

  @Test
  public void historyOrderFlipsAndStepsTheOtherWay() {
    for (String passage : new String[] { "Ruth 1", "Ruth 2", "Ruth 3", "Ruth 4" }) {
      go(passage, "NIV");
    }
    // Two clicks from Ruth 4 leave Ruth 3 in Passage and Ruth 2 on display.
    main.findViewById(R.id.previousPassage).performClick();
    main.findViewById(R.id.previousPassage).performClick();
    assertEquals("Ruth 3", passage());
    assertEquals("Ruth 2  NIV", text(R.id.previousPassage));

    // Flipping the order keeps Passage and shows the neighbour of Ruth 3 on the other side;
    // flipping back restores Ruth 2.
    main.historyLabel.performClick();
    assertEquals("Newer \nHistory:", text(R.id.historyLabel));
    assertEquals("Ruth 3", passage());
    assertEquals("Ruth 4  NIV", text(R.id.previousPassage));

    main.historyLabel.performClick();
    assertEquals("Older \nHistory:", text(R.id.historyLabel));
    assertEquals("Ruth 3", passage());
    assertEquals("Ruth 2  NIV", text(R.id.previousPassage));
  }

  @Test
  public void historyOffStopsRecording() {
    main.historyOnOffView.performClick();
    assertEquals("  History Off  ", text(R.id.historyOnOff));
    go("Ruth 1", "NIV");
    // With history off, GO still runs but inserts no row.
    assertEquals(0, historyRows());
    main.historyOnOffView.performClick();
    assertEquals("  History On   ", text(R.id.historyOnOff));
    go("Ruth 1", "NIV");
    assertEquals(1, historyRows());
  }

  @Test
  public void longPressShowsEachHintForSixSeconds() {
    main.findViewById(R.id.go).performLongClick();
    assertEquals("Touch 'GO' lightly to display the passage showing in the 'Passage' box.", main.toastText.getText());
    int shown = ShadowToast.shownToastCount();
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    // At least six toasts over six seconds: the hint is shown again while the six seconds run.
    assertTrue(ShadowToast.shownToastCount() >= shown + 6);
    assertEquals(main.toast, ShadowToast.getLatestToast());

    main.passageInput.performLongClick();
    assertTrue(main.toastText.getText().toString().startsWith("Enter bible passage"));
    main.findViewById(R.id.previousPassage).performLongClick();
    assertTrue(main.toastText.getText().toString().startsWith("Touch this previous passage"));
    main.findViewById(R.id.version).performLongClick();
    assertTrue(main.toastText.getText().toString().startsWith("Enter bible version"));
  }

  @Test
  public void menuButtonOpensTheOptionsMenu() {
    main.findViewById(R.id.menuButton).performClick();
    android.view.Menu menu = shadowOf(main).getOptionsMenu();
    String[] titles = { "Versions", "Old Testament", "New Testament", "History", "History management" };
    // Titles and order must match MENU_TITLES, whose indexes are also the request codes.
    assertEquals(titles.length, menu.size());
    for (int item = 0; item < titles.length; item++) {
      assertEquals(titles[item], menu.getItem(item).getTitle().toString());
    }
  }

  @Test
  public void pickedVersionGoesIntoVersionAndBackChangesNothing() {
    // Row 2 of the versions list is KJV; Back then leaves Version as it was.
    pick(0, BibleVersionOrganizer.class, 2);
    assertEquals("KJV", text(R.id.version));
    pick(0, BibleVersionOrganizer.class, 0);
    assertEquals("KJV", text(R.id.version));
  }

  @Test
  public void pickedBookGoesIntoPassageAndTheTimeFollows() {
    // Old Testament row 2 gives Exodus 1 at 0:50, and New Testament row 4 gives John 1 at 16:37,
    // an afternoon time.
    pick(1, OldTestament.class, 2);
    assertEquals("Exodus 1", passage());
    assertEquals("0:50", time());
    pick(2, NewTestament.class, 4);
    assertEquals("John 1", passage());
    assertEquals("16:37", time());
  }

  @Test
  public void pickedHistoryEntryFillsPassageAndVersion() {
    go("Ruth 1", "NIV");
    go("Ruth 2", "KJV");
    // The typed passage is replaced by row 1's passage and version.
    main.passageInput.setText("Ruth 4");
    pick(3, HistoryOrganizer.class, 1);
    assertEquals("Ruth 1", passage());
    assertEquals("NIV", text(R.id.version));
  }
}
