package com.dortenex.digitalvalley.todo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the schema at version 1, with a Category table, a Tasks table and the views over them.
 */
public class SQliteHelper extends SQLiteOpenHelper {

	static final String colID = "_id";
	static final String colTitle = "Task_title";
	static final String colDescription = "Task_description";
	static final String colTime = "Task_time";
	static final String colAlarmID = "alarm_id";
	static final String colDate = "Task_date";
	static final String colDateTimeMillis = "Task_date_time_milli";
	static final String colTaskPriority = "Task_priority";
	static final String colCatTxt = "Task_cat_txt";
	/**
	 * Both tables key on "_id", which CursorAdapter requires in any cursor it binds.
	 */
	static final String colCategoryID = "_id";
	static final String colCategoryName = "Category_name";

	static final String dbName = "TaskReminderDataBase";
	static final String TasksTable = "Tasks";
	static final String CategoryTable = "Category";
	static final String viewTasks = "ViewTasks";
	static final String viewCat = "ViewCategory";

	public SQliteHelper(Context context) {
		// Raising this version number makes onUpgrade run on existing installs.
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// With AUTOINCREMENT, ids of deleted rows are never handed out again.
		db.execSQL("CREATE TABLE " + CategoryTable + " (" + colCategoryID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ colCategoryName + " TEXT );");

		// alarm_id is separate from _id. The delete path uses it as the PendingIntent request
		// code.
		db.execSQL("CREATE TABLE " + TasksTable + "(" + colID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + colAlarmID
				+ " INTEGER, " + colTitle + " TEXT, " + colDescription + " TEXT, " + colTaskPriority + " TEXT, "
				+ colTime + " TEXT, " + colDate + " TEXT, " + colDateTimeMillis + " INTEGER , " + colCatTxt + " TEXT );");

		// Every task with the name of its category, matched on the category text the task keeps.
		db.execSQL("CREATE VIEW " + viewTasks + " AS SELECT " + TasksTable + "." + colID + " AS " + colID + ", " + colTitle
				+ ", " + colDescription + ", " + colTaskPriority + ", " + colTime + ", " + colDate + ", " + colCategoryName
				+ ", " + colAlarmID + ", " + colCatTxt + " FROM " + TasksTable + " LEFT JOIN " + CategoryTable + " ON "
				+ colCatTxt + " = " + colCategoryName + ";");
		db.execSQL("CREATE VIEW " + viewCat + " AS SELECT " + colCategoryID + ", " + colCategoryName + " FROM "
				+ CategoryTable + ";");
		// A delete through ViewTasks deletes the task's row.
		db.execSQL("CREATE TRIGGER " + viewTasks + "_delete INSTEAD OF DELETE ON " + viewTasks + " BEGIN DELETE FROM "
				+ TasksTable + " WHERE " + colID + " = old." + colID + "; END;");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables and their views, which discards every stored task and category, then
		// builds the schema again.
		db.execSQL("DROP VIEW IF EXISTS " + viewTasks);
		db.execSQL("DROP VIEW IF EXISTS " + viewCat);
		db.execSQL("DROP TABLE IF EXISTS " + TasksTable);
		db.execSQL("DROP TABLE IF EXISTS " + CategoryTable);
		onCreate(db);
	}

}
