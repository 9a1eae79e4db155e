package ads.nativead;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.e.b.b.a.b.c_2;
import c.e.b.b.a.b.k;
import c.e.b.b.a.d_2;
import c.e.b.b.a.e_2;
import c.e.b.b.a.q;
import app.webview.height.Gka;
import app.webview.height.Xe;
import app.webview.height.dc;
import app.webview.height.eb;
import app.webview.height.jla;
import app.webview.height.lc;
import app.webview.height.xla;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.List;
import java.util.Objects;

/**
 * Loads native ads into a FrameLayout in one of three layouts. Every style shares currentNativeAd,
 * so one reference is held across all activities.
 */
public class NativeAdHelper {
    public static String TAG = "NatHelper";
    /**
     * showNativeAd compares adType with these using equals. Any other non-null value picks the
     * banner style, and a null adType throws.
     */
    public static String SMALL_STYLE = "small";
    public static String LARGE_STYLE = "large";

    /**
     * Each newly loaded ad calls a() on the one it replaces before being stored here.
     */
    public static k currentNativeAd;


    /**
     * Hides the frame, then requests one ad. SmallAdListener makes the frame visible on load and
     * calls this method again on failure.
     */
    public static void loadSmallAd(Activity activity, FrameLayout layout) {
        layout.setVisibility(View.GONE);
        String native_ad_id = activity.getString(R.string.native_ad_id);
        Objects.requireNonNull(activity, "context cannot be null");
        xla loaderBuilder = jla.a.c_4.a(activity, native_ad_id, new Xe());
        k.a_2 onNativeAdLoadedListener = nativeAd -> {
                    if (currentNativeAd != null) {
                        currentNativeAd.a();
                    }
                    currentNativeAd = nativeAd;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_small, null);
                    populateAdView(nativeAd, adView);
                    layout.removeAllViews();
                    layout.addView(adView);
                };

        // A failed listener registration is only logged, and the load still goes ahead without
        // that listener.
        try {
            loaderBuilder.a(new lc( onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }

        SmallAdListener adListener = new SmallAdListener(activity, layout);

        try {
            loaderBuilder.a(new Gka(adListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to set AdListener.", e);
        }
        d_2 adLoader = null;
        try {
            adLoader = new d_2(activity, loaderBuilder.Za());
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to build AdLoader.", e);
        }
        e_2.a_2 builder = new e_2.a_2();
        adLoader.a(new e_2(builder));
    }



    /**
     * Same flow as loadSmallAd, but it uses LargeNativeAdLoadedListener and layout_nativead, and
     * failures retry through LargeAdListener.
     */
    public static void loadLargeAd(Activity activity, FrameLayout layout) {
        String native_ad_id = activity.getString(R.string.native_ad_id);
        Objects.requireNonNull(activity, "context cannot be null");
        xla loaderBuilder = jla.a.c_4.a(activity, native_ad_id, new Xe());
        layout.setVisibility(View.GONE);
        LargeNativeAdLoadedListener onNativeAdLoadedListener = new LargeNativeAdLoadedListener(activity, layout);
        try {
            loaderBuilder.a(new lc(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }

        LargeAdListener adListener = new LargeAdListener(activity, layout);
        try {
            loaderBuilder.a(new Gka(adListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to set AdListener.", e);
        }
        d_2 adLoader = null;
        try {
            adLoader = new d_2(activity, loaderBuilder.Za());
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to build AdLoader.", e);
        }
        e_2.a_2 builder = new e_2.a_2();
        adLoader.a(new e_2(builder));
    }

    /**
     * Banner variant. showNativeAd also falls back to it for any unknown style.
     */
    public static void loadBannerAd(Activity activity, FrameLayout layout) {
        String native_ad_id = activity.getString(R.string.native_ad_id);
        Objects.requireNonNull(activity, "context cannot be null");
        xla loaderBuilder = jla.a.c_4.a(activity, native_ad_id, new Xe());

        layout.setVisibility(View.GONE);

        k.a_2 onNativeAdLoadedListener = nativeAd -> {
            if (currentNativeAd != null) {
                currentNativeAd.a();
            }
            currentNativeAd = nativeAd;
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_banner, null);
            populateAdView(nativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
        };

        try {
            loaderBuilder.a(new lc(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }

        BannerAdListener adListener = new BannerAdListener(activity, layout);

        try {
            loaderBuilder.a(new Gka(adListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to set AdListener.", e);
        }
        d_2 adLoader = null;
        try {
            adLoader = new d_2(activity, loaderBuilder.Za());
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to build AdLoader.", e);
        }
        e_2.a_2 builder = new e_2.a_2();
        adLoader.a(new e_2(builder));
    }

    /**
     * The layout must contain ad_media, ad_image, ad_headline, ad_body, ad_call_to_action and
     * ad_app_icon. A missing one leaves a lookup null, and the calls on it below throw.
     */
    public static void populateAdView(k nativeAd, UnifiedNativeAdView adView) {
        MediaView view = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        q mediaController = nativeAd.c();
        mediaController.a(new EmptyVideoCallback());
        // When mediaController.a() is true the MediaView shows the ad and the image is hidden.
        // Otherwise the image view is used and the MediaView is hidden.
        if (mediaController.a()) {
            adView.setMediaView(view);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            view.setVisibility(View.GONE);

            // The cast requires the ad to be a dc. An empty image list leaves the image view with
            // no drawable.
            List<c_2.b_2> images = ((dc) nativeAd).b;
            if (images.size() != 0)
                imageView.setImageDrawable(((eb) images.get(0)).b);
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.b());
        TextView bodyView = (TextView) adView.getBodyView();
        dc adImpl = (dc) nativeAd;
        // If a remote call throws, body or callToAction stays null, and setText(null) shows empty
        // text.
        String callToAction = null;
        String body;
        try {
            body = adImpl.a.p();
        } catch (RemoteException e) {
            Log.e("Ads", "", e);
            body = null;
        }
        bodyView.setText(body);
        Button callToActionView = (Button) adView.getCallToActionView();
        try {
            callToAction = adImpl.a.n();
        } catch (RemoteException e) {
            Log.e("Ads", "", e);
        }
        callToActionView.setText(callToAction);
        // The icon view is hidden when the ad has no icon and made visible otherwise.
        if (adImpl.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, so every asset view is already registered and filled when the ad
        // is attached.
        adView.setNativeAd(nativeAd);
    }

    /**
     * layoutId must name a FrameLayout in the activity's current content. Otherwise layout is null
     * and the chosen loader throws when it sets visibility.
     */
    public static void showNativeAd(Activity activity, int layoutId, String adType) {
        FrameLayout layout = activity.findViewById(layoutId);
        if (adType.equals(SMALL_STYLE)) {
            loadSmallAd(activity, layout);
        } else if (adType.equals(LARGE_STYLE)) {
            loadLargeAd(activity, layout);
        } else {
            loadBannerAd(activity, layout);
        }
    }
}
