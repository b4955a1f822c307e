/*
 * Runs a TV-style channel browser: bouquet, sub-bouquet and channel lists beside an EPG panel and
 * an ExoPlayer view that can go fullscreen. PackLoadTask and ChannelLoadTask fetch an
 * AES-encrypted JSON body, decrypt it and parse it into the shared bouquets and channels lists,
 * while FavoritesLoadTask builds channels from the local favorites table instead. Selecting or
 * zapping to a channel goes through showChannel, which rebuilds the player via playUrl and fills
 * both EPG views. loadLocks and loadFavorites cache lock and favorite names and must run before a
 * channel list is parsed. onKeyDown maps remote keys onto list paging, zapping, the password
 * prompt and fullscreen.
 */
package com.brivetor.neox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class List_epg_player_exo extends Activity implements View.OnClickListener,
        PlayerControlView.VisibilityListener {
    /**
     * Login values read from the launching intent in onCreate. They go into every server query
     * string and are passed back as extras when BACK leaves for Choose_slider; uid also seeds the
     * AES IV in decrypt, and packId is stored with each new favorite.
     */
    static String message, activeCode, uid, serial, model, packId;
    /**
     * Backs both the bouquetList and subBouquetList adapters, so opening a sub-bouquet reuses this
     * same list. In onCreate the local Favorites entry (id "9999") is appended before the server's
     * bouquets arrive, which places it at index 0.
     */
    ArrayList<Bouquet> bouquets;
    BouquetAdapter bouquetAdapter;
    /**
     * Backs channelAdapter for whichever bouquet or favorites list is open. currentIndex,
     * selectedIndex and playingIndex are positions in this list, and channelCount is expected to
     * match its size for wrap-around zapping.
     */
    ArrayList<Channel> channels;
    ChannelAdapter channelAdapter;
    /**
     * Opened by loadFavorites and kept open until its next call; parseChannels reads only its row
     * count to decide whether any favorite names need matching.
     */
    Cursor favoritesCursor;
    FavoritesDb favoritesDb;
    /**
     * Opened by loadLocks and kept open until its next call; parseChannels and FavoritesLoadTask
     * read its row count to choose between the empty-list icon and a name search.
     */
    LocksDb locksDb;
    Cursor locksCursor;
    String cipherKey;
    String baseUrl;
    Global app;
    TextView errorMessage;
    TextView groupLabel;
    TextView clockText;
    Runnable clockTask;
    Handler handler;
    /**
     * The 50-slot arrays are replaced by loadFavorites and loadLocks with arrays sized exactly to
     * the stored rows; only the first favoritesCount or lockCount entries are read.
     */
    String [] favoriteNames=new String [50];
    String [] lockedNames=new String [50];
    /**
     * Fill counts for favoriteNames and lockedNames, reset to 0 on each reload before the cursor
     * is walked.
     */
    int favoritesCount=0;
    int lockCount=0;
    // Elements
    String storagePassword;
    /**
     * Text typed here is compared with storagePassword, read from the MyPrefs file in onCreate, by
     * submitButton. A stored password of null matches no input, since String.equals(null) is
     * false.
     */
    EditText passwordInput;
    Button addFavoriteButton;
    Button removeFavoriteButton;
    Button addLockButton;
    Button removeLockButton;
    Button submitButton;
    /**
     * Read from the default preferences under security_list with default "1". Only "1" enables the
     * lock buttons and produces the lock_fully icon; any other value gives the _disable icons, and
     * the password checks compare against lock_fully alone.
     */
    String securityLevel;
    /**
     * Chooses what a correct password does in submitButton: true plays channel selectedIndex,
     * false deletes that channel's lock row.
     */
    Boolean passwordPending=false;

    // Loader
    private LinearLayout loadingView;
    /**
     * bouquetList holds top-level bouquets and subBouquetList the sub-bouquets; every navigation
     * step shows exactly one of these two or channelList, matching menuLevel.
     */
    ListView bouquetList;
    ListView subBouquetList;
    ListView channelList;
    TextView epgChannelName;
    TextView epgCurrentInfo;
    TextView epgNextInfo;
    TextView epgCurrentDesc;
    ImageView epgLogo;
    ImageView fullLogo;
    TextView fullGroupLabel;
    TextView epgCurrentStart;
    TextView epgCurrentEnd;
    TextView epgNextStart;
    TextView epgNextEnd;
    ProgressBar epgProgress;
    /**
     * The password prompt; while it is visible, BACK closes it and UP/DOWN only cycle focus
     * between the field and the submit button.
     */
    RelativeLayout passwordLayout;
    TextView epgProgressText;
    /**
     * listEpgContainer, listContainer, epgContainer and playerContainer form the split layout.
     * Fullscreen is listContainer and epgContainer GONE with the padding and margins of the other
     * two set to 0, and onKeyDown and onClick detect fullscreen from those two visibilities.
     */
    LinearLayout listEpgContainer;
    LinearLayout listContainer;
    LinearLayout epgContainer;
    LinearLayout playerContainer;
    /**
     * Hidden by showChannel once a channel is shown, while playerContainer is made visible.
     */
    LinearLayout thumbnailContainer;
    /**
     * Long-press options menu for a channel; while it is visible, BACK closes it and the D-pad
     * keys only relink focus between its buttons.
     */
    LinearLayout optionsLayout;
    /**
     * Row the options menu, favorite and lock buttons and the password submit act on; set by long
     * press, row click and some zap paths.
     */
    int selectedIndex;
    /**
     * Position used for zapping in fullscreen; a row click sets it, and each zap moves it by one
     * with wrap-around over channelCount.
     */
    int currentIndex=0;
    /**
     * 1 = top bouquet list, 2 = sub-bouquet list, 3 = channel list; BACK in onKeyDown steps down
     * from these values.
     */
    int menuLevel;
    /**
     * Number of channels, set from the JSON array length in parseChannels or the list size in
     * FavoritesLoadTask; zapping wraps at this bound.
     */
    int channelCount;
    /**
     * Derived in showChannel from the channel number, so onPlayerError can rebuild the same
     * channel's EPG data.
     */
    int playingIndex=0;
    // elements fullscreen
    LinearLayout fullscreenEpg;
    TextView fullChannelName;
    TextView fullCurrentInfo;
    ProgressBar fullProgress;
    TextView fullCurrentStart;
    TextView fullCurrentEnd;
    TextView fullNextInfo;
    TextView fullNextStart;
    TextView fullNextEnd;
    /**
     * Shown while the player reports STATE_BUFFERING and hidden on STATE_READY.
     */
    RelativeLayout bufferingLayout;

    // Player
    private SimpleExoPlayer player;
    /**
     * Built once in onCreate and reused by every media source that playUrl creates.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Recreated alongside each player in playUrl and set to null in releasePlayer.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Built once in onCreate and applied to each new trackSelector, so every rebuilt player starts
     * from the same default selection.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Holds the per-renderer buttons built by updateTrackButtons. Its visibility also acts as
     * state in onKeyDown: zapping and list paging with UP/DOWN happen only while it is GONE.
     */
    private LinearLayout controlsRoot;
    private PlayerView playerView;
    /**
     * Set true by playUrl and false by releasePlayer or onResume with no channel; MENU enters
     * fullscreen only while it is true.
     */
    boolean playing =false;
    /**
     * URL of the channel now playing, or "" when none is or the selected one is locked. onResume
     * replays it, and a row click compares against it to choose between starting the channel and
     * going fullscreen.
     */
    String currentChannelId = "";

    /**
     * Source built by playUrl for the current player; dropped together with the player in
     * releasePlayer.
     */
    private MediaSource mediaSource;
    /**
     * Last track groups seen by onTracksChanged; reset to null whenever playUrl builds a player.
     */
    private TrackGroupArray lastTrackGroups;
    /**
     * Whether the channel list was opened from the sub-bouquet list; BACK at level 3 returns there
     * when true, otherwise to the top list.
     */
    Boolean inSubList =false;
    /**
     * HH:mm strings shared by updateEpg and updateFullscreenEpg for the progress bar; nowTime is
     * written every second by the clock task in onCreate.
     */
    String currentStartTime ="", currentEndTime="", nextStartTime="", nextEndTime="" , nowTime="";
    // Clock
    String timeZoneId;
    /**
     * Recreated on each clock tick with timeZoneId as its zone.
     */
    SimpleDateFormat clockFormat;


    /**
     * Routes remote keys by screen state, read from view visibility rather than a mode field:
     * fullscreen means listContainer and epgContainer are both GONE, and a visible controlsRoot
     * blocks zapping. BACK steps out one layer at a time; in fullscreen UP/RIGHT zap forward and
     * DOWN/LEFT zap back, while in list mode UP/DOWN jump to the ends and RIGHT/LEFT page by ten
     * rows. Handled keys return without calling super.onKeyDown, and only MENU returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("keycode", "" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Fullscreen BACK: a press while the track-button row shows only hides it; a later
            // press restores the windowed layout.
            if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE ) {
                fullscreenEpg.setVisibility(View.GONE);
                if (controlsRoot.getVisibility() == View.VISIBLE) {
                    controlsRoot.setVisibility(View.GONE);
                } else {
                    // Leave fullscreen and show the lists again
                    Log.v("position_fixed_now", "" + selectedIndex);
                    // Puts the list selection back on selectedIndex, the last row chosen or zapped
                    // to, so the list reopens there.
                    channelList.setSelection(selectedIndex);
                    playerView.setUseController(false);
                    listContainer.setVisibility(View.VISIBLE);
                    epgContainer.setVisibility(View.VISIBLE);
                    // These 10-pixel paddings and margins are the windowed layout; every switch to
                    // fullscreen sets them to 0, and each path back to the lists restores all of
                    // them.
                    listEpgContainer.setPadding(10, 10, 10, 10);
                    LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                    playerParams.setMargins(10, 0, 10, 10);
                    playerContainer.setLayoutParams(playerParams);
                }
                return false;
            }
            else
            {
                // Windowed BACK closes overlays first, the password prompt before the options
                // menu, and only then climbs one menu level.
                if(passwordLayout.getVisibility() == View.VISIBLE){
                    passwordLayout.setVisibility(View.GONE);
                }else if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsLayout.setVisibility(View.GONE);
                } else {
                    // Level 3 is the channel list; inSubList decides whether it was opened from
                    // the sub-bouquet list (back to level 2) or straight from the top list (back
                    // to level 1).
                    if (menuLevel == 3) {
                        if (inSubList) {
                            bouquetList.setVisibility(View.GONE);
                            subBouquetList.setVisibility(View.VISIBLE);
                            channelList.setVisibility(View.GONE);
                            menuLevel = 2;
                            Log.d("level_true_3", "" + menuLevel);
                        } else {
                            bouquetList.setVisibility(View.VISIBLE);
                            subBouquetList.setVisibility(View.GONE);
                            channelList.setVisibility(View.GONE);
                            menuLevel = 1;
                            Log.d("level_false_3", "" + menuLevel);
                        }
                    } else if (menuLevel == 2) {
                        // Leaving the sub-bouquet list rebuilds the top level: a fresh adapter, a
                        // new pack request, then the local Favorites entry. The request's parse
                        // runs later from onProgressUpdate on the UI thread, so Favorites again
                        // ends up ahead of the server's bouquets.
                        bouquetAdapter = new BouquetAdapter(List_epg_player_exo.this, R.layout.y_row_nav_list, bouquets);
                        bouquetList.setAdapter(bouquetAdapter);
                        new PackLoadTask().execute(
                                baseUrl +"/pack.php?login=" + activeCode + "&uid=" + uid + "&serial=" + serial + "&model=" + model);
                        bouquetAdapter.clear();
                        Bouquet bouquet = new Bouquet();
                        bouquet.setId("9999");
                        bouquet.setName("Favorites");
                        bouquet.setLogo("android.resource://" + getPackageName() + "/" + R.drawable.favorites);
                        bouquet.setType("1");
                        bouquets.add(bouquet);
                        bouquetList.setVisibility(View.VISIBLE);
                        subBouquetList.setVisibility(View.GONE);
                        channelList.setVisibility(View.GONE);
                        menuLevel = 1;
                        Log.d("level_2", "" + menuLevel);
                    } else {
                        // At the top level BACK leaves this screen: the player is released first
                        // so playback stops, the login extras are handed to Choose_slider, and
                        // finish removes this activity from the back stack.
                        releasePlayer();

                        Intent it = new Intent(this, Choose_slider.class);
                        it.putExtra("ACTIVECODE", activeCode);
                        it.putExtra("UID", uid);
                        it.putExtra("SERIAL", serial);
                        it.putExtra("MODEL", model);
                        it.putExtra("MSG", message);
                        startActivity(it);
                        finish();
                    }
                }
                return false;
            }
        }
        else {
            // OK/Enter shows the track-button row and the fullscreen EPG. Each press schedules its
            // own 10-second hide, so an earlier press's timer can hide the overlay before ten
            // seconds have passed since the latest one.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                controlsRoot.setVisibility(View.VISIBLE);
                fullscreenEpg.setVisibility(View.VISIBLE);
                fullscreenEpg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullscreenEpg.setVisibility(View.GONE);
                    }
                }, 10000);
                return false;

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (controlsRoot.getVisibility() == View.GONE) {
                    if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE) {
                        fullscreenEpg.setVisibility(View.VISIBLE);
                        fullscreenEpg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fullscreenEpg.setVisibility(View.GONE);
                            }
                        }, 10000);
                        playerView.setUseController(false);

                        // Zap forward with wrap-around: with channelCount 5, index 4 goes to 0 and
                        // any other index goes up by one.
                        if (currentIndex == channelCount - 1) {
                            currentIndex = 0;
                        } else {
                            currentIndex = currentIndex + 1;
                        }
                        selectedIndex = currentIndex;
                        // Locked channel (icon lock_fully, only set when securityLevel is "1"):
                        // the split layout and password prompt come back, and showChannel gets an
                        // empty channelId, so the EPG and logo update without the channel's own
                        // URL being handed to the player.
                        if (channels.get(selectedIndex).getLockImage()  ==  R.drawable.lock_fully) {
                            listContainer.setVisibility(View.VISIBLE);
                            epgContainer.setVisibility(View.VISIBLE);
                            listEpgContainer.setPadding(10, 10, 10, 10);
                            LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                            playerParams.setMargins(10, 0, 10, 10);
                            playerContainer.setLayoutParams(playerParams);
                            passwordLayout.setVisibility(View.VISIBLE);
                            passwordInput.setFocusableInTouchMode(true);
                            passwordInput.requestFocus();
                            InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imgr.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                            passwordInput.setText("");
                            // passwordPending true makes a correct password in submitButton play
                            // channel selectedIndex instead of removing its lock.
                            selectedIndex = currentIndex;
                            passwordPending = true;
                            String channelNum = channels.get(currentIndex).getNumber();
                            String channelTitle =channels.get(currentIndex).getName();
                            String channelId = "";
                            String logoUrl =channels.get(currentIndex).getLogo();
                            int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                            int lockImg = channels.get(currentIndex).getLockImage();
                            String channelCurrent =channels.get(currentIndex).getCurrent();
                            String channelNext = channels.get(currentIndex).getNext();
                            String startCurrent =channels.get(currentIndex).getStartCurrent();
                            String endCurrent =channels.get(currentIndex).getEndCurrent();
                            String startNext = channels.get(currentIndex).getStartNext();
                            String endNext = channels.get(currentIndex).getEndNext();
                            String DescCurrent = channels.get(currentIndex).getDescCurrent();
                            String DescNext =channels.get(currentIndex).getDescNext();
                            String codec =channels.get(currentIndex).getCodec();
                            showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                    codec);
                        }
                        else {
                            String channelNum = channels.get(currentIndex).getNumber();
                            String channelTitle =channels.get(currentIndex).getName();
                            String channelId = channels.get(currentIndex).getUrl();
                            String logoUrl =channels.get(currentIndex).getLogo();
                            int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                            int lockImg = channels.get(currentIndex).getLockImage();
                            String channelCurrent =channels.get(currentIndex).getCurrent();
                            String channelNext = channels.get(currentIndex).getNext();
                            String startCurrent =channels.get(currentIndex).getStartCurrent();
                            String endCurrent =channels.get(currentIndex).getEndCurrent();
                            String startNext = channels.get(currentIndex).getStartNext();
                            String endNext = channels.get(currentIndex).getEndNext();
                            String DescCurrent = channels.get(currentIndex).getDescCurrent();
                            String DescNext =channels.get(currentIndex).getDescNext();
                            String codec =channels.get(currentIndex).getCodec();
                            showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                    codec);
                        }

                        // Make this channel the current one
                        fullChannelName.setText(channels.get(currentIndex).getNumber().replace(".", "") + ". " + channels.get(currentIndex).getName());
                        // An empty id marks a locked channel as not playing, so onResume and a
                        // later row click treat it as nothing to resume or compare against.
                        currentChannelId = channels.get(currentIndex).getLockImage() == R.drawable.lock_fully ? "" : channels.get(currentIndex).getUrl();
                    }else
                    {
                        // Password prompt open: UP is used only to tie the field and the submit
                        // button into a focus loop, not to move through the list.
                        if(passwordLayout.getVisibility() == View.VISIBLE){
                            linkPasswordFocus();
                        }else
                        {
                            if (optionsLayout.getVisibility() == View.GONE)
                            {
                                // List mode: UP jumps the selection to the first row.
                                channelList.smoothScrollToPosition(0);
                                channelList.setSelection(0);
                            }else
                            {
                                // Options menu open: focus is linked between its visible favorite
                                // and lock buttons.
                                linkButtonFocus();
                            }
                        }
                    }
                }
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (controlsRoot.getVisibility() == View.GONE) {
                    if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE ) {
                        fullscreenEpg.setVisibility(View.VISIBLE);
                        fullscreenEpg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fullscreenEpg.setVisibility(View.GONE);
                            }
                        }, 10000);
                        playerView.setUseController(false);

                        // Zap backward with wrap-around: index 0 with channelCount 5 becomes 5,
                        // then 4 after the decrement; other indexes just drop by one.
                        if (currentIndex == 0) {
                            currentIndex = channelCount;
                        }
                        currentIndex = currentIndex - 1;
                        selectedIndex = currentIndex;
                        if (channels.get(selectedIndex).getLockImage()  ==  R.drawable.lock_fully)
                        {
                            listContainer.setVisibility(View.VISIBLE);
                            epgContainer.setVisibility(View.VISIBLE);
                            listEpgContainer.setPadding(10, 10, 10, 10);
                            LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                            playerParams.setMargins(10, 0, 10, 10);
                            playerContainer.setLayoutParams(playerParams);
                            passwordLayout.setVisibility(View.VISIBLE);
                            passwordInput.setFocusableInTouchMode(true);
                            passwordInput.requestFocus();
                            InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imgr.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                            passwordInput.setText("");
                            selectedIndex = currentIndex;
                            passwordPending = true;
                            String channelNum = channels.get(currentIndex).getNumber();
                            String channelTitle =channels.get(currentIndex).getName();
                            String channelId = "";
                            String logoUrl =channels.get(currentIndex).getLogo();
                            int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                            int lockImg = channels.get(currentIndex).getLockImage();
                            String channelCurrent =channels.get(currentIndex).getCurrent();
                            String channelNext = channels.get(currentIndex).getNext();
                            String startCurrent =channels.get(currentIndex).getStartCurrent();
                            String endCurrent =channels.get(currentIndex).getEndCurrent();
                            String startNext = channels.get(currentIndex).getStartNext();
                            String endNext = channels.get(currentIndex).getEndNext();
                            String DescCurrent = channels.get(currentIndex).getDescCurrent();
                            String DescNext =channels.get(currentIndex).getDescNext();
                            String codec =channels.get(currentIndex).getCodec();
                            showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                    codec);
                        }
                        else {
                            String channelNum = channels.get(currentIndex).getNumber();
                            String channelTitle =channels.get(currentIndex).getName();
                            String channelId = channels.get(currentIndex).getUrl();
                            String logoUrl =channels.get(currentIndex).getLogo();
                            int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                            int lockImg = channels.get(currentIndex).getLockImage();
                            String channelCurrent =channels.get(currentIndex).getCurrent();
                            String channelNext = channels.get(currentIndex).getNext();
                            String startCurrent =channels.get(currentIndex).getStartCurrent();
                            String endCurrent =channels.get(currentIndex).getEndCurrent();
                            String startNext = channels.get(currentIndex).getStartNext();
                            String endNext = channels.get(currentIndex).getEndNext();
                            String DescCurrent = channels.get(currentIndex).getDescCurrent();
                            String DescNext =channels.get(currentIndex).getDescNext();
                            String codec =channels.get(currentIndex).getCodec();
                            showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                    codec);
                        }
                        // Make this channel the current one
                        fullChannelName.setText(channels.get(currentIndex).getNumber().replace(".", "") + ". " + channels.get(currentIndex).getName());
                        currentChannelId = channels.get(currentIndex).getLockImage() == R.drawable.lock_fully ? "" : channels.get(currentIndex).getUrl();
                    }else
                    {
                        // Same focus loop as for UP while the password prompt is visible.
                        if(passwordLayout.getVisibility() == View.VISIBLE){
                            linkPasswordFocus();
                        }else
                        {
                            if (optionsLayout.getVisibility() == View.GONE)
                            {
                                // List mode: DOWN jumps to the last row, index channelCount - 1.
                                channelList.smoothScrollToPosition(channelCount - 1);
                                channelList.setSelection(channelCount - 1);
                            }else
                            {
                                linkButtonFocus();
                            }
                        }
                    }
                }
                return false;
            }
            else if (keyCode ==  KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE) {
                    if (controlsRoot.getVisibility() == View.GONE) {
                        if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE ) {
                            fullscreenEpg.setVisibility(View.VISIBLE);
                            fullscreenEpg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fullscreenEpg.setVisibility(View.GONE);
                                }
                            }, 10000);
                            playerView.setUseController(false);

                            // RIGHT in fullscreen zaps forward like UP, with the same wrap, but
                            // selectedIndex is updated only when the target channel is locked.
                            if (currentIndex == channelCount-1) {
                                currentIndex = 0;
                            }else {
                                currentIndex = currentIndex + 1;
                            }
                            if (channels.get(currentIndex).getLockImage()  ==  R.drawable.lock_fully)
                            {
                                listContainer.setVisibility(View.VISIBLE);
                                epgContainer.setVisibility(View.VISIBLE);
                                listEpgContainer.setPadding(10, 10, 10, 10);
                                LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                                playerParams.setMargins(10, 0, 10, 10);
                                playerContainer.setLayoutParams(playerParams);
                                passwordLayout.setVisibility(View.VISIBLE);
                                passwordInput.setFocusableInTouchMode(true);
                                passwordInput.requestFocus();
                                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imgr.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                                passwordInput.setText("");
                                selectedIndex = currentIndex;
                                passwordPending = true;
                                String channelNum = channels.get(currentIndex).getNumber();
                                String channelTitle =channels.get(currentIndex).getName();
                                String channelId = "";
                                String logoUrl =channels.get(currentIndex).getLogo();
                                int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                                int lockImg = channels.get(currentIndex).getLockImage();
                                String channelCurrent =channels.get(currentIndex).getCurrent();
                                String channelNext = channels.get(currentIndex).getNext();
                                String startCurrent =channels.get(currentIndex).getStartCurrent();
                                String endCurrent =channels.get(currentIndex).getEndCurrent();
                                String startNext = channels.get(currentIndex).getStartNext();
                                String endNext = channels.get(currentIndex).getEndNext();
                                String DescCurrent = channels.get(currentIndex).getDescCurrent();
                                String DescNext =channels.get(currentIndex).getDescNext();
                                String codec =channels.get(currentIndex).getCodec();
                                showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                        codec);
                            }
                            else {
                                String channelNum = channels.get(currentIndex).getNumber();
                                String channelTitle =channels.get(currentIndex).getName();
                                String channelId = channels.get(currentIndex).getUrl();
                                String logoUrl =channels.get(currentIndex).getLogo();
                                int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                                int lockImg = channels.get(currentIndex).getLockImage();
                                String channelCurrent =channels.get(currentIndex).getCurrent();
                                String channelNext = channels.get(currentIndex).getNext();
                                String startCurrent =channels.get(currentIndex).getStartCurrent();
                                String endCurrent =channels.get(currentIndex).getEndCurrent();
                                String startNext = channels.get(currentIndex).getStartNext();
                                String endNext = channels.get(currentIndex).getEndNext();
                                String DescCurrent = channels.get(currentIndex).getDescCurrent();
                                String DescNext =channels.get(currentIndex).getDescNext();
                                String codec =channels.get(currentIndex).getCodec();
                                showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                        codec);
                            }
                            // Make this channel the current one
                            fullChannelName.setText(channels.get(currentIndex).getNumber().replace(".", "") + ". " + channels.get(currentIndex).getName());
                            currentChannelId = channels.get(currentIndex).getLockImage() == R.drawable.lock_fully ? "" : channels.get(currentIndex).getUrl();
                        }else
                        {
                            if(passwordLayout.getVisibility() == View.VISIBLE){
                                linkPasswordFocus();
                            }else
                            {
                                if (optionsLayout.getVisibility() == View.GONE)
                                {
                                    channelList.smoothScrollToPosition(0);
                                    channelList.setSelection(0);
                                }else
                                {
                                    linkButtonFocus();
                                }
                            }
                        }
                    }
                }else
                {
                    if(passwordLayout.getVisibility() == View.VISIBLE){
                        linkPasswordFocus();
                    }else
                    {
                        if (optionsLayout.getVisibility() == View.GONE)
                        {
                            // Page down by ten rows, clamped to the last row.
                            // getSelectedItemPosition returns ListView.INVALID_POSITION (-1) when
                            // nothing is selected, giving row 9. With 20 channels: row 3 goes to
                            // 13, and rows 10 and 15 both land on 19, since 20 and 25 are not
                            // below channelCount.
                            int t = channelList.getSelectedItemPosition();
                            if (t+10 > channelCount){

                                channelList.smoothScrollToPosition(channelCount-1);
                                channelList.setSelection(channelCount-1);
                            }else  if ((t+10) < channelCount){
                                channelList.smoothScrollToPosition(t+10);
                                channelList.setSelection(t+10);
                            }else
                            {
                                channelList.smoothScrollToPosition(channelCount-1);
                                channelList.setSelection(channelCount-1);
                            }
                        }else
                        {
                            linkButtonFocus();
                        }
                    }
                }
                return false;
            }else if (keyCode ==  KeyEvent.KEYCODE_DPAD_LEFT) {
                if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE) {
                if (controlsRoot.getVisibility() == View.GONE) {
                if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE) {
                    fullscreenEpg.setVisibility(View.VISIBLE);
                    fullscreenEpg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fullscreenEpg.setVisibility(View.GONE);
                        }
                    }, 10000);
                    playerView.setUseController(false);
                    // LEFT in fullscreen zaps backward like DOWN, with the same wrap from 0 to
                    // channelCount - 1, and likewise updates selectedIndex only for a locked
                    // target.
                    if (currentIndex == 0) {
                        currentIndex = channelCount;
                    }
                    currentIndex = currentIndex - 1;

                    if (channels.get(currentIndex).getLockImage()  ==  R.drawable.lock_fully)
                    {
                        listContainer.setVisibility(View.VISIBLE);
                        epgContainer.setVisibility(View.VISIBLE);
                        listEpgContainer.setPadding(10, 10, 10, 10);
                        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                        playerParams.setMargins(10, 0, 10, 10);
                        playerContainer.setLayoutParams(playerParams);
                        passwordLayout.setVisibility(View.VISIBLE);
                        passwordInput.setFocusableInTouchMode(true);
                        passwordInput.requestFocus();
                        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                        passwordInput.setText("");
                        selectedIndex = currentIndex;
                        passwordPending = true;
                        String channelNum = channels.get(currentIndex).getNumber();
                        String channelTitle =channels.get(currentIndex).getName();
                        String channelId = "";
                        String logoUrl =channels.get(currentIndex).getLogo();
                        int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                        int lockImg = channels.get(currentIndex).getLockImage();
                        String channelCurrent =channels.get(currentIndex).getCurrent();
                        String channelNext = channels.get(currentIndex).getNext();
                        String startCurrent =channels.get(currentIndex).getStartCurrent();
                        String endCurrent =channels.get(currentIndex).getEndCurrent();
                        String startNext = channels.get(currentIndex).getStartNext();
                        String endNext = channels.get(currentIndex).getEndNext();
                        String DescCurrent = channels.get(currentIndex).getDescCurrent();
                        String DescNext =channels.get(currentIndex).getDescNext();
                        String codec =channels.get(currentIndex).getCodec();
                        showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                codec);
                    }
                    else {
                        String channelNum = channels.get(currentIndex).getNumber();
                        String channelTitle =channels.get(currentIndex).getName();
                        String channelId = channels.get(currentIndex).getUrl();
                        String logoUrl =channels.get(currentIndex).getLogo();
                        int favoriteImg = channels.get(currentIndex).getFavoriteImage();
                        int lockImg = channels.get(currentIndex).getLockImage();
                        String channelCurrent =channels.get(currentIndex).getCurrent();
                        String channelNext = channels.get(currentIndex).getNext();
                        String startCurrent =channels.get(currentIndex).getStartCurrent();
                        String endCurrent =channels.get(currentIndex).getEndCurrent();
                        String startNext = channels.get(currentIndex).getStartNext();
                        String endNext = channels.get(currentIndex).getEndNext();
                        String DescCurrent = channels.get(currentIndex).getDescCurrent();
                        String DescNext =channels.get(currentIndex).getDescNext();
                        String codec =channels.get(currentIndex).getCodec();
                        showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent, endCurrent, startNext, endNext, DescCurrent, DescNext,
                                codec);
                    }

                    // Make this channel the current one
                    fullChannelName.setText(channels.get(currentIndex).getNumber().replace(".", "") + ". " + channels.get(currentIndex).getName());
                    currentChannelId = channels.get(currentIndex).getLockImage() == R.drawable.lock_fully ? "" : channels.get(currentIndex).getUrl();
                }else
                {
                    if(passwordLayout.getVisibility() == View.VISIBLE){
                        linkPasswordFocus();
                    }else
                    {
                        if (optionsLayout.getVisibility() == View.GONE)
                        {
                            channelList.smoothScrollToPosition(channelCount-1);
                            channelList.setSelection(channelCount-1);
                        }else
                        {
                            linkButtonFocus();
                        }
                    }
                }
                }
                }else
                {
                    if(passwordLayout.getVisibility() == View.VISIBLE){
                        linkPasswordFocus();
                    }else
                    {
                        if (optionsLayout.getVisibility() == View.GONE)
                        {
                            // Page up by ten rows, stopping at row 0: row 25 goes to 15, rows 10
                            // and 4 go to 0, and an unselected list (-1) also goes to 0.
                            int t = channelList.getSelectedItemPosition();
                            if (t-10 <0){

                                channelList.smoothScrollToPosition(0);
                                channelList.setSelection(0);
                            }else  if (t-10 == 0){
                                channelList.smoothScrollToPosition(0);
                                channelList.setSelection(0);
                            }else{
                                channelList.smoothScrollToPosition(t-10);
                                channelList.setSelection(t-10);
                            }
                        }else
                        {
                            linkButtonFocus();
                        }
                    }
                }
                return false;
            }else if (keyCode == KeyEvent.KEYCODE_MENU) {

                // put playlist fullscreen
                if(playing) {
                    playerView.setUseController(true);
                    listContainer.setVisibility(View.GONE);
                    epgContainer.setVisibility(View.GONE);
                    listEpgContainer.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                    playerParams.setMargins(0, 0, 0, 0);
                    playerContainer.setLayoutParams(playerParams);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Fetches one bouquet list. doInBackground downloads the encrypted body, publishProgress hands
     * it to the UI thread where onProgressUpdate decrypts it and appends parsed entries to
     * bouquets, and onPostExecute hides the loader and refreshes the adapter. Network failures
     * return a message shown as a toast; decrypt or parse failures are only printed to the log.
     */
    public class PackLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
                loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(params[0]);
                // The whole response body is read as text; a null stream leaves it empty.
                InputStream inputStream = httpClient.execute(httpGet).getEntity().getContent();
                String dataEncrypted = "";
                if (inputStream != null)
                    dataEncrypted = readStream(inputStream);
                // Decrypting and parsing go through publishProgress because bouquets backs a list
                // adapter, and onProgressUpdate runs on the UI thread.
                publishProgress(dataEncrypted);

            } catch (Exception e) { return "Error loading !!"; }
            // null signals success; onPostExecute shows a toast only for a non-null result.
            return null;
        }
        protected void onProgressUpdate(String... values)
        {try {
            String data_decrypted = decrypt(values[0]);
            parseBouquets(data_decrypted);
            } catch (Exception e) {
            try{ e.printStackTrace(); }catch(Exception e2){ e2.printStackTrace(); } }
        }

        @Override
        protected void onPostExecute(String result) {
                if (result != null) Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
                bouquetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same fetch, decrypt and parse sequence as PackLoadTask, but the body is parsed into
     * channels.
     */
    public class ChannelLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(params[0]);
                InputStream inputStream = httpClient.execute(httpGet).getEntity().getContent();
                String dataEncrypted = "";
                if (inputStream != null)
                    dataEncrypted = readStream(inputStream);
                publishProgress(dataEncrypted);
            } catch (Exception e) { return "Error loading !!"; }
            return null;
        }
        protected void onProgressUpdate(String... values)
        {try {
            String data_decrypted = decrypt(values[0]);
            // parseChannels reads locksCursor and favoritesCursor, so each caller runs loadLocks
            // and loadFavorites before starting this task.
            parseChannels(data_decrypted);
        } catch (Exception e) {
            try{ e.printStackTrace(); }catch(Exception e2){ e2.printStackTrace(); } }
        }
        @Override
        protected void onPostExecute(String result) {
            if (result != null) Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
            // Refreshes after parseChannels has appended, or after a failure, so the list reflects
            // whatever channels holds.
            channelAdapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the fullscreen window, preferences, player factories and views, starts the clock,
     * reads the login extras and starts the first bouquet load, then wires list and button
     * listeners. No channel is chosen yet; onResume runs next and calls playUrl with the empty
     * currentChannelId.
     */
    @Override
    @TargetApi(20)
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No title bar, a fullscreen window, and the screen stays on while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.list_epg_player_exo);

        ImageView iv = findViewById(R.id.iv_animation);
        iv.setBackgroundResource(R.drawable.anim_loading);
        final AnimationDrawable loadingAnimation = (AnimationDrawable) iv.getBackground();

        // Starting the frame animation is posted so it runs after the view has been attached and
        // laid out.
        iv.post(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();

            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        securityLevel = pref.getString("security_list", "1");
        SharedPreferences prefs = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        // Null when no password was ever saved under STORAGE_PASSWORD, in which case no typed
        // password is accepted.
        storagePassword = prefs.getString("STORAGE_PASSWORD", null);


        // One data source factory serves every stream; the trailing null means no transfer
        // listener is attached.
        dataSourceFactory = new DefaultDataSourceFactory(
                getBaseContext(), Util.getUserAgent(getBaseContext(), "exoplayer_video"), null);
        View rootView = findViewById(R.id.root);
        // A click on the root view reaches onClick, which switches to fullscreen while the lists
        // are showing.
        rootView.setOnClickListener(this);
        controlsRoot = findViewById(R.id.controls_root);

        playerView = findViewById(R.id.player_view);
        // The controller's visibility changes are mirrored onto controlsRoot through
        // onVisibilityChange.
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();

        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();

        loadingView = findViewById(R.id.loading_view);
        // Player elements
        TextView numChannel = findViewById(R.id.num_channel);
        passwordInput = findViewById(R.id.password_lock);
        addFavoriteButton = findViewById(R.id.btn_add_favorite);
        removeFavoriteButton = findViewById(R.id.btn_supp_favorite);
        addLockButton = findViewById(R.id.btn_add_lock);
        removeLockButton = findViewById(R.id.btn_supp_lock);
        submitButton = findViewById(R.id.btn_submit);

        bufferingLayout = findViewById(R.id.relative_layout_buffering);
        passwordLayout = findViewById(R.id.relative_password_lock);
        listEpgContainer = findViewById(R.id.container_list_epg_player);
        listContainer = findViewById(R.id.container_list);
        LinearLayout epgPlayerContainer = findViewById(R.id.container_epg_player);
        playerContainer = findViewById(R.id.container_player);
        epgContainer = findViewById(R.id.container_epg);
        thumbnailContainer = findViewById(R.id.container_image_thumbnail);
        optionsLayout = findViewById(R.id.linearLayout_options);
        bouquetList = findViewById(R.id.listview_pack);
        subBouquetList = findViewById(R.id.listview_pack_2);
        channelList = findViewById(R.id.listview_channels);
        epgChannelName = findViewById(R.id.channel_name_epg);
        epgCurrentInfo = findViewById(R.id.textView_current_info);
        epgNextInfo = findViewById(R.id.textView_next_info);
        epgCurrentDesc = findViewById(R.id.epg_current_desc);
        epgLogo = findViewById(R.id.image_logo);
        fullLogo = findViewById(R.id.image_logo_fullscreen);
        groupLabel = findViewById(R.id.groupe_epg);

        fullGroupLabel = findViewById(R.id.epg_group_fullscreen);
        clockText = findViewById(R.id.channel_time);
        epgCurrentStart = findViewById(R.id.textView_current_time_start);
        epgCurrentEnd = findViewById(R.id.textView_current_time_end);
        epgNextStart = findViewById(R.id.textView_next_time_start);
        epgNextEnd = findViewById(R.id.textView_next_time_end);
        epgProgress = findViewById(R.id.progressBar_epg_00);
        epgProgressText = findViewById(R.id.progressBar_epg_00_txt);
        errorMessage = findViewById(R.id.progressBar_error_message);

        // fullscreen EPG elements
        fullscreenEpg = findViewById(R.id.epg_fullscreen);
        LinearLayout epgSousLinearLayout0 = findViewById(R.id.sous_epg_0_fullscreen);
        LinearLayout epgSousLinearLayout1 = findViewById(R.id.sous_epg_fullscreen);
        LinearLayout epgSousLinearLayout2 = findViewById(R.id.sous_epg_2_fullscreen);
        fullChannelName = findViewById(R.id.channel_name_epg_fullscreen);
        TextView epgCurrentFullscreen = findViewById(R.id.textView_current_fullscreen);
        fullCurrentInfo = findViewById(R.id.textView_current_info_fullscreen);
        fullCurrentStart = findViewById(R.id.textView_current_time_start_fullscreen);
        fullCurrentEnd = findViewById(R.id.textView_current_time_end_fullscreen);
        TextView epgNextFullscreen = findViewById(R.id.textView_next_fullscreen);
        fullNextInfo = findViewById(R.id.textView_next_info_fullscreen);
        fullNextStart = findViewById(R.id.textView_next_time_start_fullscreen);
        fullNextEnd = findViewById(R.id.textView_next_time_end_fullscreen);
        fullProgress = findViewById(R.id.progressBar_epg_00_fullscreen);
        ProgressBar fullProgress1 = findViewById(R.id.progressBar_epg_01_fullscreen);
        app = ((Global) getApplicationContext());
        // baseUrl prefixes every request; cipherKey is hashed into the AES key by deriveAesKey.
        baseUrl = app.getApiUrl();
        cipherKey = app.getKey();
        // Clock
        timeZoneId = getGmtOffset();
        handler = new Handler();
        // The clock reschedules itself every second and writes nowTime, which updateEpg and
        // updateFullscreenEpg need for the progress bar. Running it once right away fills nowTime
        // before any channel is shown; onDestroy removes the pending callback.
        clockTask = new Runnable() {
            @Override
            public void run() {
                clockFormat = new SimpleDateFormat("HH:mm");
                clockFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                nowTime=clockFormat.format(new Date());
                clockText.setText(nowTime+ " ("+timeZoneId+") ");
                handler.postDelayed(clockTask, 1000);
            }
        };
        clockTask.run();

        Intent intent = getIntent();
        // All login values come from the launching intent's extras; if the intent has no extras,
        // getExtras() returns null and onCreate throws here.
        activeCode = intent.getExtras().getString("ACTIVECODE");
        uid = intent.getExtras().getString("UID");
        serial = intent.getExtras().getString("SERIAL");
        model = intent.getExtras().getString("MODEL");
        packId = intent.getExtras().getString("PACK_ID");
        message = intent.getExtras().getString("MSG");

        bouquets = new ArrayList<Bouquet>();
        channels = new ArrayList<Channel>();
        bouquetAdapter = new BouquetAdapter(List_epg_player_exo.this, R.layout.y_row_nav_list, bouquets);
        bouquetList.setAdapter(bouquetAdapter);
        // The pack request starts before Favorites is appended, but its parse is posted to the UI
        // thread and runs after onCreate returns, so Favorites sits at index 0 with the server
        // bouquets after it.
        new PackLoadTask().execute(
                baseUrl + "/pack.php?login=" + activeCode + "&uid=" + uid + "&serial=" + serial + "&model=" + model);
        Bouquet bouquet = new Bouquet();
        bouquet.setId("9999");
        bouquet.setName("Favorites");
        bouquet.setLogo("android.resource://" + getPackageName() + "/" + R.drawable.favorites);
        bouquet.setType("1");
        bouquets.add(bouquet);
        bouquetList.setVisibility(View.VISIBLE);
        subBouquetList.setVisibility(View.GONE);
        channelList.setVisibility(View.GONE);
        menuLevel = 1;
        Log.d("level", "" + menuLevel);
        new SessionReporter(List_epg_player_exo.this);
        favoritesDb=new FavoritesDb(this);
        // Both tables are looked up by channel name in column 1 of the cursors their getAll
        // returns.
        locksDb =new LocksDb(this);

        bouquetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // Type "1" bouquets hold channels and open the channel list; id "9999" is the
                // local Favorites entry, read from the database rather than the server. Any other
                // type opens a sub-bouquet list fetched from the server.
                if (bouquets.get(position).getType().equals("1")) {
                    Toast.makeText(getBaseContext(),"Press Long Press for options",Toast.LENGTH_LONG).show();
                    if (bouquets.get(position).getId().equals("9999") ) {
                        // Lock and favorite names are reloaded first so icons reflect the current
                        // tables.
                        loadLocks();
                        loadFavorites();
                        Toast.makeText(getBaseContext(),"We are in favorite list now",Toast.LENGTH_SHORT).show();
                        channelAdapter = new ChannelAdapter(getBaseContext(), R.layout.y_row_nav_list_channels,
                                channels);
                        channelList.setAdapter(channelAdapter);
                        channelAdapter.clear();
                        channelAdapter.notifyDataSetChanged();
                        // The task adds to channels on its own thread, so it starts once the list is cleared.
                        new FavoritesLoadTask().execute();
                        bouquetList.setVisibility(View.GONE);
                        subBouquetList.setVisibility(View.GONE);
                        channelList.setVisibility(View.VISIBLE);
                        inSubList =false;
                        menuLevel = 3;
                        Log.d("level", "" + menuLevel);
                        groupLabel.setText(getResources().getString(R.string.group_only) + " : " + bouquets.get(position).getName());
                        fullGroupLabel.setText(getResources().getString(R.string.group_only) + " : " + bouquets.get(position).getName());
                    }
                    else {
                        loadLocks();
                        loadFavorites();
                        // The channel request starts before the adapter is cleared, which still
                        // leaves the new channels in place because parseChannels runs from
                        // onProgressUpdate on the UI thread after this handler returns.
                        new ChannelLoadTask().execute(baseUrl + "/channels.php?login=" + activeCode
                                + "&pack_id=" + bouquets.get(position).getId() + "&uid=" + uid + "&serial=" + serial + "&model=" + model);
                        channelAdapter = new ChannelAdapter(getBaseContext(), R.layout.y_row_nav_list_channels,
                                channels);
                        channelList.setAdapter(channelAdapter);
                        channelAdapter.clear();
                        channelAdapter.notifyDataSetChanged();
                        bouquetList.setVisibility(View.GONE);
                        subBouquetList.setVisibility(View.GONE);
                        channelList.setVisibility(View.VISIBLE);
                        inSubList =false;
                        menuLevel = 3;
                        Log.d("level", "" + menuLevel);
                        groupLabel.setText(getResources().getString(R.string.group_only) + " : " + bouquets.get(position).getName());
                        fullGroupLabel.setText(getResources().getString(R.string.group_only) + " : " + bouquets.get(position).getName());
                    }
                } else {
                    // Other bouquets open a sub-level. pack_id is position - 1, which steps over
                    // the Favorites entry at index 0: tapping position 3 requests pack_id 2. The
                    // sub-bouquets then arrive through the same shared bouquets list.
                    new PackLoadTask().execute(
                            baseUrl + "/pack.php?login=" + activeCode+ "&pack_id="+ (position-1) + "&uid=" + uid
                                    + "&serial=" + serial + "&model=" + model);
                    bouquetAdapter = new BouquetAdapter(getBaseContext(), R.layout.y_row_nav_list,bouquets);
                    bouquetAdapter.clear();
                    bouquetAdapter.notifyDataSetChanged();
                    subBouquetList.setAdapter(bouquetAdapter);
                    bouquetList.setVisibility(View.GONE);
                    subBouquetList.setVisibility(View.VISIBLE);
                    channelList.setVisibility(View.GONE);
                    menuLevel = 2;
                    Log.d("level", "" + menuLevel);
                    inSubList =false;

                }
            }
        });
        subBouquetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
