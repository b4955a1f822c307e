/*
 * Offline screen whose retry button checks NetworkChecker.isConnected; when connected it opens
 * Login and finishes, otherwise it shows a toast and stays.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

public class No_cnx extends Activity {

	Button retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.no_internet);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		retryButton = findViewById(R.id.button_retry);
		// Checks the connection only when pressed; nothing retries on its own, so the user must
		// press again once the connection returns.
		retryButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
					if(NetworkChecker.isConnected(No_cnx.this)){
						Intent intent = new Intent(getBaseContext(),Login.class);
						startActivity(intent);
						finish();
					}
					else{
						Toast.makeText(No_cnx.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
					}
			}

		});
	}
}
