/*
 * Shows one stored task, read by the int "RowID" extra of the launching intent, and lets the user
 * open it in EditTask or delete it. onCreate binds the views and fonts, opens a DbAdapter and
 * fills the screen, and onResume repeats the fetch and fill with a new adapter so edits appear on
 * return. The priority text picks the background colour of a strip view, and an empty title,
 * description or time is hidden. Deleting removes the row, cancels the task's alarm broadcast and
 * returns to MainActivity. An interstitial ad is requested on create and shown on back press if it
 * has loaded.
 */
package com.dortenex.digitalvalley.todo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class OneTask extends AppCompatActivity {
    TextView txtTitle;
    TextView txtDicription;
    TextView txtCategry;
    /**
     * A plain view whose background colour marks the task's priority, set the same way in onCreate
     * and onResume.
     */
    View itemColor;
    private TextView txtTimeFromTo;
    /**
     * Holds the row ID as text, but both onCreate and onResume set it to GONE, so it is never
     * shown.
     */
    private TextView txtid;
    /**
     * Opened in onCreate, then closed and replaced by a newly opened adapter on each resume; the
     * delete handler uses whichever one is current.
     */
    DbAdapter myAdapter;
    private Toolbar toolbar;
    /**
     * The record last fetched; the delete handler reads its alarm ID after the row itself is gone.
     */
    private OneTodo mOneRecord = new OneTodo();
    public Calendar month;
    /**
     * Built in onCreate before requestNewInterstitial runs, because that method calls it straight
     * away.
     */
    private InterstitialAd interstitialAd;

    /**
     * Gives the interstitial its unit ID, attaches a listener and then starts the load, so the
     * unit ID is set before loadAd. Devices added with addTestDevice receive test ads.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("CA70A5C4C343AA181F0444C30890394C")
                .addTestDevice("8DF2DE15D35568C3B036E7A02C490033")
                .addTestDevice("DE2F33D2BA931C68F05167267B0F8791")
                .addTestDevice("2D49282B17104046F3705814D0316F86")
                .build();

        interstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_AD_INTERSTITIAL_UNIT_ID));
        new AdRequest.Builder().addTestDevice("AE02083A3B91DD56F68A7B73CF4CC09A").addTestDevice("CA70A5C4C343AA181F0444C30890394C").addTestDevice("8DF2DE15D35568C3B036E7A02C490033").addTestDevice("DE2F33D2BA931C68F05167267B0F8791").addTestDevice("2D49282B17104046F3705814D0316F86")
                .build();
        // A finished load and a failed load both load a banner request into mAdView. mAdView is
        // bound in onCreate before this method is called, so it is set when these callbacks fire.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                AdRequest adRequest = new AdRequest.Builder().addTestDevice("AE02083A3B91DD56F68A7B73CF4CC09A").addTestDevice("CA70A5C4C343AA181F0444C30890394C").addTestDevice("8DF2DE15D35568C3B036E7A02C490033").addTestDevice("DE2F33D2BA931C68F05167267B0F8791").addTestDevice("2D49282B17104046F3705814D0316F86").build();
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("AE02083A3B91DD56F68A7B73CF4CC09A").addTestDevice("CA70A5C4C343AA181F0444C30890394C").addTestDevice("8DF2DE15D35568C3B036E7A02C490033").addTestDevice("DE2F33D2BA931C68F05167267B0F8791").addTestDevice("2D49282B17104046F3705814D0316F86").build();
                mAdView.loadAd(adRequest);
            }
        });

        // The load runs asynchronously, so isLoaded in onBackPressed becomes true only once
        // onAdLoaded has fired.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Reads the record again on every resume, so changes saved in EditTask show up on return. This
     * also runs right after onCreate, so the first display fetches the row twice.
     */
    protected void onResume() {

        super.onResume();
        // The adapter from onCreate or from the previous resume is closed before a new one is
        // opened in its place.
        myAdapter.close();
        myAdapter = new DbAdapter(this);
        myAdapter.open();
        // getExtras must not be null. If "RowID" is missing, getInt returns 0, and 0 is passed to
        // fetchoneTask.
        mOneRecord = myAdapter.fetchoneTask(getIntent()
                .getExtras().getInt("RowID"));
        txtid.setText(String.valueOf(getIntent().getExtras().getInt("RowID")));
        txtid.setVisibility(View.GONE);
        txtTitle.setText(mOneRecord.getTitle());
        getSupportActionBar().setTitle(mOneRecord.getTitle());
        // Unlike onCreate, this also sets VISIBLE in the else branch, so a title that was empty
        // and is later filled in through an edit shows again.
        if (txtTitle.getText().toString().equalsIgnoreCase("")) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
        }
        txtDicription.setText(mOneRecord.getDiscreption());
        if (txtDicription.getText().toString().equalsIgnoreCase("")) {
            txtDicription.setVisibility(View.GONE);
        } else {
            txtDicription.setVisibility(View.VISIBLE);
        }
        // The category is always shown, even when empty.
        txtCategry.setText(mOneRecord.getCategorey());
        try {

            // The priority colour comes from matching the priority case-insensitively against the
            // heigh_str and medium_str resources. Any other text gets the third colour. If
            // getPreority() returns null, the call throws, and the catch gives the same fallback
            // colour.
            if (mOneRecord.getPreority().equalsIgnoreCase(getResources().getString(R.string.heigh_str))) {
                itemColor.setBackgroundColor(Color.parseColor("#B31E24"));
            } else if (mOneRecord.getPreority().equalsIgnoreCase(getResources().getString(R.string.medium_str))) {
                itemColor.setBackgroundColor(Color.parseColor("#FAC70F"));

            } else {
                itemColor.setBackgroundColor(Color.parseColor("#BBCE5A"));

            }
        } catch (Exception e) {
            itemColor.setBackgroundColor(Color.parseColor("#BBCE5A"));

        }
        // Date and time are joined by one space. With both empty the text is " ", which trim turns
        // into "", so the view is hidden. A null date or time becomes the text "null" and stays
        // visible.
        txtTimeFromTo.setText(mOneRecord.getDate() + " " + mOneRecord.getTime());
        if (txtTimeFromTo.getText().toString().trim().equalsIgnoreCase("")) {
            txtTimeFromTo.setVisibility(View.GONE);
        }

    }

    /**
     * The banner view, bound in onCreate; ads are loaded into it only from the interstitial
     * listener.
     */
    private AdView mAdView;

    /**
     * Binds the views, loads the fonts and fills the screen from the record. The InterstitialAd
     * made here gets its unit ID and first load from requestNewInterstitial.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_task);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // Both the interstitial and mAdView are set up before requestNewInterstitial, which uses
        // the first directly and the second in its callbacks.
        interstitialAd = new InterstitialAd(this);
        mAdView = (AdView) findViewById(R.id.adView);
        requestNewInterstitial();

        txtid = (TextView) findViewById(R.id.one_tasktaskTimeZone);
        txtTitle = (TextView) findViewById(R.id.one_tasktaskTitleItem);
        txtDicription = (TextView) findViewById(R.id.one_tasktaskDiscriptionItem);
        txtCategry = (TextView) findViewById(R.id.one_tasktaskNotesItem);
        // Both fonts are read from the app's assets; the time text also gets the italic one
        // further down.
        Typeface boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "robotobold.ttf");
        Typeface italicTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "robotoitalic.ttf");
        txtTitle.setTypeface(boldTypeface);
        txtDicription.setTypeface(italicTypeface);
        txtCategry.setTypeface(italicTypeface);
        itemColor = findViewById(R.id.one_tasktaskColor);

        txtTimeFromTo = (TextView) findViewById(R.id.one_tasktaskTimeItem);

        // This first adapter stays open until onResume closes it.
        myAdapter = new DbAdapter(this);
        myAdapter.open();
        mOneRecord = myAdapter.fetchoneTask(getIntent()
                .getExtras().getInt("RowID"));
        txtid.setText(String.valueOf(getIntent().getExtras().getInt("RowID")));
        txtid.setVisibility(View.GONE);
        txtTitle.setText(mOneRecord.getTitle());
        getSupportActionBar().setTitle(mOneRecord.getTitle());

        txtDicription.setText(mOneRecord.getDiscreption());
        txtCategry.setText(mOneRecord.getCategorey());
        txtTimeFromTo.setTypeface(italicTypeface);
        txtTimeFromTo.setText(mOneRecord.getDate() + " " + mOneRecord.getTime());

        // This only hides the view; onResume runs next and sets the visibility both ways.
        if (txtTitle.getText().toString().equalsIgnoreCase("")) {
            txtTitle.setVisibility(View.GONE);
        }

        txtDicription.setText(mOneRecord.getDiscreption());
        if (txtDicription.getText().toString().equalsIgnoreCase("")) {
            txtDicription.setVisibility(View.GONE);
        }
        try {

            // The colours here must match the ones in onResume, or the strip would change colour
            // when the activity resumes.
            if (mOneRecord.getPreority().equalsIgnoreCase(getResources().getString(R.string.heigh_str))) {
                itemColor.setBackgroundColor(Color.parseColor("#B31E24"));
            } else if (mOneRecord.getPreority().equalsIgnoreCase(getResources().getString(R.string.medium_str))) {
                itemColor.setBackgroundColor(Color.parseColor("#FAC70F"));

            } else {
                itemColor.setBackgroundColor(Color.parseColor("#BBCE5A"));

            }
        } catch (Exception e) {
            itemColor.setBackgroundColor(Color.parseColor("#BBCE5A"));

        }
        if (txtTimeFromTo.getText().toString().trim().equalsIgnoreCase("")) {
            txtTimeFromTo.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.one_task, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; other items go to the default handling.
        int id = item.getItemId();
        switch (id) {

            // Passes the same "RowID" and "IdName" extras on, plus "editClicked" as the String
            // "true" rather than a boolean; once EditTask returns, onResume shows the saved
            // values.
            case R.id.edit:

                Intent intent = new Intent(OneTask.this, EditTask.class);
                intent.putExtra("RowID", getIntent().getExtras().getInt(
                        "RowID"));
                intent.putExtra("editClicked", "true");
                intent.putExtra("IdName", getIntent()
                        .getStringExtra("IdName"));
                startActivity(intent);
                return true;

            // Nothing is deleted until the positive button is pressed; because the dialog is
            // cancelable, back dismisses it without deleting.
            case R.id.delete:

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        OneTask.this);
                alertDialog.setMessage(getResources().getString(R.string.delete_task));
                alertDialog.setCancelable(true);
                alertDialog.setIcon(R.drawable.bg_blue);
                alertDialog.setPositiveButton(getResources().getString(R.string.yes_str),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                final TextView txti = (TextView) findViewById(R.id.one_tasktaskIdNameItem);
                                // The row ID picks the database row to delete.
                                int rowId = getIntent().getExtras().getInt("RowID");
                                Intent alarmIntent = new Intent(
                                        getApplicationContext(),
                                        AlarmStopSnooze.class);
                                // AlarmManager.cancel removes alarms whose PendingIntent matches
                                // this one, meaning the same AlarmStopSnooze intent by
                                // Intent.filterEquals and the same request code. Here the request
                                // code is the task's alarm ID.
                                PendingIntent pIntent = PendingIntent
                                        .getBroadcast(
                                                getApplicationContext(),
                                                mOneRecord
                                                        .getAlarmId(),
                                                alarmIntent, 0);
                                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                                // The row is deleted before the alarm is cancelled; this works
                                // because mOneRecord was fetched earlier and still holds the alarm
                                // ID.
                                myAdapter.deleteTask(rowId);

                                alarmManager.cancel(pIntent);
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.delete_a),
                                        Toast.LENGTH_SHORT).show();
                                Intent m = new Intent(OneTask.this, MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in this
                                // task to the front and finishes the activities above it, this one
                                // included.
                                m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(m);
                            }
                        });
                alertDialog.setNegativeButton(getResources().getString(R.string.no_str),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog dlg = alertDialog.create();
                dlg.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Only the default view state is saved and restored; the task itself is read again from the
     * database on each resume.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if a load has already completed, and before super finishes the
        // activity.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        // super is called even when the ad is shown, so this activity finishes while the ad
        // appears on top.
        super.onBackPressed();
    }
}