// A sub-bouquet row opens its channels; its id comes from the shared bouquets list, which now
// holds the sub-bouquets. inSubList true sends BACK from the channel list back to this level.
Toast.makeText(getBaseContext(),"Press Long Press for options",Toast.LENGTH_LONG).show();
                loadLocks();
                loadFavorites();
                new ChannelLoadTask().execute(baseUrl + "/channels.php?login=" + activeCode + "&pack_id="
                        + bouquets.get(position).getId() + "&uid=" + uid + "&serial=" + serial + "&model=" + model);
                channelAdapter = new ChannelAdapter(getBaseContext(), R.layout.y_row_nav_list_channels,
                        channels);
                channelList.setAdapter(channelAdapter);
                channelAdapter.reset();
                bouquetList.setVisibility(View.GONE);
                subBouquetList.setVisibility(View.GONE);
                channelList.setVisibility(View.VISIBLE);
                groupLabel.setText(getResources().getString(R.string.group_only) + " : " + bouquets.get(position).getName());
                fullGroupLabel.setText(getResources().getString(R.string.group_only) + " : " + bouquets.get(position).getName());
                menuLevel = 3;
                Log.d("level", "" + menuLevel);
                inSubList =true;
            }
        });
        // Channel options menu

        channelList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                           int position, long arg3) {
                // The options overlay is placed over the long-pressed row and given the list's
                // width; the track-button row is hidden while it shows.
                controlsRoot.setVisibility(View.GONE);
                selectedIndex=position;
                optionsLayout.setVisibility(View.VISIBLE);
                optionsLayout.bringToFront();

                ViewGroup.LayoutParams layoutParams = optionsLayout.getLayoutParams();
                layoutParams.width = channelList.getWidth();
                optionsLayout.setLayoutParams(layoutParams);
                optionsLayout.setTranslationX(v.getX());
                optionsLayout.setTranslationY(v.getY());
                // Both states are looked up by channel name in the databases, not taken from the
                // row's icons.
                boolean isChannelFavorite = isFavorite(v, position);
                boolean isChannelLocked = isLocked(v, position);
// Favorite button
                if (isChannelFavorite == true) {
                    addFavoriteButton.setVisibility(View.GONE);
                    removeFavoriteButton.setVisibility(View.VISIBLE);
                    removeFavoriteButton.setFocusable(true);
                    removeFavoriteButton.setFocusableInTouchMode(true);
                    removeFavoriteButton.requestFocus();
                } else {
                    addFavoriteButton.setVisibility(View.VISIBLE);
                    removeFavoriteButton.setVisibility(View.GONE);
                    addFavoriteButton.setFocusable(true);
                    addFavoriteButton.setFocusableInTouchMode(true);
                    addFavoriteButton.requestFocus();
                }
// Lock button
                if (isChannelLocked == true) {
                    // Lock changes are enabled only at security level "1"; otherwise the lock
                    // button still shows but cannot be pressed. The lock button is the last to
                    // request focus in this handler.
                    if(securityLevel.equals("1")) {
                        removeLockButton.setEnabled(true);
                    }
                    else
                    {removeLockButton.setEnabled(false);}
                    addLockButton.setVisibility(View.GONE);
                    removeLockButton.setVisibility(View.VISIBLE);
                    removeLockButton.setFocusable(true);
                    removeLockButton.setFocusableInTouchMode(true);
                    removeLockButton.requestFocus();
                } else {
                    if(securityLevel.equals("1")) {
                        addLockButton.setEnabled(true);
                    }
                    else
                    {addLockButton.setEnabled(false);}
                    addLockButton.setVisibility(View.VISIBLE);
                    removeLockButton.setVisibility(View.GONE);
                    addLockButton.setFocusable(true);
                    addLockButton.setFocusableInTouchMode(true);
                    addLockButton.requestFocus();
                }
                return true;
            }
        }
        );
