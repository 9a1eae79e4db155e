package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import app.callbacks.SplashAnimatorListener;

/**
 * The launcher. The logo (set by the layout) fades in over 1500 ms; SplashAnimatorListener then
 * opens MainActivity and finishes this screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView logo = findViewById(R.id.iv_logo);

        ObjectAnimator animator = ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f);
        animator.setDuration(1500);
        animator.addListener(new SplashAnimatorListener(this));
        animator.start();
    }
}
