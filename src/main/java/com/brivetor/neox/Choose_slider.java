/*
 * Shows a full-screen horizontal carousel menu of five entries and opens the matching screen, or
 * an exit dialog, when the centered entry is activated by key or tap. onCreate copies account
 * extras from the launching Intent into static fields and fills a status bar with the account
 * message, connection type and signal icon, live bit rate, and a clock refreshed every second. It
 * also starts background work: a speed test whose progress updates the speed text, and, on Wi-Fi
 * or Ethernet, a chain of DownloadTask runs wrapped in bandwidth sampling. The key handler and the
 * icon click handler both map the same 0–4 index to the open* methods, which forward the stored
 * extras.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import de.hdodenhof.circleimageview.CircleImageView;
import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Activity that owns the carousel, the status views and the background tasks; menu index 0–4 means
 * Settings, VOD, EPG player, Radio, Exit in every dispatch switch.
 */
public class Choose_slider extends Activity {

    /**
     * Carousel RecyclerView; onKeyDown scrolls it, and setupCarousel installs its key listener on
     * it.
     */
    RecyclerView horizontalList;
    /**
     * Process-wide singletons from the connection-class library; the sampler is started and
     * stopped around each DownloadTask.
     */
    private ConnectionClassManager connectionMonitor;
    private DeviceBandwidthSampler bandwidthSampler;
    /**
     * Target of every DownloadTask run; its bytes are read and discarded only to produce traffic
     * for the sampler.
     */
    private String imageUrl = "https://www.media-host.example/uploads/banner_1050x.jpg";
    /**
     * Number of extra DownloadTask runs already started; shared across all tasks and capped at 10
     * in onPostExecute.
     */
    private int retryCount = 0;
    /**
     * Compared in onPostExecute to decide whether another download runs; it starts as UNKNOWN.
     */
    private ConnectionQuality connectionQuality = ConnectionQuality.UNKNOWN;

    ImageView connectionTypeIcon;
    /**
     * Static, so the values read in onCreate outlive this instance and are forwarded by the open*
     * methods to the next screens.
     */
    static String activeCode, uid, serial, model, msg, packId;
    /**
     * Static views written from onCreate and, via runOnUiThread, from the speed test listener.
     */
    private static TextView accountInfoText, connectionTypeText, speedText;

    Handler handler;
    Runnable clockTicker;
    SimpleDateFormat timeFormat;

    TextView timeText;

    /**
     * Compared with the new center index in onCenterItemChanged; it starts at -1, which differs
     * from every adapter position.
     */
    public static int centerPosition = -1;
    /**
     * Index of the last centered item, set by the center listener and read by the icon click
     * handler; 2 matches the initial scroll target.
     */
    int currentPosition = 2;
    int sdkVersion, msgValue;

    /**
     * Scales a value by powers of 1024 and adds the unit: the exponent is
     * floor(log10(bytes)/log10(1024)). Example: 1536 gives 1.058, so exponent 1, and 1536/1024 =
     * 1.5 is returned as "1.5 KB"; 500 gives exponent 0 and "500 B". Zero or negative input
     * returns "0" before any logarithm is taken. The format keeps at most one decimal and groups
     * thousands.
     */
    public static String formatBytes(double bytes) {
        if (bytes <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

// ************************************************************************************************* //

    Global appGlobal;

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        // Ends the whole app process when this activity is destroyed, which also stops the
        // repeating clock runnable and any running AsyncTask.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

// ************************************************************************************************* //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the no-title request and the
        // fullscreen flag come first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_carousel_preview);
        /*keeps the screen always on*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Requires the application class to be Global, otherwise the cast throws
        // ClassCastException.
        appGlobal = ((Global) getApplicationContext());
        appGlobal.isNetworkConnected();
        /*use for speed test*/
        new SpeedTestTask().execute();

        // Density times the 160 dpi baseline gives the screen dpi, e.g. 1.5 × 160 = 240; this and
        // the size bucket below are only logged.
        int screenDpi = (int) (getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT);
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bucket bits for the
        // switch.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        String screenSizeDescription;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSizeDescription = "Small screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSizeDescription = "Normal screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSizeDescription = "Large screen";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSizeDescription = "Xlarge screen";
                break;
            default:
                screenSizeDescription = "Other Screen size ";

        }

        Log.v("&&&&&", "Density Dpi : " + screenDpi);
        Log.v("&&&&&", "Screen Size : " + screenSizeDescription);


        // The adapter is built before setupCarousel because the center listener reads its
        // positions array.
        MenuAdapter adapter = new MenuAdapter(Choose_slider.this);

        horizontalList = findViewById(R.id.list_horizontal);
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);


