/*
 * Activation-code entry screen that also acts on the state Enter saved in MyPrefs. onCreate reads
 * the device's ANDROID_ID, its wlan0 MAC address and its model once, and OK sends them to Enter
 * together with the typed code. The saved code is pre-filled. Saved flags that are both "true"
 * forward straight to Enter, a rejected account or a server failure shows a toast, and Back leaves
 * for the home screen.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class Login extends Activity {

	EditText codeInput;
	Button okButton;
	Button cancelButton;
	SharedPreferences prefs;
	String enteredCode;
	int sdkVersion;

	/**
	 * Formats the hardware address of the interface named wlan0 as lowercase two-digit hex bytes
	 * separated by colons. It returns an empty string if there is no such interface, if it has no
	 * address, or if enumeration throws.
	 */
	public static String getMacAddress() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return "";
				}
				StringBuilder mac = new StringBuilder();
				for (byte b : macBytes) {
					mac.append(String.format("%02x", b & 0xFF) + ":");
				}
				// Drops the trailing colon; the check covers an empty address array.
				if (mac.length() > 0) {
					mac.deleteCharAt(mac.length() - 1);
				}
				return mac.toString();
			}
		} catch (Exception ex) {
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		TextView textView = findViewById(R.id.textView_enter_code);
		codeInput = findViewById(R.id.editText_login);
		okButton= findViewById(R.id.button_login_ok);
		cancelButton = findViewById(R.id.button_login_cancel);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Read once and captured by the listeners below; Enter receives these as SERIAL and UID.
		final String serial = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		final String macAddress = getMacAddress();
		// Done hides the keyboard and makes the field unfocusable until Cancel restores
		// focusability.
		codeInput.setOnEditorActionListener(new OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		            codeInput.setFocusable(false);
		            codeInput.setFocusableInTouchMode(false);
		            Log.v("actionDonnnnne","pressed");
		            return true;
		        }
		        return false;
		    }
		});
		// Written by Enter after its last request; each is null until the first activation.
		String activeCode = prefs.getString("ACTIVECODE_SHARE", null);
		String uid = prefs.getString("UID_SHARE" , null);
		String serverOk = prefs.getString("SERVER_OK",null);
		String accountValide = prefs.getString("ACCOUNT_VALIDE" , null);
		// Spaces become underscores so the model contains no spaces when appended to the request
		// URL.
		final String model = Build.MODEL.replaceAll(" ", "_");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				codeInput.setText("");
				codeInput.setFocusable(true);
				codeInput.setFocusableInTouchMode(true);
			}
		});
		okButton.setOnClickListener(new Button.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Any non-empty code is accepted; only an empty field is refused.
					if(codeInput.length()>=1){
							enteredCode = codeInput.getText().toString();
							Intent intent = new Intent(getBaseContext(), Enter.class);
							intent.putExtra("ACTIVECODE",enteredCode);
							intent.putExtra("UID", macAddress);
							intent.putExtra("SERIAL", serial);
							intent.putExtra("MODEL", model);
							startActivity(intent);
							finish();
					}
					else{
						Toast.makeText(getBaseContext(), "No data was entred", Toast.LENGTH_LONG).show();
					}
				}

			});
			try{
				// setText with a null code leaves the field empty.
				codeInput.setText(activeCode);
			}catch (Exception e){
				Log.e("error_code_saved_in_box",e.getMessage());
			}
			// A remembered valid account goes back to Enter, which re-checks the saved code with
			// the current device values. Before the first activation the null flags throw here and
			// the catch absorbs it.
			try{if(serverOk.equals("true") && accountValide.equals("true")){
				Intent intent = new Intent(getBaseContext(),Enter.class);
				intent.putExtra("ACTIVECODE",activeCode);
				intent.putExtra("UID",macAddress);
				intent.putExtra("SERIAL", serial);
				intent.putExtra("MODEL", model);
				startActivity(intent);
				finish();
			}}catch(Exception e){
				Toast.makeText(getBaseContext(), "Everythings is fine", Toast.LENGTH_LONG);
			}
			// A rejected account stays on this screen with a notice.
			try{if(serverOk.equals("true") && accountValide.equals("false")){
				Toast.makeText(getBaseContext(), "invalid account", Toast.LENGTH_LONG).show();
			}}catch(Exception e){
				Log.v("account valide","non");
			}
			// "false" comes from Enter's error branch.
			try{if(serverOk.equals("false")){
				Toast.makeText(getBaseContext(), "problem was occurred", Toast.LENGTH_LONG).show();
			}}catch(Exception e){
				Log.v("server_ok","non");
			}
	}
	@Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent closeIntent = new Intent(Intent.ACTION_MAIN);
			closeIntent.addCategory(Intent.CATEGORY_HOME);
			closeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(closeIntent);
            if(sdkVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ) {
                finish();
            } else {
                finishAffinity();
            }
			return true;
		}
		return false; 
	 } 
}
