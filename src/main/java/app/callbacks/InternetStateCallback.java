/*
 * Network callback that mirrors connectivity into a BaseActivity. Each availability or loss sets
 * the activity's connected flag. The activity's network-state listener, when present, hears about
 * every loss but only about the first availability after a loss. A counter that is reset on loss
 * keeps repeated onAvailable calls from notifying again.
 */
package app.callbacks;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BaseActivity;

public class InternetStateCallback extends ConnectivityManager.NetworkCallback {
    public final BaseActivity activity;
    /**
     * Counts onAvailable calls since the last onLost; it starts at 0, so the first availability
     * after creation also notifies.
     */
    public int connectionCount = 0;

    public InternetStateCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        BaseActivity.setConnectedState(this.activity, true);
        Log.e("InternetConnection", "onAvailable: ");
        this.connectionCount++;
        // Notify only on the first availability after a loss
        if (BaseActivity.getNetworkState(this.activity) != null && this.connectionCount == 1) {
            BaseActivity.getNetworkState(this.activity).onNetworkAvailable();
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        Log.e("InternetConnection", "onCapabilitiesChanged: ");
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Reset before notifying, so the next onAvailable brings the count to 1 and notifies
        // again.
        this.connectionCount = 0;
        BaseActivity.setConnectedState(this.activity, false);
        if (BaseActivity.getNetworkState(this.activity) != null) {
            BaseActivity.getNetworkState(this.activity).onNetworkLost();
        }
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Log.e("InternetConnection", "onUnavailable: ");
    }
}
