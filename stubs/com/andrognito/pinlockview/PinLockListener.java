// Stand-in for pinlockview's PinLockListener (library not served here).
package com.andrognito.pinlockview;

public interface PinLockListener {

    /** The entered PIN reached the set length. */
    void onComplete(String pin);

    /** The entry became empty. */
    void onEmpty();

    /** The entry changed. */
    void onPinChange(int pinLength, String intermediatePin);
}
