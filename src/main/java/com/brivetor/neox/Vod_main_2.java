/*
 * Lists the server's movies and opens a movie's page on a tap. A background task requests vod.php
 * with this screen's extras, keeps the parsed "movies" array, and fills Bouquet rows with the
 * formatted title and the img poster, so list positions match array indexes. openMovie copies the
 * account extras and the movie's fields onto the intent for Movie.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The movies of the server's vod.php, each title with its poster; a tap opens its page (Movie). */
public class Vod_main_2 extends Activity {
    Global app;
    /**
     * Indexed by list position, because rows are added in array order.
     */
    JSONArray movies;
    ArrayList<Bouquet> movieRows = new ArrayList<Bouquet>();
    BouquetAdapter movieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_main_2);
        app = (Global) getApplication();
        ListView movieList = findViewById(R.id.list_movies);
        movieAdapter = new BouquetAdapter(this, R.layout.y_row_nav_list, movieRows);
        movieList.setAdapter(movieAdapter);
        movieList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMovie(position);
            }
        });
        new MoviesTask().execute();
    }

    private void openMovie(int position) {
        try {
            JSONObject movie = movies.getJSONObject(position);
            Intent intent = new Intent(this, Movie.class);
            // The account extras go first and the movie's fields after, so a movie key equal to an
            // account key overwrites it.
            intent.putExtras(getIntent());
            // Every key read below must exist in the movie object. getString throws JSONException
            // for a missing one, and the method then logs the error and opens nothing.
            intent.putExtra("MOVIE", movie.getString("url"));
            intent.putExtra("NAME", movie.getString("name"));
            intent.putExtra("DESCRIPTION", movie.getString("description"));
            intent.putExtra("IMG", movie.getString("img"));
            intent.putExtra("ACTORS", movie.getString("actors"));
            intent.putExtra("DATE", movie.getString("date"));
            intent.putExtra("GENRE", movie.getString("genre"));
            intent.putExtra("LANG", movie.getString("lang"));
            // Passed as the string "false", not as a boolean extra.
            intent.putExtra("IS_HISTORY", "false");
            startActivity(intent);
        } catch (JSONException e) {
            Log.e("vod", e.getMessage());
        }
    }

    private class MoviesTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                return app.request("vod.php", getIntent().getExtras());
            } catch (Exception e) {
                // A null answer makes the parse in onPostExecute throw, which ends in the loading
                // toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String answer) {
            try {
                movies = new JSONObject(answer).getJSONArray("movies");
                for (int i = 0; i < movies.length(); i++) {
                    Bouquet row = new Bouquet();
                    // For example, "the_dark_night" is shown as "The Dark Night".
                    row.setName(TitleFormatter.format(movies.getJSONObject(i).getString("name")));
                    row.setLogo(movies.getJSONObject(i).getString("img"));
                    movieRows.add(row);
                }
                movieAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Toast.makeText(Vod_main_2.this, "Error loading !!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
