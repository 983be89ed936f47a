/*
 * Wraps the app's SQLite database: a Tasks table, a Category table, and the ViewTasks and
 * ViewCategory views that some queries read. Callers must call open, which builds the SQliteHelper
 * and keeps a writable database in mDb, before any other method, and close afterwards. Task
 * queries list their columns in one fixed order because courserToObject reads them by index, and
 * the array helpers walk a cursor, turn its rows into OneTodo objects or strings and close it.
 * Categories are matched by name, and tasks are tied to a category through their category text
 * column, which the task deletions filter on.
 */
package com.dortenex.digitalvalley.todo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;

public class DbAdapter {

  private static final String DATABASE_TABLE_1 = "Tasks";
  public static final String KEY_TITLE = "Task_title";
  public static final String KEY_DESCRIPTION = "Task_description";
  public static final String KEY_TASK_PRIORITY = "Task_priority";
  public static final String KEY_DATE = "Task_date";
  public static final String KEY_TIME = "Task_time";
  public static final String KEY_TIME_MILLI = "Task_date_time_milli";
  public static final String KEY_ROW_ID_TASKS = "_id";
  private static final String DATABASE_TABLE_2 = "Category";
  public static final String KEY_CATEGORY = "Task_category";
  public static final String KEY_CAT_TXT = "Task_cat_txt";
  public static final String KEY_CATEGORY_NAME = "Category_name";
  public static final String KEY_ROW_ID_CATEGORY = "_id";
  public static final String KEY_ROW_ALARM_ID = "alarm_id";
  /**
   * Both are null until open runs; every query goes through mDb.
   */
  SQliteHelper mDbHelper;
  SQLiteDatabase mDb;
  /**
   * View names, queried like tables; ViewTasks supplies the Category_name column that the
   * per-category task queries filter on.
   */
  static final String viewTasks = "ViewTasks";
  static final String viewCat = "ViewCategory";

  /**
   * Used to create the helper in open and to read strings and show toasts in addCategory, so
   * addCategory needs a context able to show a Toast.
   */
  Context mCtx;

  public DbAdapter(Context ctx) {

    this.mCtx = ctx;

  }

  /**
   * Creates a fresh helper on each call and stores its writable database; a second call replaces
   * mDbHelper with a new one.
   */
  public DbAdapter open() throws SQLException {
    mDbHelper = new SQliteHelper(mCtx);
    mDb = mDbHelper.getWritableDatabase();
    return this;
  }

  /**
   * Closes through the helper, so open must have run first or mDbHelper is null.
   */
  public void close() {
    mDbHelper.close();

  }

  //ADD TASKS
  public long addTask(String title, String description, String priority, int categoryOfTask, String setTime, String setDate, int setDate_milli, int alarm_id, String catTxt) {
    // setDate_milli goes into Task_date_time_milli, the column the overdue, by-day and later
    // queries compare against; insert returns the new row id, or -1 on failure.
    ContentValues insertValues = new ContentValues();
    insertValues.put(KEY_TITLE, title);
    insertValues.put(KEY_DESCRIPTION, description);
    insertValues.put(KEY_TASK_PRIORITY, priority);
    insertValues.put(KEY_TIME, setTime);
    insertValues.put(KEY_DATE, setDate);
    insertValues.put(KEY_TIME_MILLI, setDate_milli);
    insertValues.put(KEY_CAT_TXT, catTxt);
    insertValues.put(KEY_ROW_ALARM_ID, alarm_id);

    return mDb.insert(DATABASE_TABLE_1, null, insertValues);
  }

  public boolean deleteTaskByCategory(String catName) {
    // catName is bound as a parameter; returns true when at least one task was removed.
    return mDb.delete(DATABASE_TABLE_1,
        KEY_CAT_TXT + " = ?",
        new String[]{catName}) > 0;
  }

  public int deleteTask(long rowId) {
    // The row is read before the delete because its alarm id is returned afterwards; if no row has
    // rowId, reading the empty cursor throws before anything is deleted.
    OneTodo myToDo = fetchoneTask(rowId);
    mDb.delete(DATABASE_TABLE_1,
        KEY_ROW_ID_TASKS + " = " + rowId,
        null);
    return myToDo.getAlarmId();
  }

