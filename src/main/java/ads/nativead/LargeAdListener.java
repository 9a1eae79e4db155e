package ads.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import c.e.b.b.a.l;

public final class LargeAdListener extends c.e.b.b.a.c_2 {

    public final Activity activity;

    public final FrameLayout layout;

    public LargeAdListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * The frame was hidden when loading began and becomes visible only here.
     */
    @Override
    public void J() {
        Log.i(NativeAdHelper.TAG, "on Native AdLoaded: ");
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Each failure starts a new large load with no retry count, so the frame stays hidden until
     * one succeeds.
     */
    @Override
    public void a(l i) {
        // Retry loading the same ad style
        Log.i(NativeAdHelper.TAG, "on Native AdFailedToLoad:   errorCode: " + i.b);
        NativeAdHelper.loadLargeAd(activity, layout);
    }
}
