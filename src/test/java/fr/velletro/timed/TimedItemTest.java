/*
 * Checks that TimedItem orders by its time alone and ignores the label, both when sorting and in
 * compareTo.
 */
package fr.velletro.timed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TimedItemTest {

  @Test
  public void itemsAreOrderedByTimeAlone() {
    TimedItem late = new TimedItem(30, "a");
    TimedItem early = new TimedItem(10, "z");
    TimedItem[] items = { late, early };
    Arrays.sort(items);
    assertEquals(early, items[0]);
    assertEquals(0, new TimedItem(10, "other").compareTo(early));
    // 3000000000 is beyond int range: 0 - 3000000000 cast to int comes out positive, so a compare
    // built on int subtraction would fail here.
    assertTrue(new TimedItem(0, "a").compareTo(new TimedItem(3000000000L, "b")) < 0);
  }
}