  public void deleteTaskMain(long rowId) {
    // The same delete without the lookup, so a missing row is simply a no-op and nothing is
    // returned.
    mDb.delete(DATABASE_TABLE_1,
        KEY_ROW_ID_TASKS + " = " + rowId,
        null);
  }

  public boolean deleteView(long rowId) {
    return mDb.delete(viewTasks,
        KEY_ROW_ID_TASKS + " = " + rowId,
        null) > 0;
  }

  //UPDATE TASK
  public boolean updateTask(String rowId, String title, String description, String priority, int categoryOfTask, String catTxt) {
    // Changes only title, description, priority and category text; date, time, alarm id and the
    // millisecond column keep their stored values. Returns true if a row with that id matched.
    ContentValues args = new ContentValues();
    args.put(KEY_TITLE, title);
    args.put(KEY_DESCRIPTION, description);
    args.put(KEY_TASK_PRIORITY, priority);
    args.put(KEY_CAT_TXT, catTxt);
    String where = KEY_ROW_ID_TASKS + "=?";
    String whereArgs[] = {rowId};

    return mDb.update(DATABASE_TABLE_1, args, where, whereArgs) > 0;
  }

  //FATCH ALL TASKS
  public Cursor fetchAllTasks() {
    // Returns an open cursor that the caller must close.
    return mDb.query(DATABASE_TABLE_1, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        null, null, null, null, null);
  }

  //FATCH OVER DUE TASKS
  public ArrayList<OneTodo> fetchAllTasksOverDued(int time1) {
    // Tasks due strictly before time1 on the millisecond column; with time1 = 500 a row at 499 is
    // returned but one at 500 is not.
    Cursor myCustomCursor = mDb.query(DATABASE_TABLE_1, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        KEY_TIME_MILLI + " < " + time1,
        null, null, null, null);
    return courserToObjectArrTask(myCustomCursor);
  }

  public ArrayList<OneTodo> fetchAllTasksByDay(int time1, int time2) {
    // Both bounds are exclusive: time1 = 100 and time2 = 200 return a row at 150, but not rows at
    // 100 or 200.
    return courserToObjectArrTask(mDb.query(DATABASE_TABLE_1, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        KEY_TIME_MILLI + " > " + time1 + " and " + KEY_TIME_MILLI + " < " + time2 + "  "
        , null
        , null, null, null));
  }

  public ArrayList<OneTodo> fetchAllTasksAfterToorrow(int time1) {

    // Strictly after time1; a row exactly at time1 is excluded.
    Cursor myCustomCursor = mDb.query(DATABASE_TABLE_1, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        KEY_TIME_MILLI + " > " + time1,
        null, null, null, null);
    return courserToObjectArrTask(myCustomCursor);
  }

  //FATCH PRIORITY OF ALL TASKS
  public Cursor fetchPriority() {
    return mDb.query(DATABASE_TABLE_1, new String[]{KEY_ROW_ID_TASKS, KEY_TASK_PRIORITY},
        null, null, null, null, null);
  }

  //FATCH ALL CATEGORY
  public Cursor fetchAllCAT() {
    return mDb.query(DATABASE_TABLE_2, new String[]{KEY_CATEGORY_NAME},
        null, null, null, null, null);
  }

  //FATCH ONE TASK
  public OneTodo fetchoneTask(long rowId) {

    Cursor mCursor = mDb.query(DATABASE_TABLE_1, new String[]{
            KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT}, KEY_ROW_ID_TASKS + " = " + rowId, null, null, null,
        null);
    // With no matching row moveToFirst leaves the cursor before the first row, and courserToObject
    // then throws.
    if (mCursor != null) {
      mCursor.moveToFirst();
    }

    OneTodo myTask = courserToObject(mCursor);
    mCursor.close();
    return myTask;

  }// end of fetch one task

  //FATCH ONE TASK BY ALARM ID
  public OneTodo fetchoneTaskByAlarmID(long alarmId) {

    // Same lookup as fetchoneTask but on alarm_id; if several tasks share an alarm id, the first
    // row the query returns is used.
    Cursor mCursor = mDb.query(DATABASE_TABLE_1, new String[]{
            KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT}, KEY_ROW_ALARM_ID + " = " + alarmId, null, null, null,
        null);
    if (mCursor != null) {
      mCursor.moveToFirst();
    }

    OneTodo myTask = courserToObject(mCursor);
    mCursor.close();
    return myTask;

  }// end of fetch one task


