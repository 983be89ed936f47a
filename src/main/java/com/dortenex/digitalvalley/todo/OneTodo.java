/*
 * Carries one task row between DbAdapter and the screens as plain fields, each with a getter and
 * setter. A OneTodo left at its defaults, with null strings and zero ints, is what MainActivity
 * adds as a section header row.
 */
package com.dortenex.digitalvalley.todo;

/**
 * One task row as DbAdapter reads it; selected is set by ticking the row's checkbox in the list.
 */
public class OneTodo {
  /**
   * The database row id; OneTask and EditTask receive it as the int RowID extra.
   */
  int id;
  String title;
  String discreption;
  String preority;
  String time;
  String date;
  /**
   * Request code of the task's alarm; deleteTask returns it, as DbAdapterTest checks.
   */
  int alarmId;
  String categorey;
  boolean selected;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDiscreption() {
    return discreption;
  }

  public void setDiscreption(String discreption) {
    this.discreption = discreption;
  }

  public String getPreority() {
    return preority;
  }

  public void setPreority(String preority) {
    this.preority = preority;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public int getAlarmId() {
    return alarmId;
  }

  public void setAlarmId(int alarmId) {
    this.alarmId = alarmId;
  }

  public String getCategorey() {
    return categorey;
  }

  public void setCategorey(String categorey) {
    this.categorey = categorey;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
