/*
 * Interface with one method for a lost network and one for a network that is available again.
 */
package app.action;

public interface ActionCallback {
    void onNetworkLost();

    void onNetworkAvailable();
}
