/*
 * Acts as the launch gate. A background task asks the server for the latest version code and
 * compares it with the installed versionCode. If the server's code is higher, a dialog appears
 * that can only be left through a choice: Update opens Global's web URL and closes this screen,
 * while Continue goes to the menu. A failed request or parse, or a code that is not higher, goes
 * straight to the menu.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

/** Offers the update page when the server knows a newer version, else opens the main menu. */
public class CheckAppVersion extends Activity {
    Global app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_app_version);
        app = (Global) getApplication();
        new VersionTask().execute();
    }

    /** Opens the main menu with every extra that this screen got. */
    private void openMenu() {
        Intent intent = new Intent(this, Choose_slider.class);
        // Copies every extra of the starting intent onto the new one. Finishing afterwards keeps
        // this screen out of the back stack.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setMessage("A new version is available")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getWebUrl())));
                        finish();
                    }
                })
                .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openMenu();
                    }
                })
                .show();
    }

    private class VersionTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Sends this screen's extras with the request. A null or unparsable answer throws
                // here and ends in the catch.
                JSONObject answer = new JSONObject(app.request("version.php", getIntent().getExtras()));
                // Reads "code" from the first entry of the "version" array. A missing key, an
                // empty array or non-numeric text throws, and the catch then returns null.
                return Integer.parseInt(answer.getJSONArray("version").getJSONObject(0).getString("code"));
            } catch (Exception e) {
                Log.v("version", "server not asked: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer serverVersion) {
            // Runs on the main thread, where the dialog can be shown. For example, a server code
            // of 12 against an installed 11 shows the dialog; 11 against 11, or null, falls
            // through to openMenu.
            try {
                if (serverVersion != null
                        && serverVersion > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                    showUpdateDialog();
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("version", e.getMessage());
            }
            openMenu();
        }
    }
}
