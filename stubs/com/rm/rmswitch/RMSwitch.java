// Stand-in for com.rm:rmswitch's RMSwitch (library not served here).
package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

/** An on/off switch; a user's tap (its toggle) calls onCheckStateChange(switch, isChecked) on each observer, while setChecked changes the state silently. */
public class RMSwitch extends Switch {

    private List<RMSwitchObserver> observers;

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an observer. */
    public void addSwitchObserver(RMSwitchObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    @Override
    public void toggle() {
        super.toggle();
        if (observers != null) {
            for (RMSwitchObserver observer : new ArrayList<>(observers)) {
                observer.onCheckStateChange(this, isChecked());
            }
        }
    }

    public interface RMSwitchObserver {
        void onCheckStateChange(RMSwitch switchView, boolean isChecked);
    }
}
