/*
 * Handles broadcasts by asking ActivityTracker whether an activity is visible. If one is, it reads
 * the active network from ConnectivityManager, stores the result in Global's flag and passes it to
 * onConnectionChecked on a newly created Choose_slider. Broadcasts arriving while no activity is
 * visible change nothing.
 */
package com.brivetor.neox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InternetConnector_Receiver extends BroadcastReceiver
{
    Global app;
    @Override
    public void onReceive(Context context, Intent intent)
    {
	// Any exception, including a failed cast of the application context to Global, is printed and
	// the broadcast is otherwise dropped.
	try {
        this.app = (Global) context.getApplicationContext();
        boolean activityVisible = ActivityTracker.isActivityVisible();

        Log.i("Activity is Visible ", "Is activity visible : "+ activityVisible);
            // Proceed only if activity is visible
            if (activityVisible) {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conn.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    app.setNetworkConnected(true);
                    Choose_slider menu = new Choose_slider();
                    menu.onConnectionChecked(true);

                } else {
                    app.setNetworkConnected(false);
                    Choose_slider menu = new Choose_slider();
                    menu.onConnectionChecked(false);
                }
            }
        } catch (Exception e) {
        e.printStackTrace();
    }
    }

}
