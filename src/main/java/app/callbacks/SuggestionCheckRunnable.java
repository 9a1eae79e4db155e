/*
 * Runnable that turns on the held SuggestionActivity's showcase switch, reached through its static
 * getShowcaseSwitch; setChecked(true) fires the switch's change listener if it was off.
 */
package app.callbacks;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SuggestionActivity;

public class SuggestionCheckRunnable implements Runnable {

    public final SuggestionActivity suggestionActivity;

    public SuggestionCheckRunnable(SuggestionActivity suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public void run() {
        SuggestionActivity.getShowcaseSwitch(suggestionActivity).setChecked(true);
    }
}
