/*
 * Holds a category id and label; the constructor keeps the id as given and sets the label from the
 * default-category string resource, and either can be changed later through the setters.
 */
package com.dortenex.digitalvalley.todo;

import android.content.Context;

public class OneCategrey {
  int catID = 1;
  String catStr;

  public OneCategrey(Context c, int catID, String catStr) {
    this.catID = catID;
    this.catStr = c.getResources().getString(R.string.defult_cat);// assign default value to category
  }

  public int getCatID() {
    return catID;
  }

  public void setCatID(int catID) {
    this.catID = catID;
  }

  public String getCatStr() {
    return catStr;
  }

  public void setCatStr(String catStr) {
    this.catStr = catStr;
  }
}