// On add to favorite button click
        addFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex was set by the long press, so the insert and the star icon apply
                // to the row the menu was opened on.
                addFavorite(v, selectedIndex);
                addFavoriteButton.setVisibility(View.GONE);
                removeFavoriteButton.setVisibility(View.GONE);
                addLockButton.setVisibility(View.GONE);
                removeLockButton.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                channels.get(selectedIndex).setFavoriteImage(R.drawable.star_fully);
                channelList.setSelection(selectedIndex);
                channelAdapter.notifyDataSetChanged();
            }
        });
// On remove from favorite button click
        removeFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removal is keyed by channel name, the same key isFavorite and loadFavorites
                // match on.
                favoritesDb.delete(channels.get(selectedIndex).getName() );
                Toast.makeText(getBaseContext(),channels.get(selectedIndex).getName() + " est effac\u00e9 de favorie ",Toast.LENGTH_SHORT).show();
                addFavoriteButton.setVisibility(View.GONE);
                removeFavoriteButton.setVisibility(View.GONE);
                addLockButton.setVisibility(View.GONE);
                removeLockButton.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                channels.get(selectedIndex).setFavoriteImage(R.drawable.star_empty);
                channelList.setSelection(selectedIndex);
                channelAdapter.notifyDataSetChanged();
            }
        });
