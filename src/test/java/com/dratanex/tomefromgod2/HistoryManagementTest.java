/*
 * Drives HistoryManagement the way the main screen does: three GO clicks on a real TimeBibleRead
 * fill History, and menu item 4 starts the screen, which the test builds from that intent.
 * returnToMain hands its result back so the main screen's refresh can be checked. The static
 * BibleDbAdapter.database is shared by both activities and queried directly.
 */
package com.dratanex.tomefromgod2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagementTest {

  private final TimeBibleRead main = Robolectric.buildActivity(TimeBibleRead.class).setup().get();
  private IntentForResult started;
  private HistoryManagement management;
  private ListView list;

  /** Reads three passages on the main screen, then opens History management from its menu. */
  private void openWithThreeRows() {
    for (String passage : new String[] { "Ruth 1", "Ruth 2", "Ruth 3" }) {
      main.passageInput.setText(passage);
      main.findViewById(R.id.go).performClick();
    }
    shadowOf(main).clickMenuItem(4);
    started = shadowOf(main).getNextStartedActivityForResult();
    management = Robolectric.buildActivity(HistoryManagement.class, started.intent).setup().get();
    list = management.getListView();
  }

  private String history() {
    // Joins the Passage of every History row with commas, so one string compares the whole table.
    Cursor rows = BibleDbAdapter.database.rawQuery("select group_concat(Passage, ',') from History", null);
    rows.moveToFirst();
    return rows.getString(0);
  }

  private int returnToMain() {
    management.findViewById(R.id.do_exit).performClick();
    assertTrue(management.isFinishing());
    int result = shadowOf(management).getResultCode();
    shadowOf(main).receiveResult(started.intent, result, null);
    return result;
  }

  private String previousPassage() {
    return ((TextView) main.findViewById(R.id.previousPassage)).getText().toString();
  }

  @Test
  public void deleteChosenRemovesTheCheckedRowsAndMainRefreshes() {
    openWithThreeRows();
    // Newest first: Ruth 3, Ruth 2, Ruth 1.
    assertEquals(3, list.getItemIdAtPosition(0));
    list.setItemChecked(0, true);
    list.setItemChecked(2, true);
    // Checking then unchecking position 2 shows that only rows still checked are deleted, so only
    // Ruth 3 goes.
    list.setItemChecked(2, false);
    management.findViewById(R.id.do_delete_chosen).performClick();
    assertEquals("Ruth 1,Ruth 2", history());
    assertEquals(2, list.getCount());

    // Code 10 makes the main screen reread History, whose newest row is now Ruth 2 with an empty
    // version, hence the two trailing spaces.
    assertEquals(10, returnToMain());
    assertEquals("Ruth 2  ", previousPassage());
  }

  @Test
  public void selectAllTogglesEveryRow() {
    openWithThreeRows();
    list.setItemChecked(1, true);
    // With one row checked, the first toggle checks all three and the second clears them.
    management.findViewById(R.id.do_select_all).performClick();
    assertEquals(3, list.getCheckedItemCount());
    management.findViewById(R.id.do_select_all).performClick();
    assertEquals(0, list.getCheckedItemCount());
  }

  @Test
  public void rowLimitTrimsAndSavesOrRestoresTheShownLimit() {
    openWithThreeRows();
    EditText limit = management.findViewById(R.id.rowLimitDisplay);
    assertEquals("100", limit.getText().toString());
    limit.setText("abc");
    // A limit that is not a number is replaced by the shown 100 and trims nothing.
    management.findViewById(R.id.do_reset).performClick();
    assertEquals("100", limit.getText().toString());
    assertEquals("Ruth 1,Ruth 2,Ruth 3", history());

    limit.setText("2");
    management.findViewById(R.id.do_reset).performClick();
    // A limit of 2 drops the oldest row and is saved in the setting's Num1 column.
    assertEquals("Ruth 2,Ruth 3", history());
    Cursor setting = new BibleDbAdapter(management).fetchSetting("HistoryRowLimit");
    assertEquals(2, setting.getInt(setting.getColumnIndexOrThrow("Num1")));
  }

  @Test
  public void backWithNoChangeReturnsOk() {
    openWithThreeRows();
    management.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(management.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(management).getResultCode());
    shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
    // RESULT_OK is not 10, so the main screen keeps Ruth 3, the newest row it already showed.
    assertEquals("Ruth 3  ", previousPassage());
  }

  @Test
  public void emptyHistoryIgnoresDeleteAndSelectAll() {
    // No GO has run in this test, so the list is empty and the buttons must still leave with
    // RESULT_OK.
    management = Robolectric.buildActivity(HistoryManagement.class).setup().get();
    management.findViewById(R.id.do_delete_chosen).performClick();
    management.findViewById(R.id.do_select_all).performClick();
    management.findViewById(R.id.do_exit).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(management).getResultCode());
  }

  @Test
  public void missingRowLimitSettingShowsOneHundred() {
    BibleDbAdapter.database.delete("Settings", "Name=?", new String[] { "HistoryRowLimit" });
    // A fresh main screen starts without the setting row, and management still shows the default.
    Robolectric.buildActivity(TimeBibleRead.class).setup();
    management = Robolectric.buildActivity(HistoryManagement.class).setup().get();
    assertEquals("100", ((EditText) management.findViewById(R.id.rowLimitDisplay)).getText().toString());
  }

  @Test
  public void checkingARowChecksItsCheckBox() {
    openWithThreeRows();
    list.setItemChecked(1, true);
    // Lets the list lay out its rows so getChildAt returns views.
    ShadowLooper.idleMainLooper();
    // Position 1 holds id 2; only its checkbox follows the checked state.
    assertEquals("#2", ((TextView) list.getChildAt(1).findViewById(R.id.itemId)).getText().toString());
    assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.itemCheck)).isChecked());
    assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.itemCheck)).isChecked());
  }
}
