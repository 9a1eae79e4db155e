package ads.nativead;

import com.google.android.gms.ads.VideoController;

/**
 * Gives the media controller a callback whose onVideoEnd() does nothing.
 */
public final class EmptyVideoCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {

    }
}