  //FATCH ALL CATEGORY BY ALL CATEGORY FOR DELETE
  public String[] fetchAllCategoryForDelete() {
    // Category names as a string array; the helper closes the cursor.
    return courserToObjectArrCAT(mDb.query(DATABASE_TABLE_2, new String[]{KEY_CATEGORY_NAME},
        null, null, null, null, null));
  }

  //FATCH ALL CATEGORY BY ALL CATEGORY
  public Cursor fetchAllCategory() {
    return mDb.query(DATABASE_TABLE_2, new String[]{KEY_ROW_ID_CATEGORY, KEY_CATEGORY_NAME},
        null, null, null, null, null);
  }

  //ADD CATEGORY
  public long addCategory(String categoryName) {
    // Counts rows with the same name, bound as a parameter, so a duplicate name is refused.
    Cursor mCursor3 = mDb.rawQuery(" SELECT Count(*) FROM  " + DATABASE_TABLE_2 + " where " + KEY_CATEGORY_NAME + " = ?", new String[]{categoryName});
    int counter = 0;
    if (mCursor3.moveToFirst()) {
      counter = mCursor3.getInt(0);
    }
    mCursor3.close();
    if (counter > 0) {

      // On a duplicate: a toast and a return of 0 with no insert, a value distinct from insert's
      // -1 failure result.
      Toast.makeText(mCtx, mCtx.getResources().getString(R.string.cat_found), Toast.LENGTH_LONG).show();
      return 0;

    } else {//add row
      ContentValues args = new ContentValues();
      args.put(KEY_CATEGORY_NAME, categoryName);
      // The success toast is shown before the insert runs, so it appears even if insert returns
      // -1.
      Toast.makeText(mCtx, mCtx.getResources().getString(R.string.cat_add_success), Toast.LENGTH_LONG).show();
      return mDb.insert(DATABASE_TABLE_2, null, args);
    }

  }

  public Cursor fetchAllViewCategory() {

    return mDb.query(viewCat, new String[]{KEY_ROW_ID_CATEGORY, KEY_CATEGORY_NAME},
        null, null, null, null, null);
  }

  //FATCH ONE CATEGORY
  public Cursor fetchoneCategory(long rowId) {

    // Unlike fetchoneTask, this hands back the positioned cursor, which the caller must close.
    Cursor mCursor = mDb.query(DATABASE_TABLE_2, new String[]{
            KEY_ROW_ID_CATEGORY, KEY_CATEGORY_NAME}, KEY_ROW_ID_CATEGORY + " = " + rowId, null, null, null,
        null);
    if (mCursor != null) {
      mCursor.moveToFirst();
    }

    return mCursor;

  }

  //FATCH ALL TASKS
  public Cursor fetchAllView() {
    return mDb.query(viewTasks, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_TIME, KEY_DATE, KEY_CATEGORY_NAME, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        null, null, null, null, null);
  }

  /**
   * Getting task Count
   */
  int GetTasksCount() {
    int Counter = 0;

    // Counts every row in Tasks; 0 when the table is empty.
    Cursor mCursor3 = mDb.rawQuery(" SELECT Count(*) FROM  " + DATABASE_TABLE_1 + " ", null);

    if (mCursor3.moveToFirst()) {
      Counter = mCursor3.getInt(0);
    }
    mCursor3.close();
    return Counter;
  }

  /**
   * Getting task Count in one category
   */
  int GetTasksCountByCategory(String categoryName) {
    int Counter = 0;

    // Counts through ViewTasks because the name is matched on its Category_name column.
    Cursor mCursor3 = mDb.rawQuery("SELECT Count(*) FROM " + viewTasks + " where " + KEY_CATEGORY_NAME + " = ?", new String[]{categoryName});

    if (mCursor3.moveToFirst()) {
      Counter = mCursor3.getInt(0);
    }
    mCursor3.close();
    return Counter;
  }