        setupCarousel(horizontalList, layoutManager, adapter);

        /*check what version of android user have */
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        accountInfoText = findViewById(R.id.userAccountInformation);
        connectionTypeText = findViewById(R.id.userTYpeConnection);
        speedText = findViewById(R.id.userSpeedConnection);
        timeText = findViewById(R.id.menu_time);

        handler = new Handler();
        // Shows the time as HH:mm and reposts itself every 1000 ms; the direct run() call draws
        // the first value at once. Nothing removes the callback, so it keeps running while the
        // process lives.
        clockTicker = new Runnable() {
            public void run() {
                timeFormat = new SimpleDateFormat("HH:mm");
                timeText.setText("" + timeFormat.format(new Date()));
                handler.postDelayed(clockTicker, 1000);
            }
        };
        clockTicker.run();

        // The selected state is what TextView needs for marquee scrolling when the layout enables
        // it.
        accountInfoText.setSelected(true);
        connectionTypeText.setSelected(true);
        speedText.setSelected(true);

        connectionTypeIcon = findViewById(R.id.img_type_cnx);
        ImageView speedIcon = findViewById(R.id.img_speed_cnx);

        Toast.makeText(getBaseContext(), R.string.menu_button, Toast.LENGTH_LONG).show();

        Intent intent = getIntent();
        // getExtras() must not be null and MSG must be present, otherwise these lines throw
        // NullPointerException.
        activeCode = intent.getExtras().getString("ACTIVECODE");
        uid = intent.getExtras().getString("UID");
        serial = intent.getExtras().getString("SERIAL");
        model = intent.getExtras().getString("MODEL");
        msg = intent.getExtras().getString("MSG");
        packId = intent.getExtras().getString("PACK_ID");
        // Keeps every digit in msg and joins them, so "12 days" gives 12 and turns the text red,
        // while "2 of 30" gives 230. A message with no digits leaves an empty string, and parseInt
        // then throws NumberFormatException.
        msgValue=Integer.parseInt(msg.replaceAll("[\\D]", ""));
        if(msgValue < 15){
            accountInfoText.setTextColor(Color.parseColor("#FC0000"));
        }
        accountInfoText.setText(msg);

        // Both instances are used only through the sampler calls in DownloadTask and the logged
        // first quality.
        connectionMonitor = ConnectionClassManager.getInstance();
        bandwidthSampler = DeviceBandwidthSampler.getInstance();

        Log.v("ConnectionClass-Sample", "first : " + connectionMonitor.getCurrentBandwidthQuality().toString());


        ConnectivityManager cm =
                (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet

            //should check null because in airplane mode it will be null
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                /*connection type is wifi*/
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                int numberOfLevels = 4;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // With four levels calculateSignalLevel returns 0 to 3, and each value picks the
                // matching strength icon; default shares the level 0 icon.
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);

                connectionTypeText.setText("Type : Wifi");

                switch (level) {

                    default:
                    case 0:
                        connectionTypeIcon.setImageResource(R.drawable.cnx_strenght_0);
                        break;
                    case 1:
                        connectionTypeIcon.setImageResource(R.drawable.cnx_strenght_1);
                        break;
                    case 2:
                        connectionTypeIcon.setImageResource(R.drawable.cnx_strenght_2);
                        break;
                    case 3:
                        connectionTypeIcon.setImageResource(R.drawable.cnx_strenght_3);
                        break;
                    case 4:
                        connectionTypeIcon.setImageResource(R.drawable.cnx_strenght_4);
                        break;


                }


                // Wi-Fi and Ethernet start the sampled download chain; the mobile branch only
                // shows a toast chosen by network subtype.
                new DownloadTask().execute(imageUrl);


            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                /*connection type is ethernet*/
                connectionTypeText.setText("Type : Ethernet");
                connectionTypeIcon.setImageResource(R.drawable.cnx_sthernet);
                new DownloadTask().execute(imageUrl);


            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                /*connection type is mobile data */
                connectionTypeText.setText(getResources().getString(R.string.type_internet_data));
                connectionTypeIcon.setImageResource(R.drawable.cnx_mobile_data);

