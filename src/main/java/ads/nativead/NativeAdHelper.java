/*
 * Loads native ads into a FrameLayout in one of three styles and fills the inflated ad view with
 * the ad's assets. Each load method hides the container and builds a loader for the ad unit id
 * string resource. It attaches a loaded-ad listener that inflates the style's layout and an
 * AdListener that shows the container on success or calls the same load method again on failure,
 * then sends a default request. All styles share the static currentNativeAd, so a newly loaded ad
 * of any style destroys whichever ad was current. showNativeAd picks the style from a string.
 */
package ads.nativead;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.webview.height.AdClient;
import app.webview.height.AdListenerWrapper;
import app.webview.height.AdLoaderBuilder;
import app.webview.height.MediationAdapterCreator;
import app.webview.height.NativeAdImage;
import app.webview.height.NativeAdLoadedListenerWrapper;
import app.webview.height.UnifiedNativeAdImpl;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.List;
import java.util.Objects;

public class NativeAdHelper {
    /**
     * Also used as the log tag by the three AdListener subclasses.
     */
    public static String TAG = "NatHelper";
    /**
     * Style keys compared by showNativeAd; matching is exact and case-sensitive.
     */
    public static String SMALL_STYLE = "small";
    public static String LARGE_STYLE = "large";

    /**
     * Each newly loaded ad calls destroy() on the one it replaces before being stored here.
     */
    public static UnifiedNativeAd currentNativeAd;


