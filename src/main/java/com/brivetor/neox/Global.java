/*
 * Application object holding app-wide state: a network flag, the web and API base URLs, and the
 * passphrase that Enter hashes into its AES key. onCreate registers an ActivityTracker for
 * activity lifecycle callbacks. request repeats Enter's GET-and-decrypt sequence as a single
 * blocking call.
 */
package com.brivetor.neox;

import android.app.Application;
import android.os.Bundle;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Global extends Application {
    /**
     * Boxed Boolean that starts false in the constructor and is updated by
     * InternetConnector_Receiver.
     */
    public Boolean networkConnected;
    public String webUrl = "https://web.example";
    public String apiUrl = "https://api.example";
    public String key = "YOUR_SECRET_KEY";
    public  Global(){
        networkConnected = false;
    }
    public Boolean isNetworkConnected() {

        return networkConnected;
    }
    public void setNetworkConnected(Boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getKey() {
        return key;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /** Asks the server's page for the account in extras (ACTIVECODE, UID, SERIAL, MODEL); returns the decrypted answer. */
    public String request(String page, Bundle extras) throws Exception {
        // Runs the network call on the calling thread, so it must not be called on the main
        // thread. The key and the uid-based IV are built exactly as in Enter.decryptResponse, and
        // network, Base64 or padding errors propagate to the caller.
        String uid = extras.getString("UID");
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(apiUrl + "/" + page + "?login="
                + extras.getString("ACTIVECODE") + "&uid=" + uid + "&serial=" + extras.getString("SERIAL")
                + "&model=" + extras.getString("MODEL")));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, Enter.buildAesKey(key), new IvParameterSpec(Enter.hexStringToBytes(Enter.md5Hex(uid))));
        return new String(cipher.doFinal(Base64.decode(EntityUtils.toString(response.getEntity()), Base64.DEFAULT)));
    }
}
