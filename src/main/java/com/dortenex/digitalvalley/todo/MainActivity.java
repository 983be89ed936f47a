package com.dortenex.digitalvalley.todo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the tasks under four headers: over due, today, tomorrow and the next days. Times are
 * compared as milliseconds / 10000, the unit of Task_date_time_milli.
 */
public class MainActivity extends AppCompatActivity {

  private int devider = 10000;
  RecyclerView mRecyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  /**
   * Builds the list again each time the screen comes to the front, so edits and deletes show.
   * fetchAllTasksByDay excludes both bounds, hence the lower bounds one unit below.
   */
  @Override
  protected void onResume() {
    super.onResume();
    Calendar day = Calendar.getInstance();
    int now = (int) (day.getTimeInMillis() / devider);
    day.set(Calendar.HOUR_OF_DAY, 0);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    day.add(Calendar.DAY_OF_MONTH, 1);
    int tomorrow = (int) (day.getTimeInMillis() / devider);
    day.add(Calendar.DAY_OF_MONTH, 1);
    int afterTomorrow = (int) (day.getTimeInMillis() / devider);

    DbAdapter myAdapter = new DbAdapter(this);
    myAdapter.open();
    ArrayList<OneTodo> list = new ArrayList<OneTodo>();
    list.add(new OneTodo());
    list.addAll(myAdapter.fetchAllTasksOverDued(now));
    int todayIndex = list.size();
    list.add(new OneTodo());
    list.addAll(myAdapter.fetchAllTasksByDay(now - 1, tomorrow));
    int tomorrowIndex = list.size();
    list.add(new OneTodo());
    list.addAll(myAdapter.fetchAllTasksByDay(tomorrow - 1, afterTomorrow));
    int nextSevenDaysIndex = list.size();
    list.add(new OneTodo());
    list.addAll(myAdapter.fetchAllTasksAfterToorrow(afterTomorrow - 1));
    myAdapter.close();

    mRecyclerView.setAdapter(new CardViewDataAdapter(list, todayIndex, tomorrowIndex, nextSevenDaysIndex));
  }
}
