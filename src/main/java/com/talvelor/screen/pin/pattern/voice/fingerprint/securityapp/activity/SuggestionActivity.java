/*
 * Guide screen that shows the app logo, runs SuggestionCheckRunnable 500 ms after creation and
 * hands taps on the main layout to SuggestionCloseListener. Both callbacks receive this activity
 * and can reach its showcase switch through getShowcaseSwitch.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.rm.rmswitch.RMSwitch;

import app.callbacks.SuggestionCheckRunnable;
import app.callbacks.SuggestionCloseListener;

public class SuggestionActivity extends AppCompatActivity {

    public ImageView logoView;
    public RelativeLayout mainLayout;
    public RMSwitch showcaseSwitch;

    /**
     * Static accessor that lets the callback classes reach the showcase switch.
     */
    public static RMSwitch getShowcaseSwitch(SuggestionActivity activity) {
        return activity.showcaseSwitch;
    }

    /**
     * super is not called; the press goes straight to the OnBackPressedDispatcher, which
     * finishes the activity when no callback of its own is registered.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        showcaseSwitch = findViewById(R.id.sw_showcase);
        mainLayout = findViewById(R.id.rl_main);
        TextView suggestionDesc = findViewById(R.id.tv_desc);
        logoView = findViewById(R.id.logo);
        RequestBuilder<Bitmap> logoRequest = Glide.with(this).asBitmap();
        // Glide loads the logo as a bitmap bounded to 300 x 300 px before putting it in the view.
        logoRequest.load(R.mipmap.new_small_logo).apply(new RequestOptions().override(300, 300)).into(logoView);
        // new Handler() binds to the current thread's looper, which is the main thread inside
        // onCreate. The check therefore runs on the UI thread after 500 ms.
        new Handler().postDelayed(new SuggestionCheckRunnable(SuggestionActivity.this), 500);
        mainLayout.setOnClickListener(new SuggestionCloseListener(SuggestionActivity.this));
    }
}
