package com.dortenex.digitalvalley.todo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (mvn -q test -Dtest=StartApp): adds a few tasks, starts
 * MainActivity and prints what its list shows, row by row. Its name keeps it out of a plain test
 * run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
    int now = (int) (System.currentTimeMillis() / 10000);
    int day = 24 * 360;
    db.addTask("Pay the bills", "", "High", 1, "09:00", "yesterday", now - day, 1, "Home");
    db.addTask("Call the plumber", "kitchen sink", "Medium", 1, "", "", now + 1, 2, "Home");
    db.addTask("Write the report", "", "Low", 1, "", "", now + day + 1, 3, "Work");
    db.addTask("Book the holiday", "", "Low", 1, "", "", now + 5 * day, 4, "Home");
    db.close();

    RecyclerView list = shownList(Robolectric.buildActivity(MainActivity.class).setup().get());
    for (int i = 0; i < list.getChildCount(); i++) {
      System.out.println(rowText(list.getChildAt(i)));
    }
  }

  /** MainActivity's list, laid out on a screen tall enough for every row. */
  static RecyclerView shownList(MainActivity activity) {
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    return list;
  }

  static String rowText(View view) {
    if (view instanceof CheckBox) {
      return ((CheckBox) view).isChecked() ? "[x]" : "[ ]";
    }
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder text = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      String part = rowText(((ViewGroup) view).getChildAt(i));
      text.append(text.length() > 0 && part.length() > 0 ? "  " : "").append(part);
    }
    return text.toString();
  }
}