// On add to lock button click
        addLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a lock marks the row with lock_fully and stops playback through
                // releasePlayer.
                addLock(v, selectedIndex);
                Toast.makeText(getBaseContext(),channels.get(selectedIndex).getName() + " est ajout\u00e9 a Lock",Toast.LENGTH_SHORT).show();
                addFavoriteButton.setVisibility(View.GONE);
                removeFavoriteButton.setVisibility(View.GONE);
                addLockButton.setVisibility(View.GONE);
                removeLockButton.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                channels.get(selectedIndex).setLockImage(R.drawable.lock_fully);
                channelList.setSelection(selectedIndex);
                channelAdapter.notifyDataSetChanged();
                releasePlayer();
            }
        });
// On remove from lock button click
        removeLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passwordPending false tells submitButton the prompt is for removing the lock of
                // selectedIndex rather than playing it; the deletion itself happens in
                // submitButton.
                passwordPending =false;
                addFavoriteButton.setVisibility(View.GONE);
                removeFavoriteButton.setVisibility(View.GONE);
                addLockButton.setVisibility(View.GONE);
                removeLockButton.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                // Show password prompt
                passwordLayout.setVisibility(View.VISIBLE);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                if (passwordInput.getText().toString().equals(storagePassword)) {
                    Toast.makeText(getBaseContext(),"Password correct ",Toast.LENGTH_LONG).show();
                    locksDb.delete(channels.get(selectedIndex).getName() );
                    Toast.makeText(getBaseContext(),channels.get(selectedIndex).getName() + " est Unlock ",Toast.LENGTH_SHORT).show();
                    passwordInput.setText("");

                }
                else
                    Toast.makeText(getBaseContext(),"Password incorrect ",Toast.LENGTH_LONG).show();

            }
        });
