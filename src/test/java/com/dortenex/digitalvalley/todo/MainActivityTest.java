/*
 * Seeds one task per section of MainActivity's list and starts it. Then checks the order of
 * headers and rows, the header text, a row click through to OneTask, and that a tick sticks to its
 * OneTodo.
 */
package com.dortenex.digitalvalley.todo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void listShowsTasksUnderTheirHeadersOpensAndTicksThem() {
    Calendar midnight = Calendar.getInstance();
    midnight.set(Calendar.HOUR_OF_DAY, 0);
    midnight.set(Calendar.MINUTE, 0);
    midnight.set(Calendar.SECOND, 0);
    midnight.set(Calendar.MILLISECOND, 0);
    midnight.add(Calendar.DAY_OF_MONTH, 1);
    int tomorrow = (int) (midnight.getTimeInMillis() / 10000);
    // 24 * 360 units of ten seconds make 86,400 seconds, one day. So Later lands three days past
    // tomorrow's midnight, Tomorrow exactly at it, Today ten seconds before it and Overdue at
    // yesterday's midnight.
    int day = 24 * 360;
    DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
    // Tasks go in latest first, so the expected order has to come from MainActivity's queries, not
    // from insertion order.
    db.addTask("Later", "", "Low", 1, "", "", tomorrow + 3 * day, 4, "Home");
    db.addTask("Tomorrow", "", "Low", 1, "", "", tomorrow, 3, "Home");
    // Today stays in the today section unless the test runs within the last ten seconds before
    // midnight, when now has already passed it.
    long today = db.addTask("Today", "", "Low", 1, "", "", tomorrow - 1, 2, "Work");
    db.addTask("Overdue", "", "Low", 1, "", "", tomorrow - 2 * day, 1, "Home");
    db.close();

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = StartApp.shownList(activity);
    CardViewDataAdapter adapter = (CardViewDataAdapter) list.getAdapter();
    List<OneTodo> rows = adapter.getTodoList();
    String[] titles = new String[rows.size()];
    for (int i = 0; i < titles.length; i++) {
      titles[i] = rows.get(i).getTitle();
    }
    // Null titles are the header rows that MainActivity puts before each section.
    assertArrayEquals(new String[]{null, "Overdue", null, "Today", null, "Tomorrow", null, "Later"}, titles);
    assertEquals(activity.getString(R.string.today_str), ((TextView) list.getChildAt(2)).getText().toString());

    CardViewDataAdapter.ViewHolder row = (CardViewDataAdapter.ViewHolder) list.findViewHolderForAdapterPosition(3);
    assertEquals("Today", row.tvName.getText().toString());
    assertEquals("Work", row.tvCategory.getText().toString());
    row.itemView.performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(OneTask.class.getName(), started.getComponent().getClassName());
    assertEquals(today, started.getIntExtra("RowID", -1));

    // The rebound holder comes out checked, so binding takes the checkbox state from the OneTodo,
    // not from the recycled view.
    row.chkSelected.performClick();
    assertTrue(rows.get(3).isSelected());
    CardViewDataAdapter.ViewHolder again = adapter.createViewHolder(list, 3);
    adapter.bindViewHolder(again, 3);
    assertTrue(again.chkSelected.isChecked());
  }
}