                if (activeNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
                    Toast.makeText(getBaseContext(), "Bandwidth between 100 kbps and below", Toast.LENGTH_LONG).show();
                } else if (activeNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
                    Toast.makeText(getBaseContext(), "Bandwidth between 50-100 kbps", Toast.LENGTH_LONG).show();
                } else if (activeNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                    Toast.makeText(getBaseContext(), "Bandwidth between 400-1000 kbps", Toast.LENGTH_LONG).show();
                } else if (activeNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                    Toast.makeText(getBaseContext(), "Bandwidth between 600-1400 kbps", Toast.LENGTH_LONG).show();
                } else if (activeNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                    Toast.makeText(getBaseContext(), "LTE", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getBaseContext(), "Bandwidth unknown", Toast.LENGTH_LONG).show();
                }

            }
        } else { // Not connected to the internet
            Toast.makeText(getBaseContext(), "Not connected", Toast.LENGTH_LONG).show();
        }

        // A second connectivity lookup that also requires isConnected() before reporting true to
        // onConnectionChecked.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            onConnectionChecked(true);
        } else {
            onConnectionChecked(false);
        }

    }


    /**
     * Receives the result of the check at the end of onCreate; the body is empty, so the call has
     * no effect.
     */
    public void onConnectionChecked(boolean isConnected) {
        // Do something with the connectivity state
    }
// ************************************************************************************************* //

    private void setupCarousel(RecyclerView recyclerView, CarouselLayoutManager layoutManager, MenuAdapter adapter) {
        // The zoom listener scales items by their distance from the center, and
        // CenterScrollListener snaps the list so one item sits in the middle.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        //scroll to the initial position
        recyclerView.scrollToPosition(scrollPosition);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                // Fires each time a different item reaches the center; adapterPosition is the list
                // index 0–4.
                Log.e("string_now", "" + adapter.positions[adapterPosition]);
                Log.e("adapterPosition", "" + adapterPosition);
                if (centerPosition != adapterPosition) {

                    // Keeps the remainder modulo 5 and moves the stored value up one block of 5.
                    // Example: 2 gives 2 + (0 + 1) × 5 = 7, and the next time 7 gives 2 + (1 + 1)
                    // × 5 = 12, so value % 5 stays the item index. onBindViewHolder reads its
                    // position argument, not this array.
                    final int position = adapter.positions[adapterPosition] % 5;
                    final int newPosition = position + ((adapter.positions[adapterPosition] / 5) + 1) * 5;
                    Log.e("adapterPosition_value", "" + adapter.positions[adapterPosition]);
                    adapter.positions[adapterPosition] = newPosition;
                    adapter.notifyItemChanged(adapterPosition);
                    // Stored so a tap on any icon opens the entry that is currently centered.
                    currentPosition = adapterPosition;
                }
                // The listener is replaced each time the center changes and captures that item's
                // position. ENTER and DPAD_CENTER then open the centered entry on key down, and
                // returning false lets the key continue to other handlers.
                recyclerView.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {

                                switch (keyCode) {
                                    // ENTER falls through to DPAD_CENTER, so both keys share the
                                    // same dispatch; any other key skips it.
                                    case KeyEvent.KEYCODE_ENTER:
                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                        if (event.getAction() != KeyEvent.ACTION_DOWN) break;
                                        switch (adapterPosition) {
                                            case 0:
                                                openSettings();
                                                break;
                                            case 1:
                                                openVod();
                                                break;
                                            case 2:
                                                openEpgPlayer();
                                                break;
                                            case 3:
                                                openRadio();
                                                break;
                                            case 4:
                                                showExitDialog();
                                                break;
                                        }
                                }
                                return false;
                            }
                        }

                );
            }
        });

    }


    /**
     * setCancelable(false) keeps Back and outside taps from closing the dialog, so one of the two
     * buttons must be pressed.
     */
    public void showExitDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to close?")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Brings the home screen forward before this activity's task is
                                // finished.
                                Intent startHomescreen = new Intent(Intent.ACTION_MAIN);
                                startHomescreen.addCategory(Intent.CATEGORY_HOME);
                                startHomescreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startHomescreen);

                                /*check what version of android user have */
                                if (sdkVersion <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    finish();
                                } else if (sdkVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    finishAffinity();
                                }
                            }
                        }).setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // dismisses the dialog
                    }
                });

        // Get the AlertDialog from create()
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

