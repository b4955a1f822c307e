/*
 * Detail screen for one title. It takes the stream URL, name, description, poster URL, actors,
 * date, genre, language and history flag from its intent, shows them as one scrollable text, and
 * loads the poster with Picasso. Play forwards the same values to VOD_player and finishes this
 * screen; the back button behaves like system Back.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class Movie extends Activity {
	/**
	 * Static, so each new Movie overwrites the previous title's values; the play listener reads
	 * them when clicked.
	 */
	static String movieUrl;
	static String movieName;
	static String movieDescription;
	static String actors;
	static String imageUrl;
	static String releaseDate;
	static String genre;
	static String language;
	static String isHistory;
	TextView textViewName;
	TextView textViewDesc;
	ImageView imageViewImg;
	Button startVideo ;
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.movie);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		textViewName = findViewById(R.id.textView_image_name);
		// Selected state is needed for a marquee-ellipsized TextView to scroll.
		textViewName.setSelected(true);
		textViewDesc = findViewById(R.id.textView_description_edit);
		imageViewImg = findViewById(R.id.imageView_image_name);
		Intent i = getIntent();
		String activeCode = i.getExtras().getString("ACTIVECODE");
		String uid = i.getExtras().getString("UID");
		String serial = i.getExtras().getString("SERIAL");
		String model = i.getExtras().getString("MODEL");
		movieUrl = i.getExtras().getString("MOVIE");
		movieName = i.getExtras().getString("NAME");
		movieDescription = i.getExtras().getString("DESCRIPTION");
		imageUrl = i.getExtras().getString("IMG");
		actors = i.getExtras().getString("ACTORS");
		releaseDate = i.getExtras().getString("DATE");
		genre = i.getExtras().getString("GENRE");
		language = i.getExtras().getString("LANG");
		isHistory= i.getExtras().getString("IS_HISTORY") ;

		textViewName.setText(TitleFormatter.format(movieName));
		// Each section is a label from string resources followed by the value from the intent,
		// separated by blank lines.
		textViewDesc.setText(getResources().getString(R.string.description)+
							" \n \n"+
							movieDescription+
							              "\n \n "+
							    getResources().getString(R.string.language)+
							    " : "+
							language+
							          "\n \n "+
							    getResources().getString(R.string.genre)+
							    " : "+
							genre+
							      "\n \n "+
							    getResources().getString(R.string.actors)+
							    " : "+
							actors+
							       "\n \n "+
							    getResources().getString(R.string.date)+
							    " : "+releaseDate);
		// Without a movement method the text view clips long content instead of scrolling it.
		textViewDesc.setMovementMethod(new ScrollingMovementMethod());
		// fit() scales the poster to the ImageView's size, so Picasso waits until the view has
		// been measured before loading.
		RequestCreator posterRequest = Picasso.with(getBaseContext()).load(imageUrl);
		posterRequest.fit();
		posterRequest.into(imageViewImg);
		startVideo= findViewById(R.id.play_button);
		backButton = findViewById(R.id.back_button);
		// Gives play the initial focus, so the center key starts it without navigation.
		startVideo.requestFocus();

		backButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		startVideo.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
					// The description is sent under "DESC" here, although it arrived as
					// "DESCRIPTION"; VOD_player must read that key.
					Intent intentVod = new Intent(Movie.this, VOD_player.class);
					intentVod.putExtra("MOVIE", movieUrl);
					intentVod.putExtra("NAME",movieName);
					intentVod.putExtra("DESC", movieDescription);
					intentVod.putExtra("ACTORS",actors);
					intentVod.putExtra("DATE", releaseDate);
					intentVod.putExtra("GENRE", genre);
					intentVod.putExtra("LANG", language);
					intentVod.putExtra("IMG", imageUrl);
					intentVod.putExtra("IS_HISTORY" , isHistory);
					startActivity(intentVod);
					// Finishing removes this screen, so Back from the player does not return to
					// it.
					finish();
			}

		});
	}
}
