/*
 * Fetches the radio stations from the server and plays one stream at a time with a MediaPlayer. A
 * background task requests radio.php with this screen's extras, keeps the parsed "radios" array,
 * and copies each station's name and logo into a Bouquet row for BouquetAdapter. List positions
 * therefore match array indexes, which play relies on. Only one player exists at a time, because
 * play releases the previous one first and onPause releases it as well.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The stations of the server's radio.php; a tap plays that station, leaving the screen stops it. */
public class Radio extends Activity {
    Global app;
    /**
     * Stays null until the answer is parsed. A tap before then throws inside play and ends with
     * the "can't be played" toast.
     */
    JSONArray radios;
    ArrayList<Bouquet> stationRows = new ArrayList<Bouquet>();
    BouquetAdapter stationAdapter;
    MediaPlayer mediaPlayer;
    TextView playingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio);
        app = (Global) getApplication();
        playingText = findViewById(R.id.radio_playing);
        ListView stationList = findViewById(R.id.list_radios);
        stationAdapter = new BouquetAdapter(this, R.layout.y_row_nav_list, stationRows);
        stationList.setAdapter(stationAdapter);
        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        new RadiosTask().execute();
    }

    /** Plays the station at position, stopping the one before. */
    private void play(int position) {
        stop();
        try {
            JSONObject station = radios.getJSONObject(position);
            // Creates a new player for each station. prepareAsync buffers the stream without
            // blocking the screen, and the listener starts playback once it is ready.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(station.getString("url"));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            mediaPlayer.prepareAsync();
            // The label changes at once, before the stream has been prepared.
            playingText.setText("Playing : " + station.getString("name"));
        } catch (Exception e) {
            Toast.makeText(this, "This station can't be played", Toast.LENGTH_SHORT).show();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            // release frees the player's resources. Clearing the field makes a second call do
            // nothing and lets play create a fresh player.
            mediaPlayer.release();
            mediaPlayer = null;
            playingText.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    private class RadiosTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                return app.request("radio.php", getIntent().getExtras());
            } catch (Exception e) {
                // A null answer makes new JSONObject throw in onPostExecute, so a failed request
                // ends in the same toast as bad JSON.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String answer) {
            try {
                radios = new JSONObject(answer).getJSONArray("radios");
                for (int i = 0; i < radios.length(); i++) {
                    Bouquet row = new Bouquet();
                    row.setName(radios.getJSONObject(i).getString("name"));
                    row.setLogo(radios.getJSONObject(i).getString("logo"));
                    stationRows.add(row);
                }
                // Rows are appended to the list the adapter was built on, so the adapter has to be
                // told to redraw.
                stationAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Toast.makeText(Radio.this, "Error loading !!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
