/*
 * Edits one existing task chosen by the RowID extra: onCreate loads the task, fills the title,
 * description and priority controls, and fills a category spinner from the Category table, adding
 * the default category first if the table is empty. A custom action bar holds done and cancel;
 * done writes title, description, priority and the chosen category text back through
 * DbAdapter.updateTask and closes the activity, while cancel closes it without saving. priority,
 * Spiner_txt_cat and Spiner_text are shared by onCreate, the spinner listener and the done
 * handler, so the value last set is what gets saved.
 */
package com.dortenex.digitalvalley.todo;

import android.app.AlarmManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;

public class EditTask extends AppCompatActivity {

  EditText title;
  EditText description;
  RadioGroup periorities;
  RadioButton high, medium, low;
  boolean alarmSet = false;
  Button SetTime, SetDate, SetAlarm;
  private int devider = 10000;
  Spinner spinCat;
  Calendar myCalendar = Calendar.getInstance();
  Calendar myCalendarForAlarm = Calendar.getInstance();

  AlarmManager am;
  String priority;
  /**
   * Built with the activity as its context; it is opened only inside onCreate and the done
   * handler, each time followed by close.
   */
  DbAdapter myAdapter = new DbAdapter(this);
  String TimeGetFromPicker = "";
  String DateGetFromPicker = "";
  /**
   * Set to the spinner position plus one and passed to updateTask as the category number.
   */
  int Spiner_text = 1;
  String Spiner_Priority, Spiner_txt_cat;
  String[] myCAT;


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, which runs further down.
    getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

    final LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
        .getSystemService(LAYOUT_INFLATER_SERVICE);
    View customActionBarView = inflater.inflate(R.layout.actionbar_custom_view_done_cancel, null);

    customActionBarView.findViewById(R.id.actionbar_done).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Saving is refused only when both fields are empty; a blank title with a description, or
        // the reverse, is saved.
        if (TextUtils.isEmpty(title.getText().toString()) && TextUtils.isEmpty(description.getText().toString())) {

          Toast.makeText(getApplicationContext(), getResources().getString(R.string.plz_enter_tit), Toast.LENGTH_LONG).show();
        } else {

          // If no radio button is checked, priority keeps the task's stored value.
          switch (EditTask.this.periorities.getCheckedRadioButtonId()) {

            // Priority is stored as the resource string, which onCreate matches back with
            // equalsIgnoreCase.
            case R.id.radioHigh:
              priority = getResources().getString(R.string.heigh_str);
              break;
            case R.id.radioMedium:
              priority = getResources().getString(R.string.medium_str);
              break;
            case R.id.radioLow:
              priority = getResources().getString(R.string.low_str);
              break;
          }//end of inner switch

          myAdapter.open();
          // RowID defaults to 1 if the extra is missing, the same default onCreate reads with, so
          // the loaded and the updated row are the same.
          myAdapter.updateTask("" + getIntent().getExtras().getInt("RowID", 1), title.getText().toString(),
              description.getText().toString(), priority, Spiner_text,Spiner_txt_cat);
          myAdapter.close();
          finish();
        }//end of else


      }//end of onclick
    });

    customActionBarView.findViewById(R.id.actionbar_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    final ActionBar actionBar = getSupportActionBar();
    // Shows only the custom view, hiding the home icon and the title.
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM
        | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
    actionBar.setCustomView(customActionBarView, new ActionBar.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    setContentView(R.layout.edit_task_just);

    // This is the category text saved if the user never changes the spinner and the task's own
    // category is not listed.
    Spiner_txt_cat = getResources().getString(R.string.defult_cat);
    title = (EditText) findViewById(R.id.etTitle);
    description = (EditText) findViewById(R.id.etDescription);
    periorities = (RadioGroup) findViewById(R.id.Periority);
    high = (RadioButton) findViewById(R.id.radioHigh);
    medium = (RadioButton) findViewById(R.id.radioMedium);
    low = (RadioButton) findViewById(R.id.radioLow);
    spinCat = (Spinner) findViewById(R.id.spincat);

    myAdapter.open();

    myAdapter.open();// open database

    // Loads the row the list passed in; a missing extra falls back to id 1.
    OneTodo myToDo = myAdapter.fetchoneTask(getIntent().getExtras().getInt("RowID", 1));

    title.setText(myToDo.getTitle());
    description.setText(myToDo.getDiscreption());
    priority = myToDo.getPreority();
    // A stored priority matching none of the three strings leaves every radio unchecked, and it is
    // saved unchanged unless the user picks one.
    if (getResources().getString(R.string.heigh_str).equalsIgnoreCase(priority)) {
      high.setChecked(true);
    } else if (getResources().getString(R.string.medium_str).equalsIgnoreCase(priority)) {
      medium.setChecked(true);
    } else if (getResources().getString(R.string.low_str).equalsIgnoreCase(priority)) {
      low.setChecked(true);
    }

    // This first query is used only for its row count.
    Cursor allCat = myAdapter.fetchAllCAT();
    myCAT = new String[allCat.getCount()];
    allCat.close();

    alarmSet = false;
    if (myCAT.length == 0) {
      // Guarantees the spinner has at least one entry; addCategory also shows its toast.
      myAdapter.addCategory(getResources().getString(R.string.defult_cat));
    }

    // Reads the names again so a newly added default is included.
    Cursor c = myAdapter.fetchAllCAT();
    myCAT = new String[c.getCount()];

    if (c.moveToFirst()) {
      for (int i = 0; i < c.getCount(); ++i) {

        myCAT[i] = c.getString(0);

        c.moveToNext();


      }
    }

    c.close();
    myAdapter.close();

    final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, myCAT);

    spinCat.setAdapter(spinnerArrayAdapter);
    // The spinner starts on the task's category, which is then saved if the user never changes it.
    int taskCat = Arrays.asList(myCAT).indexOf(myToDo.getCategorey());
    if (taskCat >= 0) {
      spinCat.setSelection(taskCat);
      Spiner_txt_cat = myCAT[taskCat];
    }
    spinCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // ArrayAdapter item ids equal positions, so the first entry gives 1.
        Spiner_text = ((int) spinnerArrayAdapter.getItemId(position)) + 1;

        // Replaces the category text that done will save.
        Spiner_txt_cat = myCAT[position];
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });

  }//end of onc create
}
