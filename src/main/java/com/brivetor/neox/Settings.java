/*
 * Edits two settings kept in different stores. The parental lock switch is a string in the default
 * shared preferences, and the lock password is a string in the "MyPrefs" file, the same file the
 * tests fill before a locked channel asks for it. The checkbox writes on every change, but the
 * password is written only on Save and only when it is not empty.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

/** The parental lock (security_list, "1" = on) and its password (MyPrefs, STORAGE_PASSWORD). */
public class Settings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        final SharedPreferences lockPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        CheckBox lockBox = findViewById(R.id.checkbox_lock);
        // A missing key counts as "1", so the lock shows as on before the user has ever touched
        // it.
        lockBox.setChecked(lockPrefs.getString("security_list", "1").equals("1"));
        lockBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // commit writes synchronously and returns only once the value is stored.
                lockPrefs.edit().putString("security_list", isChecked ? "1" : "0").commit();
            }
        });
        final EditText passwordInput = findViewById(R.id.edit_password);
        passwordInput.setText(prefs.getString("STORAGE_PASSWORD", ""));
        findViewById(R.id.button_save_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                // An empty field is refused, so a saved password can be changed from this screen
                // but never cleared.
                if (password.isEmpty()) {
                    Toast.makeText(Settings.this, "The password can't be empty", Toast.LENGTH_SHORT).show();
                } else {
                    prefs.edit().putString("STORAGE_PASSWORD", password).commit();
                    Toast.makeText(Settings.this, "Password saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
