/*
 * Drives OneTask against a real database. addTask seeds two categories and one task before each
 * test, startOneTask opens OneTask on it through the RowID extra, and openEdit follows the edit
 * menu into EditTask. Tests save edits and check them in the database and, after a pause and
 * resume of the same OneTask, on its screen. The last test runs the delete dialog and its alarm
 * cancel.
 */
package com.dortenex.digitalvalley.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneTaskTest {

  private Application app;
  private DbAdapter db;
  /**
   * The row id that startOneTask and openEdit use; a test that adds its own task reassigns it
   * first.
   */
  private long id;

  @Before
  public void addTask() {
    app = RuntimeEnvironment.getApplication();
    db = new DbAdapter(app).open();
    // Categories go in as Home then Work, so index 1 of the category spinner is Work.
    db.addCategory("Home");
    db.addCategory("Work");
    id = db.addTask("Buy milk", "Two litres", "High", 1, "10:30", "18/12/2026", 0, 77, "Home");
  }

  private ActivityController<OneTask> startOneTask() {
    // The row id travels as an int RowID extra, the same type openEdit checks on the edit intent.
    return Robolectric.buildActivity(OneTask.class, new Intent(app, OneTask.class).putExtra("RowID", (int) id)).setup();
  }

  private String text(OneTask activity, int viewId) {
    return ((TextView) activity.findViewById(viewId)).getText().toString();
  }

  @Test
  public void showsTheTaskWithItsPriorityColour() {
    OneTask activity = startOneTask().get();
    assertEquals("Buy milk", text(activity, R.id.one_tasktaskTitleItem));
    assertEquals("Two litres", text(activity, R.id.one_tasktaskDiscriptionItem));
    assertEquals("Home", text(activity, R.id.one_tasktaskNotesItem));
    // The time view joins the stored date and time with one space.
    assertEquals("18/12/2026 10:30", text(activity, R.id.one_tasktaskTimeItem));
    assertEquals("Buy milk", activity.getSupportActionBar().getTitle());
    ColorDrawable bar = (ColorDrawable) activity.findViewById(R.id.one_tasktaskColor).getBackground();
    // High priority shows as this bar colour.
    assertEquals(Color.parseColor("#B31E24"), bar.getColor());
  }

  @Test
  public void backClosesOneTaskWhenNoAdHasLoaded() {
    OneTask activity = startOneTask().get();
    activity.onBackPressed();
    // The InterstitialAd here never reports a loaded ad, and the test expects back to finish the
    // activity at once.
    assertTrue(activity.isFinishing());
  }

  private EditTask openEdit(OneTask activity) {
    shadowOf(activity).clickMenuItem(R.id.edit);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(EditTask.class.getName(), started.getComponent().getClassName());
    assertEquals(id, started.getIntExtra("RowID", -1));
    return Robolectric.buildActivity(EditTask.class, started).setup().get();
  }

  @Test
  public void editSavesTitleAndCategoryAndOneTaskShowsThem() {
    ActivityController<OneTask> controller = startOneTask();
    EditTask edit = openEdit(controller.get());
    ((EditText) edit.findViewById(R.id.etTitle)).setText("");
    ((EditText) edit.findViewById(R.id.etDescription)).setText("");
    edit.findViewById(R.id.actionbar_done).performClick();
    // With a blank title, the save is refused with the plz_enter_tit toast, EditTask stays open
    // and the stored title is unchanged.
    assertEquals(app.getString(R.string.plz_enter_tit), ShadowToast.getTextOfLatestToast());
    assertFalse(edit.isFinishing());
    assertEquals("Buy milk", db.fetchoneTask(id).getTitle());

    ((EditText) edit.findViewById(R.id.etTitle)).setText("Buy bread");
    ((Spinner) edit.findViewById(R.id.spincat)).setSelection(1);
    // Runs the spinner's pending selection callback before done is clicked, so the save sees Work.
    ShadowLooper.idleMainLooper();
    edit.findViewById(R.id.actionbar_done).performClick();
    assertTrue(edit.isFinishing());

    // Pausing and resuming the same OneTask must reload the row, since the edit happened in
    // another activity.
    OneTask activity = controller.pause().resume().get();
    assertEquals("Buy bread", text(activity, R.id.one_tasktaskTitleItem));
    assertEquals("Work", text(activity, R.id.one_tasktaskNotesItem));
    assertEquals("Buy bread", activity.getSupportActionBar().getTitle());
  }

  @Test
  public void editOfTheTitleOnlyKeepsPriorityAndCategory() {
    // A second task whose priority and category differ from the first's. Saving without touching
    // either spinner must write back Medium and Work, not Home, the first category.
    id = db.addTask("Call", "", "Medium", 1, "", "", 0, 78, "Work");
    EditTask edit = openEdit(startOneTask().get());
    ((EditText) edit.findViewById(R.id.etTitle)).setText("Call back");
    ShadowLooper.idleMainLooper();
    edit.findViewById(R.id.actionbar_done).performClick();

    OneTodo task = db.fetchoneTask(id);
    assertEquals("Call back", task.getTitle());
    assertEquals("Medium", task.getPreority());
    assertEquals("Work", task.getCategorey());
  }

  @Test
  public void descriptionAddedInEditShowsOnReturn() {
    id = db.addTask("Call", "", "Low", 1, "", "", 0, 78, "Work");
    ActivityController<OneTask> controller = startOneTask();
    // An empty description hides its view rather than showing a blank line.
    assertEquals(View.GONE, controller.get().findViewById(R.id.one_tasktaskDiscriptionItem).getVisibility());
    EditTask edit = openEdit(controller.get());
    ((EditText) edit.findViewById(R.id.etDescription)).setText("About the bill");
    edit.findViewById(R.id.actionbar_done).performClick();

    OneTask activity = controller.pause().resume().get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.one_tasktaskDiscriptionItem).getVisibility());
    assertEquals("About the bill", text(activity, R.id.one_tasktaskDiscriptionItem));
  }

  @Test
  public void deleteAsksThenDeletesTheTaskAndCancelsItsAlarm() {
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    // Schedules an alarm at AlarmStopSnooze with request code 77, the seeded task's alarm id, so
    // delete can match and cancel the same PendingIntent.
    alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
        PendingIntent.getBroadcast(app, 77, new Intent(app, AlarmStopSnooze.class), 0));
    OneTask activity = startOneTask().get();

    shadowOf(activity).clickMenuItem(R.id.delete);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.delete_task), shadowOf(dialog).getMessage().toString());
    // Negative keeps the task. Idling the looper lets the dialog's click handling finish before
    // the count is read.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(1, db.GetTasksCount());

    shadowOf(activity).clickMenuItem(R.id.delete);
    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(0, db.GetTasksCount());
    // Positive deletes the row, cancels the alarm, shows the delete_a toast and returns to
    // MainActivity.
    assertNull(shadowOf(alarms).getNextScheduledAlarm());
    assertEquals(app.getString(R.string.delete_a), ShadowToast.getTextOfLatestToast());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
  }
}
