/*
 * Hosts a three-tab screen and a looping player for one raw audio resource. The listen tab hides
 * the fragment container and shows the player panel. The read and setting tabs hide that panel and
 * put a new Fragment_Read or Fragment_Setting into the container. Playback state is split across
 * the MediaPlayer field, the saved pause position and an "mp" key in the "MyPref" preferences that
 * marks playing. The play, stop and back handlers keep that key and the button icon in step.
 */
package com.jalratia.shreeswamisamarth;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvarix.Fragment_Read;
import com.evvarix.Fragment_Setting;

public class MainActivity extends Activity {
    /**
     * Created in onCreate but never started there. The first play tap releases it and builds a
     * replacement, so every player that actually runs comes from the play handler.
     */
    MediaPlayer mp = null;
    Button btnPlay, btnStop;
    LinearLayout listenLinear,readLinear,settingLinear;
    RelativeLayout relativeLayout;
    FrameLayout fragment_container;
    TextView txtListen,txtRead,txtSetting;
    ImageView imgPlay;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Null when the "mp" key is absent, which the code treats as not playing. It is reread from
     * preferences before use rather than kept current.
     */
    String isPlaying;
    /**
     * Milliseconds into the track, saved by the last pause. A value of 0 means start from the
     * beginning; both the initial value and the stop handler leave it at 0.
     */
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listenLinear=findViewById(R.id.listenLinear);
        readLinear=findViewById(R.id.readLinear);
        settingLinear=findViewById(R.id.settingLinear);
        relativeLayout=findViewById(R.id.relativeLayout);
        fragment_container=findViewById(R.id.fragment_container);
        txtListen=findViewById(R.id.txtListen);
        txtRead=findViewById(R.id.txtRead);
        txtSetting=findViewById(R.id.txtSetting);
        Typeface font = Typeface.createFromAsset(getAssets(), "font/gothic.ttf");
        txtListen.setTypeface(font);
        txtRead.setTypeface(font);
        txtSetting.setTypeface(font);

        // The read tab is shown at start. This first transaction is added to the back stack, so a
        // back press has a fragment entry to pop; onBackPressed therefore finishes the activity
        // explicitly.
        Fragment readFragment = new Fragment_Read();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragment_container, readFragment);
        transaction.commit();

        listenLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only visibility changes here; the fragment stays attached in the hidden
                // container and the player is untouched.
                fragment_container.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        readLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_container.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);

                // Each tap creates a new fragment instance and pushes another back-stack entry,
                // even when the read tab is already showing.
                Fragment readFragment = new Fragment_Read();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_container, readFragment);
                transaction.commit();

            }
        });

        settingLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_container.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);

                Fragment settingFragment = new Fragment_Setting();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_container, settingFragment);
                transaction.commit();

            }
        });

        btnPlay = findViewById(R.id.btnPlay);
        btnStop = findViewById(R.id.btnStop);
        // The flag is kept in private app preferences, so it outlives the activity and can still
        // be set when the app is next launched.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        mp = MediaPlayer.create(this, R.raw.sree_swami_samarth);

        isPlaying = pref.getString("mp", null);

        // A flag left from an earlier run makes the button show pause even though this freshly
        // created player has not started.
        if(isPlaying!=null) {
            btnPlay.setBackgroundResource(R.drawable.pause);
        } else {
            btnPlay.setBackgroundResource(R.drawable.play);
        }

            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again on each tap to choose between pause and resume.
                    // A flag left from an earlier run while this player is idle means resume.
                    isPlaying = pref.getString("mp", null);
                    // Both conditions are needed. A stale flag with an idle player goes to the
                    // resume branch. A running player without the flag also goes there and
                    // restarts from the saved position.
                    if(isPlaying!=null && mp.isPlaying()){
                        position = mp.getCurrentPosition();
                        mp.pause();
                        btnPlay.setBackgroundResource(R.drawable.play);
                        editor.remove("mp");
                        editor.commit();
                    }else{
                        // Resuming builds a new player, so the earlier position must be restored
                        // with seekTo.
                        // The old player is released first.
                        mp.release();
                        mp = MediaPlayer.create(MainActivity.this, R.raw.sree_swami_samarth);
                        // Looping is set on each new player because the setting does not carry
                        // over from the released one.
                        mp.setLooping(true);
                        // A position of 0 means stopped or never paused, so playback starts from the
                        // top.
                        if(position!=0){
                            mp.seekTo(position);
                            mp.start();
                        }else{
                            mp.start();
                        }

                        btnPlay.setBackgroundResource(R.drawable.pause);
                        editor.putString("mp", "playing");  // Saving string
                        editor.commit(); // Save the changes in SharedPreferences
                    }
                }
            });

            btnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stopped player cannot start again without being prepared, but the next
                    // play tap replaces it anyway.
                    mp.stop();
                    // Resetting the position makes the next play start from the beginning.
                    position=0;
                    btnPlay.setBackgroundResource(R.drawable.play);
                    editor.remove("mp");
                    editor.commit();
                }
            });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Builds a plain-text ACTION_SEND intent with an empty subject and shows the system
            // chooser. After the switch, the call still passes through to super, whose result is
            // returned.
            case R.id.action_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Download Shree Swami Samarth app " +
                        "https://play.google.com/store/apps/details?id=com.jalratia.shreeswamisamarth";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The player is stopped and the flag cleared so the next launch shows the play icon.
        // finish() closes the activity even when super only popped a fragment.
        super.onBackPressed();
        mp.stop();
        btnPlay.setBackgroundResource(R.drawable.play);
        editor.remove("mp");
        editor.commit();
        finish();
       }

    @Override
    protected void onDestroy() {
        // Releases whichever player the field holds now: the one from onCreate, or the latest one
        // built by the play handler.
        mp.release();
        super.onDestroy();
    }
}
