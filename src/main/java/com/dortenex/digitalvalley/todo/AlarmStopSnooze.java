package com.dortenex.digitalvalley.todo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver a task's alarm targets. OneTask's delete cancels the alarm through a PendingIntent
 * to this class; nothing here sets an alarm, so it has nothing to do when one fires.
 */
public class AlarmStopSnooze extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
