/*
 * Click handler that closes the held SuggestionActivity with finish(), returning to the screen
 * below it; the clicked view is ignored.
 */
package app.callbacks;

import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SuggestionActivity;

public class SuggestionCloseListener implements View.OnClickListener {

    public final SuggestionActivity suggestionActivity;

    public SuggestionCloseListener(SuggestionActivity suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public void onClick(View view) {
        suggestionActivity.finish();
    }
}