// Play selected channel
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row click sets both selectedIndex and currentIndex, so later zapping starts
                // from this row.
                selectedIndex=position;
                currentIndex=position;
                addFavoriteButton.setVisibility(View.GONE);
                removeFavoriteButton.setVisibility(View.GONE);
                addLockButton.setVisibility(View.GONE);
                removeLockButton.setVisibility(View.GONE);

                // Locked row: the EPG and logo are shown but the stream URL is held back,
                // currentChannelId is cleared, and the prompt opens with an empty field;
                // passwordPending true makes a correct submit play the channel.
                if (channels.get(position).getLockImage() == R.drawable.lock_fully) {
                    passwordPending =true;
                    showChannel(channels.get(position).getNumber(), channels.get(position).getName(), "",
                            channels.get(position).getLogo(), channels.get(position).getFavoriteImage(), channels.get(position).getLockImage(),
                            channels.get(position).getCurrent(), channels.get(position).getNext(), channels.get(position).getStartCurrent(),
                            channels.get(position).getEndCurrent(), channels.get(position).getStartNext(), channels.get(position).getEndNext(),
                            channels.get(position).getDescCurrent(), channels.get(position).getDescNext(),
                            channels.get(position).getCodec());
                    currentChannelId = "";
                    // Show password prompt
                    passwordLayout.setVisibility(View.VISIBLE);
                    passwordInput.setFocusableInTouchMode(true);
                    passwordInput.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                    passwordInput.setText("");
                }
                else {
                    Log.v("chch_01", "not lock");
                    // The first click on an unlocked channel plays it in the window; clicking the
                    // row whose URL already equals currentChannelId switches to fullscreen with
                    // the overlay instead.
                    if (!currentChannelId.equals(channels.get(position).getUrl())) {
                        Log.v("chch_01", "not lock mode normal");

                        playerView.setUseController(false);
                        showChannel(channels.get(position).getNumber(), channels.get(position).getName(), channels.get(position).getUrl(),
                                channels.get(position).getLogo(), channels.get(position).getFavoriteImage(), channels.get(position).getLockImage(),
                                channels.get(position).getCurrent(), channels.get(position).getNext(), channels.get(position).getStartCurrent(),
                                channels.get(position).getEndCurrent(), channels.get(position).getStartNext(), channels.get(position).getEndNext(),
                                channels.get(position).getDescCurrent(), channels.get(position).getDescNext(),
                                channels.get(position).getCodec());
                        currentChannelId = channels.get(position).getUrl();
                        passwordLayout.setVisibility(View.GONE);
                    }else
                    {
                        Log.v("chch_01", "not lock full normal");
                        fullChannelName.setText(channels.get(position).getNumber().replace(".", "") + ". " + channels.get(position).getName());
                        fullCurrentInfo.setText( channels.get(position).getCurrent());
                        fullCurrentStart.setText( channels.get(position).getStartCurrent());
                        fullCurrentEnd.setText( channels.get(position).getEndCurrent());
                        fullNextInfo.setText( channels.get(position).getNext());
                        fullNextStart.setText( channels.get(position).getStartNext());
                        fullNextEnd.setText( channels.get(position).getEndNext());
                        // updateFullscreenEpg replaces the raw times written just above with HH:mm
                        // values and refreshes the progress bar.
                        updateFullscreenEpg(channels.get(position).getCurrent(), channels.get(position).getNext(),
                                channels.get(position).getStartCurrent(), channels.get(position).getEndCurrent(),
                                channels.get(position).getStartNext(), channels.get(position).getEndNext());
                        fullscreenEpg.setVisibility(View.VISIBLE);
                        fullscreenEpg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fullscreenEpg.setVisibility(View.GONE);
                            }
                        }, 10000);
                        playerView.setUseController(true);
                        currentIndex = position;
                        listContainer.setVisibility(View.GONE);
                        epgContainer.setVisibility(View.GONE);
                        listEpgContainer.setPadding(0, 0, 0, 0);
                        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                        playerParams.setMargins(0, 0, 0, 0);
                        playerContainer.setLayoutParams(playerParams);

                    }

                }

            }});
