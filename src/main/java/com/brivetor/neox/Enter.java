/*
 * Activates an account against the server and routes the user on from the result. onCreate reads
 * the code, uid, serial and model from its intent and starts HostRequestTask with a GET to act.php
 * carrying them as query parameters. The task reads the body in the background and hands it to
 * onProgressUpdate on the UI thread. There decryptResponse turns the Base64 AES-CBC ciphertext
 * into JSON, and parseAuthResponse fills authResults. onPostExecute reads the first result, stores
 * flags in the MyPrefs preferences that Login reads later, and opens CheckAppVersion or returns to
 * Login.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Enter extends Activity {

    String serverUrl;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ResultAdapter resultAdapter;
    static String activeCode, uid, serial, model;
    Global app;
    String secretPassphrase;
    /**
     * Shared with resultAdapter, so onPostExecute only needs to notify the adapter after parsing
     * adds entries.
     */
    ArrayList<AuthResult> authResults;

    /**
     * Expects an object with an array under "authentification" whose entries carry "status" and
     * "msg". A null response adds nothing. Malformed JSON or a missing key is only logged, which
     * leaves authResults empty and sends onPostExecute to its failure branch.
     */
    private void parseAuthResponse(String response) {
        try {
            if (response != null) {
                JSONObject authObj = new JSONObject(response);
                JSONArray authArray = authObj.getJSONArray("authentification");
                for (int i = 0; i < authArray.length(); i++) {
                    authArray.getJSONObject(i);
                    AuthResult myAuths = new AuthResult();
                    myAuths.setStatus(authArray.getJSONObject(0).getString("status"));
                    myAuths.setMsg(authArray.getJSONObject(0).getString("msg"));
                    authResults.add(myAuths);
                }
            }
        } catch (JSONException e) {
            Log.v("error readjson", e.getLocalizedMessage());
        }
    }

    /**
     * Packs each pair of hex digits into one byte, high digit first, so "0aff" gives {0x0a, (byte)
     * 0xff}. The length must be even: an odd length reads one character past the end and throws
     * StringIndexOutOfBoundsException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Returns the MD5 of the message's default-charset bytes as 32 lowercase hex characters, two
     * per byte, with leading zeros kept. It returns an empty string only if MD5 is unavailable.
     */
    public static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexstr = new StringBuilder();
            for (byte b : digest) {
                hexstr.append(String.format("%1$02x", b & 0xff));
            }
            return hexstr.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Derives a 256-bit AES key from the SHA-256 of the secret's UTF-8 bytes. The digest is
     * written as 64 hex characters and packed back into the same 32 bytes, so the key equals the
     * raw digest. Any failure, including a null secret, is rethrown as a RuntimeException.
     */
    public static SecretKey buildAesKey(String secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(secret.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xff & bytes[i]);
                // Pads values below 0x10 so every byte takes exactly two characters; otherwise
                // hexStringToBytes would pair digits from different bytes.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            byte[] secretKey = hexStringToBytes(hexString.toString());
            return new SecretKeySpec(secretKey, "AES");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.enter);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initialize Classes and objects
        app = (Global) getApplication();
        serverUrl = app.getApiUrl();
        secretPassphrase = app.getKey();
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Intent i = getIntent();
        activeCode = i.getExtras().getString("ACTIVECODE");
        uid = i.getExtras().getString("UID");
        serial = i.getExtras().getString("SERIAL");
        model = i.getExtras().getString("MODEL");
        authResults = new ArrayList<AuthResult>();

        try {
            HostRequestTask hostTask = new HostRequestTask();
            // execute returns at once, and the request finishes on a background thread after the
            // list below is set up.
            hostTask.execute(new String[]{serverUrl + "/act.php?login=" + activeCode + "&uid=" + uid + "&serial=" + serial + "&model="+model});
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        ListView ls = findViewById(R.id.list_enter);
        resultAdapter = new ResultAdapter(getApplicationContext(), R.layout.row_enter, authResults);
        ls.setAdapter(resultAdapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // nothing happens on click
            }
        });
    }

    /**
     * Base64-decodes the body, then decrypts it with AES/CBC/PKCS5Padding using the key from
     * buildAesKey(secretPassphrase). The server must have encrypted with the same passphrase and
     * with the IV derived from the uid sent in the request. The plaintext is decoded with the
     * platform default charset.
     */
    public String decryptResponse(String base64Data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        SecretKey aesKey = buildAesKey(secretPassphrase);

        // md5Hex yields 32 hex characters, which hexStringToBytes packs into the 16 bytes an AES
        // IV needs.
        IvParameterSpec ivSpec = new IvParameterSpec(hexStringToBytes(md5Hex(uid)));
        cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);

        // Decode base64 to binary
        byte[] data = Base64.decode(base64Data, Base64.DEFAULT);

        // Decrypt the message, finish with PKCS5 padding (PKCS5Padding)
        byte[] decrypted = cipher.doFinal(data);

        return new String(decrypted);
    }

    /**
     * Joins every line with the line breaks dropped; the Base64 decoder accepts the rejoined text.
     * Read errors are swallowed and whatever was read so far is returned.
     */
    public String readStream(InputStream is) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }

    public class HostRequestTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... uri) {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response;
                String streamString = "";
                response = httpclient.execute(new HttpGet(uri[0]));
                InputStream is = response.getEntity().getContent();
                if (is != null) {
                    streamString = readStream(is);
                }
                // publishProgress is queued on the UI thread before this method returns, so
                // parsing happens ahead of onPostExecute.
                publishProgress(streamString);
            } catch (Exception e) {
                Log.v("background probleme", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... responses) {
            try {
                String jsonString = decryptResponse(responses[0]);
                parseAuthResponse(jsonString);

            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    Log.v("error server", ex.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                resultAdapter.notifyDataSetChanged();
                // Only the first result decides the outcome, and "001" means a valid account. An
                // empty list or a null status throws here and leads to the catch branch.
                if (authResults.get(0).getStatus().equals("001")) {
                    // Login reads SERVER_OK and ACCOUNT_VALIDE on its next start; both "true" make
                    // it reopen this activity with the saved code.
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("ACTIVECODE_SHARE", activeCode);
                    prefsEditor.putString("UID_SHARE", uid);
                    prefsEditor.putString("SERVER_OK", "true");
                    prefsEditor.putString("ACCOUNT_VALIDE", "true");
                    prefsEditor.commit();
                    Intent intent = new Intent(Enter.this, CheckAppVersion.class);
                    intent.putExtra("ACTIVECODE", activeCode);
                    intent.putExtra("UID", uid);
                    intent.putExtra("SERIAL", serial);
                    intent.putExtra("MODEL", model);
                    intent.putExtra("MSG", authResults.get(0).getMsg());
                    startActivity(intent);
                    finish();
                } else {
                    // The server answered but rejected the code, so Login will show "invalid
                    // account".
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("ACTIVECODE_SHARE", activeCode);
                    prefsEditor.putString("UID_SHARE", uid);
                    prefsEditor.putString("SERVER_OK", "true");
                    prefsEditor.putString("ACCOUNT_VALIDE", "false");
                    prefsEditor.commit();
                    Intent intent = new Intent(Enter.this, Login.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                // Sets SERVER_OK to "false" and leaves ACCOUNT_VALIDE unchanged, so Login shows
                // its problem toast instead of forwarding.
                prefsEditor = prefs.edit();
                prefsEditor.putString("ACTIVECODE_SHARE", activeCode);
                prefsEditor.putString("UID_SHARE", uid);
                prefsEditor.putString("SERVER_OK", "false");
                prefsEditor.commit();
                Intent intent = new Intent(Enter.this, Login.class);
                startActivity(intent);
                finish();
                Toast.makeText(getBaseContext(), "Error loading !!", Toast.LENGTH_SHORT).show();
                Log.e("host_error", e.getMessage());
            }
        }

        @Override
        protected void onPreExecute() {
            Log.v("starting", "start sending to host");
        }
    }
}
