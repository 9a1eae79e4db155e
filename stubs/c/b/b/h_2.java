// Stand-in for pinlockview's PinLockListener, under its build name c.b.b.h_2 (library not served here).
package c.b.b;

public interface h_2 {

    /** The entered PIN reached the set length. */
    void b(String pin);

    /** The entry became empty. */
    void o();

    /** The entry changed. */
    void a(int pinLength, String intermediatePin);
}
