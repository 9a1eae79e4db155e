package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.a.m;

import c.d.a.b_2;
import c.d.a.g.f_2;
import c.d.a.l;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.rm.rmswitch.RMSwitch;

public class SuggestionActivity extends m {

    public ImageView logoView;
    public RelativeLayout mainLayout;
    public RMSwitch showcaseSwitch;

    /**
     * super is not called, so back does not finish the activity by default. Only e.a() runs.
     */
    @Override
    public void onBackPressed() {
        e.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        showcaseSwitch = findViewById(R.id.sw_showcase);
        mainLayout = findViewById(R.id.rl_main);
        TextView suggestionDesc = findViewById(R.id.tv_desc);
        logoView = findViewById(R.id.logo);
        l logoRequest = b_2.b(this).a(this).b();
        logoRequest.F = R.mipmap.new_small_logo;
        logoRequest.L = true;
        logoRequest.a(f_2.b(c.d.a.h.a_2.a(logoRequest.A))).a(new f_2().b(300, 300)).a(logoView);
        // The check runs once, 500 ms after creation, on the main thread's handler.
        new Handler().postDelayed(new SuggestionCheckRunnable(SuggestionActivity.this), 500);
        // A tap anywhere on the root layout is passed to SuggestionCloseListener.
        mainLayout.setOnClickListener(new SuggestionCloseListener(SuggestionActivity.this));
    }
}
