/*
 * Receiver for four outcomes of a fingerprint check: an error text, a help text, success and
 * failure.
 */
package app.fingerprint;

public interface FingerprintCallback {
    void onError(CharSequence errString);

    void onHelp(CharSequence helpString);

    void onSuccess();

    void onFailed();

}