// Submit password button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both uses of the prompt share this check against storagePassword;
                // passwordPending picks the action.
                if (passwordInput.getText().toString().equals(storagePassword)) {
                     if(passwordPending) {
                         // Viewing a locked channel: it plays with its real URL and the layout
                         // goes fullscreen, while its lock row in the database stays.
                         channelList.setSelection(selectedIndex);
                         channelAdapter.notifyDataSetChanged();
                         passwordLayout.setVisibility(View.GONE);
                         String channelNum = channels.get(selectedIndex).getNumber();
                         String channelTitle = channels.get(selectedIndex).getName();
                         String channelId = channels.get(selectedIndex).getUrl();
                         String logoUrl = channels.get(selectedIndex).getLogo();
                         int favoriteImg = channels.get(selectedIndex).getFavoriteImage();
                         int lockImg = channels.get(selectedIndex).getLockImage();
                         String channelCurrent = channels.get(selectedIndex).getCurrent();
                         String channelNext = channels.get(selectedIndex).getNext();
                         String startCurrent = channels.get(selectedIndex).getStartCurrent();
                         String endCurrent = channels.get(selectedIndex).getEndCurrent();
                         String startNext = channels.get(selectedIndex).getStartNext();
                         String endNext = channels.get(selectedIndex).getEndNext();
                         String DescCurrent = channels.get(selectedIndex).getDescCurrent();
                         String DescNext = channels.get(selectedIndex).getDescNext();
                         String codec = channels.get(selectedIndex).getCodec();
                         showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent,
                                 endCurrent, startNext, endNext, DescCurrent, DescNext, codec);
                         currentChannelId = channels.get(selectedIndex).getUrl();
                         listContainer.setVisibility(View.GONE);
                         epgContainer.setVisibility(View.GONE);
                         listEpgContainer.setPadding(0, 0, 0, 0);
                         LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
                         playerParams.setMargins(0, 0, 0, 0);
                         playerContainer.setLayoutParams(playerParams);
                     }else
                     {
                         // Removing a lock: the database row goes, the icon becomes lock_empty,
                         // and the channel plays in the windowed layout.
                         locksDb.delete(channels.get(selectedIndex).getName() );
                         channels.get(selectedIndex).setLockImage(R.drawable.lock_empty);
                        channelList.setSelection(selectedIndex);
                         channelAdapter.notifyDataSetChanged();
                         passwordLayout.setVisibility(View.GONE);
                         String channelNum = channels.get(selectedIndex).getNumber();
                         String channelTitle = channels.get(selectedIndex).getName();
                         String channelId = channels.get(selectedIndex).getUrl();
                         String logoUrl = channels.get(selectedIndex).getLogo();
                         int favoriteImg = channels.get(selectedIndex).getFavoriteImage();
                         int lockImg = channels.get(selectedIndex).getLockImage();
                         String channelCurrent = channels.get(selectedIndex).getCurrent();
                         String channelNext = channels.get(selectedIndex).getNext();
                         String startCurrent = channels.get(selectedIndex).getStartCurrent();
                         String endCurrent = channels.get(selectedIndex).getEndCurrent();
                         String startNext = channels.get(selectedIndex).getStartNext();
                         String endNext = channels.get(selectedIndex).getEndNext();
                         String DescCurrent = channels.get(selectedIndex).getDescCurrent();
                         String DescNext = channels.get(selectedIndex).getDescNext();
                         String codec =channels.get(selectedIndex).getCodec();
                         showChannel(channelNum, channelTitle, channelId, logoUrl, favoriteImg, lockImg, channelCurrent, channelNext, startCurrent,
                                 endCurrent, startNext, endNext, DescCurrent, DescNext, codec);
                         currentChannelId = channels.get(selectedIndex).getUrl();


                     }
                    Toast.makeText(getBaseContext(),"Password correct ",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(),"Password incorrect ",Toast.LENGTH_LONG).show();
                }

            }
        });




    }
    @Override
    protected void onPause() {
        super.onPause();
        // The player is released whenever the activity is paused; onResume rebuilds it from
        // currentChannelId.
        releasePlayer();
    }
    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling clock so it no longer posts to the handler after
        // destruction.
        handler.removeCallbacks(clockTask);
        super.onDestroy();
    }
    @Override
    protected void onResume()  {
        super.onResume();

        // Replays the channel that was showing. When currentChannelId is "" (first start, or a
        // locked channel) playUrl still builds a player with an empty URI, and playing is left
        // false so MENU does not go fullscreen.
        playUrl(currentChannelId);
        playing =!currentChannelId.equals("");
    }
    /**
     * Appends one Channel per element of the "channels" array, numbered "1.", "2." in array order;
     * showChannel later turns that number back into playingIndex. Lock and favorite icons come
     * from matching the channel name against the cached names. channelCount is the array length,
     * equal to channels.size() when channels was empty beforehand. A missing key makes getString
     * throw JSONException, which ends the loop keeping the channels already added.
     */
    private void parseChannels(String json) {
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray channelObjects = obj.getJSONArray("channels");
                channelCount= channelObjects.length();
                for (int i = 0; i < channelObjects.length(); i++) {
                    JSONObject channelObj = channelObjects.getJSONObject(i);
                    Channel channel = new Channel();
                    channel.setNumber(Integer.toString(i+1)+".");
                    channel.setName(channelObj.getString("name"));
                    channel.setLogo(channelObj.getString("logo"));
                    channel.setUrl(channelObj.getString("ch"));
                    channel.setCurrent(channelObj.getString("current"));
                    channel.setStartCurrent(channelObj.getString("start_current"));
                    channel.setEndCurrent(channelObj.getString("end_current"));
                    channel.setDescCurrent(channelObj.getString("desc_current"));
                    channel.setNext(channelObj.getString("next"));
                    channel.setStartNext(channelObj.getString("start_next"));
                    channel.setEndNext(channelObj.getString("end_next"));
                    channel.setDescNext(channelObj.getString("desc_next"));
                    channel.setCodec(channelObj.getString("codec"));
                    channel.setLockImage(R.drawable.lock_empty);
                    channel.setFavoriteImage(R.drawable.star_empty);

                    // locksCursor must already be open from loadLocks; with no lock rows the icon
                    // depends only on securityLevel.
                    if (locksCursor.getCount() == 0)
                    {
                        // empty lock list
                        if(securityLevel.equals("1")) {
                            channel.setLockImage(R.drawable.lock_empty);
                        }
                        else
                        {channel.setLockImage(R.drawable.lock_empty_disable);}
                    }else
                    {
                        // Name match against the cached lock names; any security level other than
                        // "1" gets lock_fully_disable, which the lock checks on click and zap do
                        // not treat as locked.
                        for (int x = 0; x < lockCount ; x++) {
                            if (lockedNames[x].equals(channelObj.getString("name"))) {
                                if(securityLevel.equals("1")) {
                                    channel.setLockImage(R.drawable.lock_fully);
                                }
                                else
                                {channel.setLockImage(R.drawable.lock_fully_disable);}
                            }
                        }
                    }

                    // Same scheme for favorites: the star is filled only when the name appears
                    // among the cached favorite names.
                    Log.e("@@@@", "" + favoritesCursor.getCount());                    if (favoritesCursor.getCount() == 0)
                        {
                            // empty favorite list
                            channel.setFavoriteImage(R.drawable.star_empty);
                        }else {
                            for (int x = 0; x < favoritesCount; x++) {
                                if (favoriteNames[x].equals(channelObj.getString("name"))) {
                                    channel.setFavoriteImage(R.drawable.star_fully);
                                }
                            }
                        }
                    channels.add(channel);}}
            catch (JSONException e) {
                Log.e("error", e.getMessage());
                Log.e("FAILED", "Json parsing error: " + e.getMessage()); } }
    }
    /** Loads the favorite channels from the local database **/
    public class FavoritesLoadTask extends AsyncTask<String, String, String> {
        // Read on the task's thread, shown on the screen's thread once all are read.
        ArrayList<Channel> loaded = new ArrayList<Channel>();

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... params) {

            try {
                    // Builds channels from the favorites table, numbered from 1 in cursor order.
                    // Columns are read by index: 1 name, 2 URL, 3 logo, 4 and 5 the current and
                    // next titles, 6 to 9 their start and end times, 11 codec; descriptions are
                    // not set.
                    Cursor favorites = favoritesDb.getAll();
                    int i = 0;
                    while (favorites.moveToNext()) {
                        Channel channel = new Channel();
                        channel.setNumber(Integer.toString(i+1)+".");
                        channel.setName(favorites.getString(1));
                        // The stored URL is cut at its first "code=" and the current activeCode
                        // appended, so a favorite saved under another login plays with this one. A
                        // URL without "code=" keeps its full text and gets "code=" plus the code
                        // added to the end.
                        channel.setUrl(favorites.getString(2).split("code=")[0]+"code="+activeCode);
                        channel.setLogo(favorites.getString(3));
                        channel.setCurrent(favorites.getString(4));
                        channel.setNext(favorites.getString(5));
                        channel.setStartCurrent(favorites.getString(6));
                        channel.setEndCurrent(favorites.getString(7));
                        channel.setStartNext(favorites.getString(8));
                        channel.setEndNext(favorites.getString(9));
                        channel.setCodec(favorites.getString(11));
                        channel.setFavoriteImage(R.drawable.star_fully);
                        channel.setLockImage(R.drawable.lock_empty);

                        // Relies on locksCursor and lockedNames from the loadLocks call made
                        // before this task started.
                        if (locksCursor.getCount() == 0)
                            {
                                // empty lock list
                            Log.e("@@@", "Nothing here lock !!!");
                                if(securityLevel.equals("1")) {
                                    channel.setLockImage(R.drawable.lock_empty);
                                    Log.e("@@@", "lock_empty");
                                }
                                else
                                {channel.setLockImage(R.drawable.lock_empty_disable);
                                Log.e("@@@", "lock_empty_disable");}
                            }else
                            {
                                Log.e("@@@", "Some thing is here !!!");
                                for (int x = 0; x < lockCount ; x++) {
                                    if (lockedNames[x].equals(favorites.getString(1)))
                                    {
                                        if(securityLevel.equals("1")) {
                                            channel.setLockImage(R.drawable.lock_fully);
                                            Log.e("@@@", "lock_fully");
                                        }
                                        else
                                        {channel.setLockImage(R.drawable.lock_fully_disable);
                                        Log.e("@@@", "lock_fully_disable");
                                        }
                                }

                            }
                        }

                        // Channels are collected in loaded, not in channels, so the adapter's list
                        // is only changed on the UI thread in onPostExecute.
                        loaded.add(channel); i++; }

            } catch (Exception e) { return "Error loading !!"; } return null;
        }
        @Override
        protected void onProgressUpdate(String... values)
        { }
        @Override
        protected void onPostExecute(String result) {
            // channelCount follows the merged size so zapping wraps over exactly the favorites
            // shown.
            channels.addAll(loaded);
            channelCount = channels.size();
            if (result != null) Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
            channelAdapter.notifyDataSetChanged();
        }
    }
    /** LOCK functions**/
    private void loadLocks(){
            // Reopens the lock cursor and copies every stored name (column 1) into lockedNames,
            // sized to the row count, with lockCount as the fill count. The previous cursor is
            // closed first; the new one stays open because parseChannels and FavoritesLoadTask
            // check its count.
            lockCount=0;
            if (locksCursor != null) locksCursor.close();
            locksCursor = locksDb .getAll();
            lockedNames = new String[locksCursor.getCount()];
            if(locksCursor.getCount() == 0){
            }else{
                while(locksCursor.moveToNext()){
                lockedNames[lockCount]=(locksCursor.getString(1));
                lockCount=lockCount+1;
                    Log.e("lock yes ", locksCursor.getString(1));

            }
        }
    }
    /**
     * Scans a fresh cursor for an exact name match, stopping at the first hit, and closes it
     * before returning.
     */
    private boolean isLocked(View v, int position){
        Boolean  hitNameChannel =false;
        Cursor chosenLock = locksDb .getAll();
        String channelName =channels.get(position).getName();
        while(chosenLock.moveToNext()){
            String storedName = chosenLock.getString(1);
            if(storedName.equals(channelName)){
                hitNameChannel =true;
                break;
            }
        }
        chosenLock.close();
        return hitNameChannel;
    }
    private void addLock(View v, int position) {
            // Only the channel name is stored, so every channel with that name counts as locked in
            // the name checks.
            locksDb.insert(channels.get(position).getName());
    }

    /** Password Functions **/
    private void linkPasswordFocus(){
        // UP and DOWN both move between the password field and the submit button, keeping D-pad
        // focus inside the prompt.
        passwordInput.setNextFocusDownId(R.id.btn_submit);
        passwordInput.setNextFocusUpId(R.id.btn_submit);
        submitButton.setNextFocusDownId(R.id.password_lock);
        submitButton.setNextFocusUpId(R.id.password_lock);
    }
    /**
     * Links whichever favorite button and lock button are visible so UP and DOWN toggle between
     * the two; the long-press handler makes one of each visible.
     */
    private void linkButtonFocus(){
        if ((addFavoriteButton.getVisibility() == View.VISIBLE) && (addLockButton.getVisibility() ==View.VISIBLE)) {
            addFavoriteButton.setNextFocusDownId(R.id.btn_add_lock);
            addFavoriteButton.setNextFocusUpId(R.id.btn_add_lock);
            addLockButton.setNextFocusDownId(R.id.btn_add_favorite);
            addLockButton.setNextFocusUpId(R.id.btn_add_favorite);
        }
        if ((addFavoriteButton.getVisibility() == View.VISIBLE) && (removeLockButton.getVisibility() ==View.VISIBLE)) {
            addFavoriteButton.setNextFocusDownId(R.id.btn_supp_lock);
            addFavoriteButton.setNextFocusUpId(R.id.btn_supp_lock);
            removeLockButton.setNextFocusDownId(R.id.btn_add_favorite);
            removeLockButton.setNextFocusUpId(R.id.btn_add_favorite);
        }
        if ((removeFavoriteButton.getVisibility() == View.VISIBLE) && (addLockButton.getVisibility() ==View.VISIBLE)) {
            removeFavoriteButton.setNextFocusDownId(R.id.btn_add_lock);
            removeFavoriteButton.setNextFocusUpId(R.id.btn_add_lock);
            addLockButton.setNextFocusDownId(R.id.btn_supp_favorite);
            addLockButton.setNextFocusUpId(R.id.btn_supp_favorite);
        }
        if ((removeFavoriteButton.getVisibility() == View.VISIBLE) && (removeLockButton.getVisibility() ==View.VISIBLE)) {
            removeFavoriteButton.setNextFocusDownId(R.id.btn_supp_lock);
            removeFavoriteButton.setNextFocusUpId(R.id.btn_supp_lock);
            removeLockButton.setNextFocusDownId(R.id.btn_supp_favorite);
            removeLockButton.setNextFocusUpId(R.id.btn_supp_favorite);
        }
    }

    /** FAVORITE functions**/
    private boolean isFavorite(View v, int position) {
        // Same lookup as isLocked, against the favorites table.
        Boolean  hitNameChannel =false;
        Cursor chosenFavorites = favoritesDb.getAll();
         String channelName =channels.get(position).getName();
        while(chosenFavorites.moveToNext()){
            String storedName = chosenFavorites.getString(1);
            if(storedName.equals(channelName)){
                hitNameChannel =true;
                break;
            }
        }
        chosenFavorites.close();
        return hitNameChannel;
    }

    private void loadFavorites(){
        // Same reload as loadLocks for favorite names: previous cursor closed, names copied from
        // column 1, favoritesCount as the fill count, cursor left open for parseChannels.
        favoritesCount=0;
        if (favoritesCursor != null) favoritesCursor.close();
        favoritesCursor = favoritesDb .getAll();
        favoriteNames = new String[favoritesCursor.getCount()];
        if(favoritesCursor.getCount() == 0){
        }else{
            while(favoritesCursor.moveToNext()){
                favoriteNames[favoritesCount]=(favoritesCursor.getString(1));
                favoritesCount=favoritesCount+1;
                 Log.e("fav yes ", favoritesCursor.getString(1));
             }
        }
    }
    private void addFavorite(View v, int position) {
        // Stores the row's URL, logo, programme data and codec with packId from the launching
        // intent, keyed by name; FavoritesLoadTask later rebuilds the channel from these columns.
        favoritesDb.insert(channels.get(position).getName(), channels.get(position).getUrl(), channels.get(position).getLogo(),
                channels.get(position).getCurrent(), channels.get(position).getNext(), channels.get(position).getStartCurrent(),
                channels.get(position).getEndCurrent(), channels.get(position).getStartNext(), channels.get(position).getEndNext(),
                packId, channels.get(position).getCodec());
           }

    /**
     * Appends id, name, logo and type from each "bouquets" element; a JSONException is logged and
     * stops the loop, keeping the entries already added.
     */
    private void parseBouquets(String json) {
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray packObjects = obj.getJSONArray("bouquets");
                for (int i = 0; i < packObjects.length(); i++) {
                    JSONObject packObj = (JSONObject) packObjects
                            .getJSONObject(i);
                    Bouquet bouquet = new Bouquet();
                    bouquet.setId((packObj.getString("id")));

                    bouquet.setName(packObj.getString("name"));
                    bouquet.setLogo(packObj.getString("logo"));
                    bouquet.setType(packObj.getString("type")); bouquets.add(bouquet); }
            } catch (JSONException e) { Log.e("FAILED", "Json parsing error: " + e.getMessage()); } }
    }
    /**
     * Formats the default zone's current offset, daylight saving included. Example: 19800000 ms
     * gives 5 hours and 30 minutes, "GMT+05:30". For -12600000 ms, integer division gives -3 and
     * -210 % 60 = -30, so Math.abs yields "GMT-03:30" with the sign taken from the raw offset.
     */
    public String getGmtOffset() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
        String offset = String.format("%02d:%02d", Math.abs(offsetInMillis / 3600000),
                Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }
    /**
     * Concatenates the body's lines without their line breaks, which Base64.DEFAULT decoding in
     * decrypt does not need. A read error is swallowed and whatever was read so far is returned.
     */
    public String readStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String content = "";
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                content += line;
            }
            in.close();
        } catch (Exception e) { }
        return content;
    }
    /**
     * Decodes Base64, then decrypts with AES in CBC mode and PKCS5 padding. The key is the SHA-256
     * digest of cipherKey (32 bytes, so AES-256) and the IV is the 16-byte MD5 digest of uid, so
     * the server must encrypt with these same two values. A wrong key or IV, or a damaged body,
     * throws one of the declared exceptions, which the load tasks only log.
     */
    public String decrypt(String encrypted_str) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deriveAesKey(cipherKey), new IvParameterSpec(hexToBytes(md5(uid))));
        String decipheredMsg = new String(cipher.doFinal(Base64.decode(
                encrypted_str, Base64.DEFAULT)));
        return decipheredMsg;
    }
    /**
     * Returns the digest as 32 lowercase hex characters, each byte padded to two digits (0x0A
     * becomes "0a"); decrypt turns it back into 16 bytes with hexToBytes. Returns "" only if the
     * MD5 algorithm cannot be found.
     */
    public static final String md5(String message) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message.getBytes());
            final byte messageDigest[] = digest.digest();
            final StringBuilder hexString = new StringBuilder();
            for (final byte element : messageDigest) {
                String hex = Integer.toHexString(0xFF & element);
                while (hex.length() < 2)
                    hex = "0" + hex;

                hexString.append(hex);
            }
            return hexString.toString();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Hashes the password's UTF-8 bytes with SHA-256; the hex encoding and hexToBytes decoding
     * that follow give back the same 32 bytes. Any failure is rethrown as an unchecked
     * RuntimeException.
     */
    public static SecretKey deriveAesKey(String password) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            final byte[] digestOfPassword = messageDigest.digest(password
                    .getBytes("UTF-8"));

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digestOfPassword.length; ++i) {
                String hex = Integer.toHexString(digestOfPassword[i] & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            byte[] digestOfPassword2 = hexToBytes(sb.toString());
            return new SecretKeySpec(digestOfPassword2, "AES");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Two hex digits make one byte, high digit first: "1f" gives (1 << 4) + 15 = 31. The loop ends
     * once j reaches the length; an odd length reads past the end at charAt(j + 1) and throws.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int j = 0;; j += 2) {
            if (j >= length)
                return bytes;
            bytes[j / 2] = (byte) ((Character.digit(
                    hex.charAt(j), 16) << 4) + Character.digit(
                    hex.charAt(j + 1), 16));
        }
    }

    // PLAYER and media
    private void releasePlayer() {
        // Does nothing when no player exists, so it can be called before every playUrl. After
        // release the player, its source and selector are dropped and playing is false.
        if (player != null) {

            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
            playing =false;


        }
    }

    /**
     * Rebuilds controlsRoot with one button per audio or text renderer that has track groups,
     * tagging each with its renderer index for onClick. With no player or no mapped tracks yet the
     * row stays empty; it runs after prepare and again on every track or state change.
     */
    private void updateTrackButtons() {
        controlsRoot.removeAllViews();
        if (player == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                // No tracks.
                continue;
            }
            final Button button = new Button(this);

            int label;
            // Only audio and text renderers get a button
            switch (player.getRendererType(i)) {
                case C.TRACK_TYPE_AUDIO:
                    label = R.string.exo_track_selection_title_audio;
                    break;
                case C.TRACK_TYPE_TEXT:
                    label = R.string.exo_track_selection_title_text;
                    break;
                default:
                    continue;
            }
            button.setText(label);
            button.setTag(i);
            button.setOnClickListener(this);
            controlsRoot.addView(button);
        }
    }

    private void playUrl(String name) {
        // A new player, selector and media source are built only when player or name is null;
        // otherwise the existing mediaSource is prepared again and name is not read. showChannel
        // and onPause release the player first, so in this class each call builds a fresh player
        // for name.
        if (player == null|| name==null)
        {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(this,null);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            trackSelector.setParameters(trackSelectorParameters);
            lastTrackGroups = null;
            player = ExoPlayerFactory.newSimpleInstance(this, rendererFactory, trackSelector);
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            player.addAnalyticsListener(new EventLogger(trackSelector));
            playerView.setPlayer(player);

            // ExtractorMediaSource plays a single progressive stream from the URI parsed from
            // name.
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(name));
        }
        // Both false flags keep the position and state; playing becomes true before the stream has
        // loaded anything.
        player.prepare(mediaSource, false, false);
        updateTrackButtons();
        playing =true;
    }

    @Override // View.OnClickListener for track selection buttons and the root view
    public void onClick(View view) {
        // In fullscreen, a click on a track button opens ExoPlayer's track-selection dialog for
        // that button's renderer; any click while the lists show switches to fullscreen instead.
        if (listContainer.getVisibility() == View.GONE && epgContainer.getVisibility() == View.GONE) {
            if (view.getParent() == controlsRoot) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    CharSequence title = ((Button) view).getText();
                    int rendererIndex = (int) view.getTag();
                    int rendererType = mappedTrackInfo.getRendererType(rendererIndex);
                    // Adaptive selection across tracks is allowed for a video renderer, or for
                    // audio when the stream has no video tracks.
                    boolean allowAdaptiveSelections =
                            rendererType == C.TRACK_TYPE_VIDEO
                                    || (rendererType == C.TRACK_TYPE_AUDIO
                                    && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
                    Pair<AlertDialog, TrackSelectionView> dialogPair =
                            TrackSelectionView.getDialog(this, title, trackSelector, rendererIndex);
                    dialogPair.second.setShowDisableOption(true);
                    dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections);
                    dialogPair.first.show();
                }
            }
        } else {
            playerView.setUseController(true);
            listContainer.setVisibility(View.GONE);
            epgContainer.setVisibility(View.GONE);
            listEpgContainer.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            playerParams.setMargins(0, 0, 0, 0);
            playerContainer.setLayoutParams(playerParams);
        }
    }

    /**
     * Receives player and media-source callbacks; only errors, state changes, track changes,
     * metadata and completed loads do anything, the other callbacks are empty.
     */
    private class PlayerEventListener implements Player.EventListener, MetadataOutput, MediaSourceEventListener {
        @Override
        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // On a playback error, restart the current channel, unless none plays (a locked one waits for its password)
            try {
                // playingIndex comes from showChannel's last call, and showChannel releases the
                // failed player before building a new one, so each error leads to one more attempt
                // on the same URL.
                if (!currentChannelId.equals(""))
                showChannel(channels.get(playingIndex).getNumber(), channels.get(playingIndex).getName(),currentChannelId,
                        channels.get(playingIndex).getLogo(),channels.get(playingIndex).getFavoriteImage(),channels.get(playingIndex).getLockImage(),
                        channels.get(playingIndex).getCurrent(), channels.get(playingIndex).getNext(),
                        channels.get(playingIndex).getStartCurrent(),channels.get(playingIndex).getEndCurrent(),
                        channels.get(playingIndex).getStartNext(), channels.get(playingIndex).getEndNext(),
                        channels.get(playingIndex).getDescCurrent(), channels.get(playingIndex).getDescNext(),
                        channels.get(playingIndex).getCodec());
            }catch (Exception e){
                Log.e("&&&&&&",e.getMessage());
            }

        }

        @Override
        public void onMetadata(Metadata metadata) {
            // Logs ID3 text frames found in the stream's metadata; other entry types are ignored.
            for (int i = 0; i < metadata.length(); i++) {
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof TextInformationFrame) {
                    TextInformationFrame textEntry = (TextInformationFrame) entry;
                    Log.v("onMetadata", "onMetadata: [ " + textEntry.description + " - " + textEntry.value + "]");
                }
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray trackSelections) {
            updateTrackButtons();
            // lastTrackGroups is reset to null by playUrl, so the first track set of each new
            // player counts as changed.
            if (tracks != lastTrackGroups) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO);
                }
                lastTrackGroups = tracks;
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The buffering overlay is shown on STATE_BUFFERING and hidden only on STATE_READY;
            // idle and ended states leave it as it was.
            if (playbackState == Player.STATE_BUFFERING) {
                bufferingLayout.setVisibility(View.VISIBLE);
                errorMessage.setText("loading");
                Log.v("loading", "now");
            }
            if (playbackState == Player.STATE_READY) {

                    bufferingLayout.setVisibility(View.GONE);
                }

            updateTrackButtons();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackState();
        }

        @Override
        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData) {

        }

        @Override
        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData) {
            Log.v("onLoadCompleted", "onLoadCompleted: [ ]");

        }
    }