  /**
   * Reads only the current row and neither moves nor closes the cursor; columns 0 to 7 map to id,
   * title, description, priority, time, date, alarm id and category text.
   */
  public OneTodo courserToObject(Cursor mycustomCursor) {
    OneTodo myTask = new OneTodo();
    myTask.setId(mycustomCursor.getInt(0));
    myTask.setTitle(mycustomCursor.getString(1));
    myTask.setDiscreption(mycustomCursor.getString(2));
    myTask.setPreority(mycustomCursor.getString(3));
    myTask.setTime(mycustomCursor.getString(4));
    myTask.setDate(mycustomCursor.getString(5));
    myTask.setAlarmId(mycustomCursor.getInt(6));
    myTask.setCategorey(mycustomCursor.getString(7));

    return myTask;
  }

  /**
   * Moves to the first row and copies column 0 from each of getCount rows; an empty cursor gives
   * an empty array. The cursor is closed before returning, so the caller must not use it again.
   */
  public String[] courserToObjectArrCAT(Cursor mycustomCursor) {

    if (mycustomCursor != null) {
      mycustomCursor.moveToFirst();
    }

    String myTaskStrArr[] = new String[mycustomCursor.getCount()];

    for (int i = 0; i < mycustomCursor.getCount(); i++) {

      myTaskStrArr[i] = mycustomCursor.getString(0);
      mycustomCursor.moveToNext();

    }
    mycustomCursor.close();

    return myTaskStrArr;
  }

  /**
   * Same walk as courserToObjectArrCAT, but builds a OneTodo per row; an empty result gives an
   * empty list, and the cursor is closed.
   */
  public ArrayList<OneTodo> courserToObjectArrTask(Cursor mycustomCursor) {

    if (mycustomCursor != null) {
      mycustomCursor.moveToFirst();
    }

    ArrayList<OneTodo> myTaskArr = new ArrayList<OneTodo>();

    for (int i = 0; i < mycustomCursor.getCount(); i++) {

      myTaskArr.add(courserToObject(mycustomCursor));

      mycustomCursor.moveToNext();

    }
    mycustomCursor.close();

    return myTaskArr;
  }

  //FATCH TASKS OF ONE CATEGORY
  public Cursor TasksByCategory(String category_name) {
    // Category name sits at index 4 and time at 5, unlike the task projection, so this cursor must
    // not go to courserToObject.
    return mDb.query(viewTasks, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_CATEGORY_NAME, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        KEY_CATEGORY_NAME + "=?", new String[]{category_name}, null, null, null);
  }

  //FATCH ONE TASK BY ID
  public Cursor TasksById(int task_id) {
    // Same projection as TasksByCategory, matched on a single id.
    return mDb.query(viewTasks, new String[]{KEY_ROW_ID_TASKS, KEY_TITLE, KEY_DESCRIPTION, KEY_TASK_PRIORITY, KEY_CATEGORY_NAME, KEY_TIME, KEY_DATE, KEY_ROW_ALARM_ID, KEY_CAT_TXT},
        KEY_ROW_ID_TASKS + "='" + task_id + "'", null, null, null, null);
  }

  //DETETE ONE CATEGORY BY CATEOGORY ID
  public boolean deleteCategory(String id) {
    // The id is bound as a parameter; tasks in that category are left untouched.
    return mDb.delete(DATABASE_TABLE_2,
        KEY_ROW_ID_CATEGORY + " = ?",
        new String[]{id}) > 0;
  }

  //DETETE ONE CATEGORY BY CATEOGORY NAME
  public boolean deleteCategoryByName(String name) {
    // Removes only the category row; deleteCategoryByNameForTaskDeletion removes its tasks.
    return mDb.delete(DATABASE_TABLE_2,
        KEY_CATEGORY_NAME + " = ?",
        new String[]{name}) > 0;
  }

  //DETETE ALL TASKS BY CATEOGORY TEXT
  public boolean deleteCategoryByNameForTaskDeletion(String name) {
    // Deletes from Tasks, not Category: every task whose category text equals name.
    return mDb.delete(DATABASE_TABLE_1,
        KEY_CAT_TXT + " = ?",
        new String[]{name}) > 0;
  }
}
