/*
 * Tracks network connectivity for activities that extend it. onCreate gets the ConnectivityManager
 * and a NetworkRequest.Builder. registerNetworkCallback then stores the caller's ActionCallback
 * and registers one shared NetworkCallback built with this activity. The connection flag is
 * written only through setConnected or the static setConnectedState and is read by isNetConnected.
 * registerNetworkCallback must come after onCreate, because it uses both objects created there.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.action.ActionCallback;
import app.callbacks.InternetStateCallback;

public class BaseActivity extends AppCompatActivity {
    ConnectivityManager connectivityManager;
    ActionCallback networkState;
    NetworkRequest.Builder requestBuilder;
    private boolean isConnected = false;

    /**
     * Built during field initialization, before onCreate runs; the same instance is registered and
     * later unregistered.
     */
    ConnectivityManager.NetworkCallback networkCallback = new InternetStateCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        requestBuilder = new NetworkRequest.Builder();
    }

    public void registerNetworkCallback(ActionCallback networkState) {
        this.networkState = networkState;
        Log.e("InternetConnection", "registerNetworkCallback: ");
        connectivityManager.registerNetworkCallback(requestBuilder.build(), networkCallback);
    }

    public boolean isNetConnected() {
        Log.e("InternetConnection", "isNetConnected: ");
        // Starts false and changes only when setConnected is called; it is not read from the
        // ConnectivityManager.
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public static ActionCallback getNetworkState(BaseActivity activity) {
        return activity.networkState;
    }

    public static void setConnectedState(BaseActivity activity, boolean connected) {
        activity.setConnected(connected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // networkState is set just before registering, so a non-null value marks a registration
        // having happened.
        if (connectivityManager != null && networkState != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

}