    public static void loadSmallAd(Activity activity, FrameLayout layout) {
        // Hidden before the request so the container stays hidden until SmallAdListener.onAdLoaded
        // makes it visible; a failed load comes back here through that listener and hides it
        // again.
        layout.setVisibility(View.GONE);
        String native_ad_id = activity.getString(R.string.native_ad_id);
        Objects.requireNonNull(activity, "context cannot be null");
        // The builder gets the ad unit id and a new MediationAdapterCreator; both listeners below
        // are attached to it before build().
        AdLoaderBuilder loaderBuilder = AdClient.INSTANCE.loaderFactory.newLoaderBuilder(activity, native_ad_id, new MediationAdapterCreator());
        // Small style: destroys the previous shared ad before the field points at the new one,
        // then inflates layout_native_small, fills it and swaps it into the container.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoadedListener = nativeAd -> {
                    if (currentNativeAd != null) {
                        currentNativeAd.destroy();
                    }
                    currentNativeAd = nativeAd;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_small, null);
                    populateAdView(nativeAd, adView);
                    layout.removeAllViews();
                    layout.addView(adView);
                };

        // A RemoteException here is only logged, and the method continues on to build and send the
        // request.
        try {
            loaderBuilder.setNativeAdLoadedListener(new NativeAdLoadedListenerWrapper(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }

        SmallAdListener adListener = new SmallAdListener(activity, layout);

        try {
            loaderBuilder.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to set AdListener.", e);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(activity, loaderBuilder.build());
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to build AdLoader.", e);
        }
        // The request carries no extra settings; it comes from a fresh AdRequest.Builder.
        AdRequest.Builder builder = new AdRequest.Builder();
        adLoader.loadAd(new AdRequest(builder));
    }



    /**
     * Same sequence as loadSmallAd, but the loaded-ad handling lives in
     * LargeNativeAdLoadedListener, which inflates layout_nativead. Failures retry through
     * LargeAdListener.
     */
    public static void loadLargeAd(Activity activity, FrameLayout layout) {
        String native_ad_id = activity.getString(R.string.native_ad_id);
        Objects.requireNonNull(activity, "context cannot be null");
        AdLoaderBuilder loaderBuilder = AdClient.INSTANCE.loaderFactory.newLoaderBuilder(activity, native_ad_id, new MediationAdapterCreator());
        // Here the container is hidden after the builder is created rather than first; in both
        // orders it is hidden before the request is sent.
        layout.setVisibility(View.GONE);
        LargeNativeAdLoadedListener onNativeAdLoadedListener = new LargeNativeAdLoadedListener(activity, layout);
        try {
            loaderBuilder.setNativeAdLoadedListener(new NativeAdLoadedListenerWrapper(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }

        LargeAdListener adListener = new LargeAdListener(activity, layout);
        try {
            loaderBuilder.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to set AdListener.", e);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(activity, loaderBuilder.build());
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to build AdLoader.", e);
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        adLoader.loadAd(new AdRequest(builder));
    }

    /**
     * Banner style: same steps as loadSmallAd, inflating layout_native_banner and retrying
     * failures through BannerAdListener.
     */
    public static void loadBannerAd(Activity activity, FrameLayout layout) {
        String native_ad_id = activity.getString(R.string.native_ad_id);
        Objects.requireNonNull(activity, "context cannot be null");
        AdLoaderBuilder loaderBuilder = AdClient.INSTANCE.loaderFactory.newLoaderBuilder(activity, native_ad_id, new MediationAdapterCreator());

        layout.setVisibility(View.GONE);

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoadedListener = nativeAd -> {
            if (currentNativeAd != null) {
                currentNativeAd.destroy();
            }
            currentNativeAd = nativeAd;
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_banner, null);
            populateAdView(nativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
        };

        try {
            loaderBuilder.setNativeAdLoadedListener(new NativeAdLoadedListenerWrapper(onNativeAdLoadedListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }

        BannerAdListener adListener = new BannerAdListener(activity, layout);

        try {
            loaderBuilder.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to set AdListener.", e);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(activity, loaderBuilder.build());
        } catch (RemoteException e) {
            Log.e("Ads", "Failed to build AdLoader.", e);
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        adLoader.loadAd(new AdRequest(builder));
    }

    /**
     * Binds one loaded ad to its inflated view: it picks video or image for the media slot and
     * registers the headline, body, call-to-action and icon views. It then copies the ad's text
     * and icon into them and hands the ad to the view last. The view must contain every id looked
     * up here. The headline, body, call-to-action and icon views must be a TextView, TextView,
     * Button and ImageView.
     */
    public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView view = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        VideoController mediaController = nativeAd.getVideoController();
        // Every ad gets a new EmptyVideoCallback, so video end events are received and ignored.
        mediaController.setVideoLifecycleCallbacks(new EmptyVideoCallback());
        // When mediaController.hasVideoContent() is true the MediaView shows the ad and the image is hidden.
        // Otherwise the image view is used and the MediaView is hidden.
        if (mediaController.hasVideoContent()) {
            adView.setMediaView(view);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            view.setVisibility(View.GONE);

            // The cast requires the ad to be a UnifiedNativeAdImpl. An empty image list leaves the image view with
            // no drawable.
            List<NativeAd.Image> images = ((UnifiedNativeAdImpl) nativeAd).images;
            // Only the first image is shown; with three images, for example, images.get(0)
            // supplies the drawable and the other two go unused.
            if (images.size() != 0)
                imageView.setImageDrawable(((NativeAdImage) images.get(0)).drawable);
        }

        // Registered first because the getters below read these views back from the ad view.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        TextView bodyView = (TextView) adView.getBodyView();
        // Body and call to action are read from the implementation's assets, and these reads can
        // throw RemoteException, so each read has its own handler.
        UnifiedNativeAdImpl adImpl = (UnifiedNativeAdImpl) nativeAd;
        // Starts as null so a failed read leaves the button with null text, just as body becomes
        // null when its read fails.
        String callToAction = null;
        String body;
        try {
            body = adImpl.assets.getBody();
        } catch (RemoteException e) {
            Log.e("Ads", "", e);
            body = null;
        }
        bodyView.setText(body);
        Button callToActionView = (Button) adView.getCallToActionView();
        try {
            callToAction = adImpl.assets.getCallToAction();
        } catch (RemoteException e) {
            Log.e("Ads", "", e);
        }
        callToActionView.setText(callToAction);
        // A missing icon hides the icon view; otherwise the drawable is set and the view is
        // explicitly made visible.
        if (adImpl.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Runs last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Finds the container by id and dispatches on adType: "small" and "large" pick those styles,
     * and any other string loads the banner style. For example, "Large" with a capital L loads the
     * banner style. A null adType throws at equals.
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