/**
 * Fills the fullscreen overlay's titles and times and sets its progress bar. Start and end values
 * are Unix timestamps in seconds as strings; they are multiplied by 1000 and shown as HH:mm in the
 * device's default time zone, and an empty value shows " 00 : 00". A non-numeric value makes
 * Long.valueOf throw NumberFormatException.
 */
public void updateFullscreenEpg(String programmeCurrent, String programmeNext, String programmeCurrentStart, String programmeCurrentEnd, String programmeNextStart, String programmeNextEnd){
    if (programmeCurrent.equals(""))
        fullCurrentInfo.setText(R.string.no_info);
    else
        fullCurrentInfo.setText(programmeCurrent);

    if (programmeNext.equals(""))
        fullNextInfo.setText(R.string.no_info);
    else
        fullNextInfo.setText(programmeNext);

    if (programmeCurrentStart.equals(""))
        fullCurrentStart.setText(" 00 : 00");
    else {
        // Example: "3600" becomes 3600000 ms, one hour after the epoch, shown as 01:00 when the
        // default zone is UTC.
        long dv = Long.valueOf(programmeCurrentStart) * 1000;
        Date df = new java.util.Date(dv);
        currentStartTime = new SimpleDateFormat("HH:mm").format(df);
        fullCurrentStart.setText(currentStartTime);
    }
    if (programmeCurrentEnd.equals(""))
        fullCurrentEnd.setText(" 00 : 00");
    else {
        long dv = Long.valueOf(programmeCurrentEnd) * 1000;
        Date df = new java.util.Date(dv);
        currentEndTime = new SimpleDateFormat("HH:mm").format(df);
        fullCurrentEnd.setText(currentEndTime);
    }

    if (programmeNextStart.equals(""))
        fullNextStart.setText(" 00 : 00");
    else {
        long dv = Long.valueOf(programmeNextStart) * 1000;
        Date df = new java.util.Date(dv);
        nextStartTime = new SimpleDateFormat("HH:mm").format(df);
        fullNextStart.setText(nextStartTime);
    }

    if (programmeNextEnd.equals(""))
        fullNextEnd.setText(" 00 : 00");
    else {
        long dv = Long.valueOf(programmeNextEnd) * 1000;
        Date df = new java.util.Date(dv);
        nextEndTime = new SimpleDateFormat("HH:mm").format(df);
        fullNextEnd.setText(nextEndTime);
    }

    // Progress needs all four formatted times and the clock's nowTime. They are fields, so a value
    // left empty in this call keeps the one written by an earlier call.
    if(!currentStartTime.equals("") && !currentEndTime.equals("") && !nextStartTime.equals("") && !nextEndTime.equals("") && !nowTime.equals("")) {
        String[] parts1 = currentStartTime.split(":");
        Integer cPart1 = Integer.parseInt(parts1[0]);
        Integer cPart2 = Integer.parseInt(parts1[1]);
        String[] parts2 = currentEndTime.split(":");
        Integer cPart3 = Integer.parseInt(parts2[0]);
        Integer cPart4 = Integer.parseInt(parts2[1]);
        String[] parts3 = nowTime.split(":");
        Integer cPart5 = Integer.parseInt(parts3[0]);
        Integer cPart6 = Integer.parseInt(parts3[1]);

        // Times become minutes since midnight: start 20:00 = 1200, end 21:00 = 1260 and now 20:15
        // = 1215 give 100 - (45 * 100 / 60) = 25.
        double startTime = cPart1 * 60 + cPart2;
        double endTime = cPart3 * 60 + cPart4;
        double currentTime = cPart5 * 60 + cPart6;

        double nb =  (100-((endTime - currentTime) * 100 / (endTime - startTime)));
        Double percentageText = Double.valueOf(nb);

        Integer percentageProgressBar = percentageText.intValue() ;


        // Clamps the bar to 100 once the end time is reached and to 0 up to the start time.
        if (currentTime>=endTime) {
            fullProgress.setProgress(100);
            fullProgress.setProgress(100);
        }
        else if (currentTime<=startTime){
            fullProgress.setProgress(0);
            fullProgress.setProgress(0);
        }
        else{
            fullProgress.setProgress( percentageProgressBar );
            fullProgress.setProgress(percentageProgressBar );
        }
    }
}
    /**
     * Same conversion and progress calculation as updateFullscreenEpg, for the windowed EPG panel,
     * which also writes the percentage as text and shows the no-programme string for empty titles.
     */
    private void updateEpg(String programmeCurrent, String programmeNext, String programmeCurrentStart, String programmeCurrentEnd, String programmeNextStart, String programmeNextEnd){
        if (programmeCurrent.equals(""))
        {
            //epg progressbar
            epgProgress.setProgress(0);
            epgProgressText.setText("0%");
            epgCurrentInfo.setText(getResources().getString(R.string.no_prog_found));
        }
        else
            epgCurrentInfo.setText(programmeCurrent);

        if (programmeNext.equals(""))
            epgNextInfo.setText(getResources().getString(R.string.no_prog_found));
        else
            epgNextInfo.setText(programmeNext);

        if (programmeCurrentStart.equals(""))
            epgCurrentStart.setText(" 00 : 00");
        else {
            long dv = Long.valueOf(programmeCurrentStart)*1000;
            Date df = new java.util.Date(dv);
            currentStartTime = new SimpleDateFormat("HH:mm").format(df);
            epgCurrentStart.setText(currentStartTime);
        }

        if (programmeCurrentEnd.equals(""))
            epgCurrentEnd.setText(" 00 : 00");
        else {
            long dv = Long.valueOf(programmeCurrentEnd)* 1000;
            Date df = new Date(dv);
            currentEndTime = new SimpleDateFormat("HH:mm").format(df);
            epgCurrentEnd.setText(currentEndTime);
        }

        if (programmeNextStart.equals(""))
            epgNextStart.setText(" 00 : 00");
        else {
            long dv = Long.valueOf(programmeNextStart) * 1000;
            Date df = new java.util.Date(dv);
            nextStartTime = new SimpleDateFormat("HH:mm").format(df);
            epgNextStart.setText(nextStartTime);
        }

        if (programmeNextEnd.equals(""))
            epgNextEnd.setText(" 00 : 00");
        else {
            long dv = Long.valueOf(programmeNextEnd) * 1000;
            Date df = new java.util.Date(dv);
            nextEndTime = new SimpleDateFormat("HH:mm").format(df);
            epgNextEnd.setText(nextEndTime);
        }
        if(currentStartTime != "" && currentEndTime != "" && nextStartTime != "" && nextEndTime != "" && nowTime != "") {
            String[] parts1 = currentStartTime.split(":");
            Integer cPart1 = Integer.parseInt(parts1[0]);
            Integer cPart2 = Integer.parseInt(parts1[1]);
            String[] parts2 = currentEndTime.split(":");
            Integer cPart3 = Integer.parseInt(parts2[0]);
            Integer cPart4 = Integer.parseInt(parts2[1]);
            String[] parts3 = nowTime.split(":");
            Integer cPart5 = Integer.parseInt(parts3[0]);
            Integer cPart6 = Integer.parseInt(parts3[1]);

            double startTime = cPart1 * 60 + cPart2;
            double endTime = cPart3 * 60 + cPart4;
            double currentTime = cPart5 * 60 + cPart6;

            double nb =  (100-((endTime - currentTime) * 100 / (endTime - startTime)));
            Double percentageText = Double.valueOf(nb);

            Integer percentageProgressBar = percentageText.intValue() ;


            // Same clamping as the fullscreen bar, with the text matching: 25 from the example
            // above shows "25%".
            if (currentTime>=endTime) {
                epgProgress.setProgress(100);
                epgProgressText.setText("100%");
            }
            else if (currentTime<=startTime){
                epgProgress.setProgress(0);
                epgProgressText.setText("0%");
            }
            else{
                epgProgress.setProgress( percentageProgressBar );
                epgProgressText.setText(percentageProgressBar +"%");
            }
        }else
        {
            // Without all five times the bar and text fall back to 0%.
            epgProgress.setProgress( 0 );
            epgProgressText.setText("0%");
        }
        // An empty current title forces 0% at the end, overriding whatever the time calculation
        // set.
        if (programmeCurrent.equals(""))
        {
            epgProgress.setProgress(0);
            epgProgressText.setText("0%");
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Keeps the track-button row shown and hidden together with PlayerView's controller.
        controlsRoot.setVisibility(visibility);
    }


    private void showChannel(String num, String title, String channelId, String logo, int favorite, int lock,
                             String channelCurrent, String channelNext, String startCurrent, String endCurrent, String startNext,
                             String endNext, String DescCurrent, String DescNext, String codec){

                // Plays a channel and fills both EPG views: the old player is released, the player
                // container shown, and playUrl started with channelId, whose exceptions are only
                // logged. playingIndex comes from num, so "12." gives 11; num must be digits with
                // dots only or parseInt throws. Logos load through Picasso into the panel and
                // fullscreen views, with the launcher icon as placeholder.
                releasePlayer();
                Log.v("chch", channelId);
                thumbnailContainer.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);

                    try {playUrl(channelId);}
                    catch (Exception e) {Log.e("MainAcvtivity", " exoplayer error "+ e.toString());}

                playingIndex=Integer.parseInt(num.replace(".",""))-1;

        // num already ends in a dot, so "12." and "News" show as "12. News".
        epgChannelName.setText(num +" " +title );
        epgCurrentInfo.setText(channelCurrent);
        epgNextInfo.setText(channelNext);
        epgCurrentDesc.setText(DescCurrent);
        // updateEpg replaces the current title just set when it is empty and writes the formatted
        // times and progress.
        updateEpg(channelCurrent,channelNext,startCurrent,endCurrent,startNext,endNext);

        try{
            // Each image view gets its own request; any exception from building them is ignored,
            // leaving the previous image.
            RequestCreator logoViewer= Picasso.with(getBaseContext()).load(logo);
            logoViewer.placeholder(R.drawable.ic_launcher);
            logoViewer.fit();
            logoViewer.into(epgLogo);

            RequestCreator logoViewerFull= Picasso.with(getBaseContext()).load(logo);
            logoViewerFull.placeholder(R.drawable.ic_launcher);
            logoViewerFull.fit();
            logoViewerFull.into(fullLogo);
        }
        catch(Exception e){ }
        // Runs last so the fullscreen overlay uses the same times and nowTime as the panel just
        // updated.
        updateFullscreenEpg(channelCurrent,channelNext,startCurrent,endCurrent,startNext,endNext);
        }
}