// ************************************************************************************************* //

    private class DownloadTask extends AsyncTask<String, Void, Void> {
        /**
         * Downloads the file at urls[0] while the sampler, started in onPreExecute on the UI
         * thread, measures the traffic.
         */
        @Override
        protected Void doInBackground(String... urls) {
            String imageURL = urls[0];
            try {
                // Open a stream from the URL
                URLConnection urlConnection = new URL(imageURL).openConnection();
                urlConnection.setUseCaches(false);
                urlConnection.connect();
                InputStream stream = urlConnection.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int r = 0;
                    // The loop body is empty: bytes are read in 1 KB chunks and dropped until read
                    // returns -1, since only the traffic matters.
                    while ((r = stream.read(buffer)) != -1) {

                    }
                } finally {
                    // we must always close the stream
                    stream.close();
                }
            } catch (IOException e) {
                // A failed download still reaches onPostExecute, so it also counts toward the
                // 10-retry limit.
                Log.e("ConnectionClass-Sample", "Error while downloading image.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Sampling is stopped before the next task's onPreExecute starts it again, so the
            // start and stop calls stay paired.
            bandwidthSampler.stopSampling();

            // Starts another download only while connectionQuality is still UNKNOWN, at most 10 extra
            // times. retryCount is shared by all tasks, so it is never reset between runs.
            if (connectionQuality == ConnectionQuality.UNKNOWN
                    && retryCount < 10) { // only try again if the type is still unknown, retry count is under 10
                retryCount++;
                new DownloadTask().execute(imageUrl);
            }
            bandwidthSampler.isSampling();
        }

        @Override
        protected void onPreExecute() {
            bandwidthSampler.startSampling();
        }
    }

// ************************************************************************************************* //

    int scrollPosition = 2;

    /**
     * Moves the carousel one step per left or right key, clamped to 0–4. Example: from 2, LEFT
     * gives 1, then 0, and a further LEFT stays at 0. Returning false reports the key as not
     * handled. scrollPosition is changed only by these keys, not by touch scrolling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (scrollPosition > 0) {
                    horizontalList.scrollToPosition(--scrollPosition);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (scrollPosition < 4) {
                    horizontalList.scrollToPosition(++scrollPosition);
                }
                break;

        }
        return false;
    }


    /**
     * Supplies the five menu items; iconIds and titles are in the same order as the 0–4 dispatch
     * index.
     */
    private final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Random random;
        private final int[] colors;
        private final int[] positions;
        private final int[] iconIds = {
                R.drawable.settings,
                R.drawable.vod,
                R.drawable.iptv,
                R.drawable.radio,
                R.drawable.exit
        };

        private final String[] titles = {
                "Settings",
                "Video On Demand",
                "Bouquet IPTV",
                "Web Radio",
                "Exit"
        };

        private Context context;
        LayoutInflater inflater;
        /**
         * Fixed at 5 and used to size colors and positions, so it must match the length of iconIds
         * and titles.
         */
        private int itemCount = 5;

        MenuAdapter(Context context) {

            random = new Random();
            this.context = context;
            inflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            colors = new int[itemCount];
            positions = new int[itemCount];

            for (int i = 0; i < itemCount; i++) {
                // Each item gets a random opaque ARGB color, and positions starts as the identity
                // 0–4.
                colors[i] = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                positions[i] = i;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params are not taken from the
            // RecyclerView.
            View view = inflater.inflate(R.layout.item_view, null);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder item = (ItemViewHolder) holder;

            item.titleView.setText(titles[position]);
            // Icon and title are picked by the bound list position, and the icon is tagged with
            // that position.
            item.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), iconIds[position], null));

            item.iconView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

    }

    /**
     * Holds one item's title and circular icon and routes icon taps.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        CircleImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.c_item_1);
            iconView = itemView.findViewById(R.id.profilePicture);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dispatches on currentPosition, the last centered index, not on this holder's
                    // own position, so tapping any icon opens the centered entry.
                    switch (currentPosition) {
                        case 0:
                            openSettings();
                            break;
                        case 1:
                            openVod();
                            break;
                        case 2:
                            openEpgPlayer();
                            break;
                        case 3:
                            openRadio();
                            break;
                        case 4:
                            showExitDialog();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Opens the EPG player and forwards the stored extras; unlike openRadio and openVod, PACK_ID
     * is not passed.
     */
    public void openEpgPlayer() {

        // ListEPG list activity's
        Intent EpgListActivityLauncher = new Intent(this, List_epg_player_exo.class);
        EpgListActivityLauncher.putExtra("ACTIVECODE", activeCode);
        EpgListActivityLauncher.putExtra("UID", uid);
        EpgListActivityLauncher.putExtra("SERIAL", serial);
        EpgListActivityLauncher.putExtra("MODEL", model);
        EpgListActivityLauncher.putExtra("MSG", msg);
        startActivity(EpgListActivityLauncher);

    }

    /**
     * Forwards all six stored values, PACK_ID included, to the radio screen.
     */
    public void openRadio() {

        Intent radioIntent = new Intent(this, Radio.class);
        radioIntent.putExtra("ACTIVECODE", activeCode);
        radioIntent.putExtra("UID", uid);
        radioIntent.putExtra("SERIAL", serial);
        radioIntent.putExtra("MODEL", model);
        radioIntent.putExtra("MSG", msg);
        radioIntent.putExtra("PACK_ID", packId);
        startActivity(radioIntent);

    }

    /**
     * Forwards the stored values except PACK_ID to the settings screen.
     */
    public void openSettings() {

        Intent SettingsActivityLauncher = new Intent(this, Settings.class);
        SettingsActivityLauncher.putExtra("ACTIVECODE", activeCode);
        SettingsActivityLauncher.putExtra("UID", uid);
        SettingsActivityLauncher.putExtra("SERIAL", serial);
        SettingsActivityLauncher.putExtra("MODEL", model);
        SettingsActivityLauncher.putExtra("MSG", msg);
        startActivity(SettingsActivityLauncher);

    }

    /**
     * Forwards all six stored values, PACK_ID included, to the VOD screen.
     */
    public void openVod() {

        Intent VodActivityLauncher = new Intent(this, Vod_main_2.class);
        VodActivityLauncher.putExtra("ACTIVECODE", activeCode);
        VodActivityLauncher.putExtra("UID", uid);
        VodActivityLauncher.putExtra("SERIAL", serial);
        VodActivityLauncher.putExtra("MODEL", model);
        VodActivityLauncher.putExtra("MSG", msg);
        VodActivityLauncher.putExtra("PACK_ID", packId);
        startActivity(VodActivityLauncher);

    }



