package com.brivetor.neox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Reports the start of a viewing session (the launching screen's account extras) to the server's session.php. */
public class SessionReporter {
    public SessionReporter(Context context) {
        final Global app = (Global) context.getApplicationContext();
        final Bundle extras = ((Activity) context).getIntent().getExtras();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    app.request("session.php", extras);
                } catch (Exception e) {
                    Log.v("session", "not reported: " + e);
                }
            }
        }).start();
    }
}
