/*
 * Feeds a RecyclerView of to-do cards split by header rows: position 0 is the overdue header, and
 * three more list positions given to the constructor are the today, tomorrow and next-seven-days
 * headers. getItemViewType returns the position itself, so onCreateViewHolder picks a layout per
 * position and the ViewHolder constructor skips view lookups for header positions. Data rows show
 * a task's title and category, keep a checkbox in step with the item's selected flag, and open
 * OneTask with that task's id when tapped. The separator positions live in static fields, so every
 * adapter instance and every ViewHolder reads the values from the latest constructor call.
 */
package com.dortenex.digitalvalley.todo;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.ViewHolder> {
  /**
   * Static so the static ViewHolder can compare against them; each new adapter overwrites them for
   * all instances.
   */
  static int todayTextviewSepetratorPositionInList = 0, tommorowTextviewSepetratorPositionInList = 0, nextSevenDaysTextviewSepetratorPositionInList = 0;

  /**
   * getItemCount uses its size, and both the click handler and the bind step index it by adapter
   * position.
   */
  private List<OneTodo> todoList;

  /**
   * The separator positions are list indexes into todoList, and the header rows must occupy
   * those indexes in the list.
   */
  public CardViewDataAdapter(List<OneTodo> todoList, int _todayTextviewSepetratorPositionInList, int _tommorowTextviewSepetratorPositionInList, int _nextSevenDaysTextviewSepetratorPositionInList) {
    this.todoList = todoList;
    todayTextviewSepetratorPositionInList = _todayTextviewSepetratorPositionInList;
    tommorowTextviewSepetratorPositionInList = _tommorowTextviewSepetratorPositionInList;
    nextSevenDaysTextviewSepetratorPositionInList = _nextSevenDaysTextviewSepetratorPositionInList;
  }


  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {


    // Because viewType is the position, this check runs first, so position 0 always gets the
    // overdue header even if another separator is also 0.
    if (viewType == 0) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_row_over_due, null);

      ViewHolder mViewHolder = new ViewHolder(view, parent.getContext(), 0, new ViewHolder.MyItemClickListner() {
        @Override
        public void onItemClick(View v) {
        }
      });
      return mViewHolder;
    }

    // Header holders get a click listener that does nothing, and the ViewHolder never registers it
    // for header positions anyway.
    if (viewType == todayTextviewSepetratorPositionInList) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_row_today, null);

      ViewHolder mViewHolder = new ViewHolder(view, parent.getContext(), todayTextviewSepetratorPositionInList, new ViewHolder.MyItemClickListner() {
        @Override
        public void onItemClick(View v) {
        }
      });
      return mViewHolder;
    }

    if (viewType == tommorowTextviewSepetratorPositionInList) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_row_tommorow, null);

      ViewHolder mViewHolder = new ViewHolder(view, parent.getContext(), tommorowTextviewSepetratorPositionInList, new ViewHolder.MyItemClickListner() {
        @Override
        public void onItemClick(View v) {
        }
      });
      return mViewHolder;
    }

    if (viewType == nextSevenDaysTextviewSepetratorPositionInList) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_row_next7days, null);

      ViewHolder mViewHolder = new ViewHolder(view, parent.getContext(), nextSevenDaysTextviewSepetratorPositionInList, new ViewHolder.MyItemClickListner() {
        @Override
        public void onItemClick(View v) {
        }
      });
      return mViewHolder;
    }


    // Any position that matches no header gets a task card; with separators 3, 6 and 9, position 4
    // lands here.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_row, null);

    // 1000000 is passed instead of the position so the ViewHolder treats this as a data row and
    // looks up its views, which holds unless a separator equals 1000000.
    ViewHolder mViewHolder = new ViewHolder(view, parent.getContext(), 1000000, new ViewHolder.MyItemClickListner() {
      @Override
      public void onItemClick(View v) {

        parent.getContext().startActivity(new Intent(parent.getContext(), OneTask.class).putExtra("RowID", todoList.get(viewType).getId()));
      }
    });
    return mViewHolder;
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, final int i) {
    // Header rows bind nothing. Their holders have no title, category or checkbox views set.
    if (i == 0 || i == todayTextviewSepetratorPositionInList || i == nextSevenDaysTextviewSepetratorPositionInList || i == tommorowTextviewSepetratorPositionInList) {
    } else {
      // Data holders are bound at position i, which always matches the position they were created
      // for.
      viewHolder.tvName.setText(todoList.get(i).getTitle());
      viewHolder.tvCategory.setText(todoList.get(i).getCategorey());
      // The checkbox shows the item's stored selection on every bind.
      viewHolder.chkSelected.setChecked(todoList.get(i).isSelected());
      // The tag carries the item into the click listener below, which reads it back with getTag.
      viewHolder.chkSelected.setTag(todoList.get(i));

      // Each bind replaces the previous listener; it captures i, so it updates the entry at the
      // position bound last.
      viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          CheckBox cb = (CheckBox) v;
          OneTodo todo = (OneTodo) cb.getTag();

          // Writes the new checked state into the model, so the next bind restores it rather than
          // showing the checkbox's old state.
          todo.setSelected(cb.isChecked());
          todoList.get(i).setSelected(cb.isChecked());
        }
      });
    }

  }


  @Override
  public int getItemCount() {
    return todoList.size();
  }

  public List<OneTodo> getTodoList() {
    return todoList;
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position makes every row its own view type, so RecyclerView keeps a separate
    // recycle pool per position and onCreateViewHolder can compare viewType with the separator
    // positions.
    return position;
  }

  /**
   * Holds a card's views; for header types the fields stay null and no click handling is attached.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvName;
    public TextView tvCategory;
    public CheckBox chkSelected;
    public MyItemClickListner mlistner;

    public ViewHolder(View itemLayoutView, Context c, int viewType, MyItemClickListner listner) {
      super(itemLayoutView);

      this.mlistner = listner;

      // Header types skip the lookups, so tvName, tvCategory and chkSelected stay null for them.
      if (viewType == 0 || viewType == todayTextviewSepetratorPositionInList || viewType == nextSevenDaysTextviewSepetratorPositionInList || viewType == tommorowTextviewSepetratorPositionInList) {
      } else {


        // Both typefaces are loaded from the app assets each time a data holder is created.
        AssetManager am = c.getApplicationContext().getAssets();
        Typeface robotoBold = Typeface.createFromAsset(am, "robotobold.ttf");
        Typeface robotoItalic = Typeface.createFromAsset(am, "robotoitalic.ttf");

        tvName = (TextView) itemLayoutView.findViewById(R.id.tvName);
        tvName.setTypeface(robotoBold);
        tvCategory = (TextView) itemLayoutView.findViewById(R.id.tvEmailId);
        tvCategory.setTypeface(robotoItalic);
        chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);

        // Only data rows route taps through onClick to mlistner.
        itemLayoutView.setOnClickListener(this);
      }
    }

    @Override
    public void onClick(View v) {
      mlistner.onItemClick(v);
    }

    public interface MyItemClickListner {
      void onItemClick(View v);
    }
  }
}
