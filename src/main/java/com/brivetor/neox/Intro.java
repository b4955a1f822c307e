/*
 * Splash screen that plays a bundled video and then opens Login when a network is connected, or
 * No_cnx when not. The same choice is made when the video completes, when any touch is released,
 * and on the DPAD center or Enter key. On API 15 and below the video is skipped and the choice is
 * made at once in onCreate. Before that, onCreate opens the database through DatabaseHelper, calls
 * its onUpgrade from version 0 to 1, and closes it.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;
import android.widget.VideoView;

public class Intro extends Activity{


	VideoView videoView;
	String videoUri;
    DatabaseHelper dbHelper;
    int sdkVersion;

	/**
	 * Used only on the API 15-and-below path; the other paths use NetworkChecker.isConnected. It
	 * returns true only when an active network exists and reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		switch (action){
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				Intent intent;
				if(NetworkChecker.isConnected(Intro.this)) {
					intent = new Intent(getBaseContext(), Login.class);
				}
				else {
					videoView.stopPlayback();
					Toast.makeText(Intro.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
					intent = new Intent(getBaseContext(), No_cnx.class);
				}
				startActivity(intent);
				finish();
				break;
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        sdkVersion = Build.VERSION.SDK_INT;
		dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toast.makeText(getBaseContext(), "Press OK to skip the Into", Toast.LENGTH_LONG).show();
        // Calls onUpgrade directly on every launch, regardless of the version stored in the
        // database.
        dbHelper.onUpgrade(db, 0, 1);
        dbHelper.close();
		float myDensity = getResources().getDisplayMetrics().density;
        // API 15 and below: no video, leave immediately.
        if(sdkVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            Intent intent;
            if (!isNetworkAvailable()) {
                Toast.makeText(Intro.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                intent = new Intent(getBaseContext(), No_cnx.class);
            }
            else {
                intent = new Intent(getBaseContext(), Login.class);
            }
            startActivity(intent);
            finish();
        } else {
            videoView = findViewById(R.id.videoView);

            // Both calls place the video surface above the window, so the layout cannot cover it.
            videoView.setZOrderMediaOverlay(true);
            videoView.setZOrderOnTop(true);
            // android.resource URI that names the raw video by its resource id inside this
            // package.
            videoUri = "android.resource://" + getPackageName() + "/" + R.raw.itvtheam;
			Uri uri = Uri.parse(videoUri);
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Intent intent;
                    if (NetworkChecker.isConnected(Intro.this)) {
                        intent = new Intent(getBaseContext(), Login.class);
                    } else {
                        videoView.stopPlayback();
                        Toast.makeText(Intro.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        intent = new Intent(getBaseContext(), No_cnx.class);
                    }
                    startActivity(intent);
                    finish();
                }
            });
        }
	}

	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		 if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
			 Intent intent;
			 if(NetworkChecker.isConnected(Intro.this)) {
				 intent = new Intent(getBaseContext(), Login.class);
			 }
			 else {
				 videoView.stopPlayback();
				 Toast.makeText(Intro.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
				 intent = new Intent(getBaseContext(), No_cnx.class);
			 }
			 startActivity(intent);
			 finish();
			 return true;
		 }
		 return super.onKeyDown(keyCode, event);
	 }

	@Override public void onResume()
	{
		super.onResume();
        videoView.start();
	}

}