// ************************************************************************************************* //

    public class SpeedTestTask extends AsyncTask<Void, Void, String> {
        /**
         * Creates a speed test socket, attaches a listener and starts a download; the task returns
         * null, so any result reaches the UI only through the listener callbacks.
         */
        @Override
        protected String doInBackground(Void... params) {
            /*run speed test*/
            final SpeedTestSocket speedTestSocket = new SpeedTestSocket();

            // add a listener to wait for speedtest completion and progress
            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {
                @Override
                public void onCompletion(final SpeedTestReport report) {//complete function
                    // On completion the rates are only logged, in octets and bits per second.
                    Log.v("speedtest", "[COMPLETED] rate in octet/s : " + report.getTransferRateOctet());
                    Log.v("speedtest", "[COMPLETED] rate in bit/s   : " + report.getTransferRateBit());


                }

                @Override
                public void onError(SpeedTestError speedTestError, String errorMessage) {

                }

                @Override
                public void onProgress(float percent, final SpeedTestReport report) {

                    Log.v("speedtest", "[PROGRESS] progress : " + percent + "%");
                    // formatBytes scales the bit rate by powers of 1024. Example: 2,621,440 gives
                    // exponent 2, and 2,621,440 / 1,048,576 = 2.5, so the text reads "BitRate :
                    // 2.5 MB".
                    Log.v("speedtest", "[PROGRESS] rate in bit/s  02 : " + formatBytes(report.getTransferRateBit().doubleValue()));
                    try {
                        // The listener runs on the speed test's thread, so the view is updated on
                        // the UI thread.
                        runOnUiThread(new Runnable() { public void run() {
                        speedText.setText("BitRate : " + formatBytes(report.getTransferRateBit().doubleValue()));
                        }});
                    } catch (Exception e) {

                    }
                }

            });

            speedTestSocket.startDownload("http://ipv4.ikoula.testdebit.info/1M.iso");
            return null;
        }
    }


	
// ************************************************************************************************* //

}
