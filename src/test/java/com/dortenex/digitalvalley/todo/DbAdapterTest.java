/*
 * Checks what DbAdapter is expected to do, on a database that openStore opens anew for each test:
 * the task round trip, the strict bounds of the three time queries, duplicate categories and
 * deletes by category, the upgrade, and the joined views.
 */
package com.dortenex.digitalvalley.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {

  private Application app;
  private DbAdapter db;

  @Before
  public void openStore() {
    app = RuntimeEnvironment.getApplication();
    db = new DbAdapter(app).open();
  }

  @Test
  public void taskStoreAddsUpdatesQueriesAndDeletes() {
    // Here 200 is the due time, in the ten-second units MainActivity compares, and 42 is the alarm
    // id.
    long id = db.addTask("Title", "Text", "High", 1, "10:00", "1/2/2026", 200, 42, "Home");
    OneTodo task = db.fetchoneTask(id);
    assertEquals("Title", task.getTitle());
    assertEquals("Text", task.getDiscreption());
    assertEquals("High", task.getPreority());
    assertEquals("10:00", task.getTime());
    assertEquals("1/2/2026", task.getDate());
    assertEquals(42, task.getAlarmId());
    assertEquals("Home", task.getCategorey());

    db.updateTask("" + id, "New", "Other", "Low", 1, "Work");
    task = db.fetchoneTask(id);
    assertEquals("New", task.getTitle());
    assertEquals("Low", task.getPreority());
    assertEquals("Work", task.getCategorey());

    // All three queries use strict bounds around the due time 200. Overdue needs a bound above
    // 200, and by-day needs 200 strictly between its bounds, so only (199, 201) matches.
    // After-tomorrow needs a bound below 200.
    assertEquals(0, db.fetchAllTasksOverDued(200).size());
    assertEquals(1, db.fetchAllTasksOverDued(201).size());
    assertEquals(0, db.fetchAllTasksByDay(200, 300).size());
    assertEquals(0, db.fetchAllTasksByDay(100, 200).size());
    assertEquals(1, db.fetchAllTasksByDay(199, 201).size());
    assertEquals(0, db.fetchAllTasksAfterToorrow(200).size());
    assertEquals(1, db.fetchAllTasksAfterToorrow(199).size());

    // deleteTask returns the deleted task's alarm id rather than a row count.
    assertEquals(42, db.deleteTask(id));
    assertEquals(0, db.GetTasksCount());
  }

  @Test
  public void categoriesRefuseADuplicateAndDeleteTheirTasksOnly() {
    long home = db.addCategory("Home");
    assertEquals(app.getString(R.string.cat_add_success), ShadowToast.getTextOfLatestToast());
    // A second Home is refused: the call returns 0, the toast is cat_found instead of
    // cat_add_success, and the table keeps one row.
    assertEquals(0, db.addCategory("Home"));
    assertEquals(app.getString(R.string.cat_found), ShadowToast.getTextOfLatestToast());
    assertEquals(1, db.fetchAllCAT().getCount());
    assertEquals("Home", db.fetchoneCategory(home).getString(1));

    db.addTask("A", "", "Low", 1, "", "", 0, 1, "Home");
    long work = db.addTask("B", "", "Low", 1, "", "", 0, 2, "Work");
    // Only tasks whose category string equals Home go; the Work task and its title survive.
    db.deleteTaskByCategory("Home");
    assertEquals(1, db.GetTasksCount());
    assertEquals("B", db.fetchoneTask(work).getTitle());
  }

  @Test
  public void upgradeBuildsTheTablesAndViewsAgain() {
    db.addTask("Old", "", "Low", 1, "", "", 0, 1, "Home");
    // Calling onUpgrade on the open database drops the old task too: after it, the view counts
    // only the task added afterwards.
    db.mDbHelper.onUpgrade(db.mDb, 1, 2);
    long id = db.addTask("New", "", "Low", 1, "", "", 0, 2, "Home");
    assertEquals("New", db.fetchoneTask(id).getTitle());
    assertEquals(1, db.fetchAllView().getCount());
  }

  @Test
  public void viewsFindTasksByCategoryAndIdAndDeleteThem() {
    db.addCategory("Home");
    db.addCategory("Work");
    long id = db.addTask("A", "", "Low", 1, "", "", 0, 1, "Home");
    db.addTask("B", "", "Low", 1, "", "", 0, 2, "Work");
    assertEquals(2, db.fetchAllViewCategory().getCount());

    Cursor home = db.TasksByCategory("Home");
    assertEquals(1, home.getCount());
    home.moveToFirst();
    assertEquals("A", home.getString(1));
    assertEquals(1, db.GetTasksCountByCategory("Work"));

    Cursor one = db.TasksById((int) id);
    one.moveToFirst();
    assertEquals("Home", one.getString(4));

    // deleteView is expected to return false even though the row goes, so the counts that follow
    // are what prove the delete.
    assertFalse(db.deleteView(id));
    assertEquals(0, db.TasksById((int) id).getCount());
    assertEquals(1, db.fetchAllView().getCount());
  }
}
