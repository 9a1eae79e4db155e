// Stand-in for Google Mobile Ads' VideoController (not served here: ad services are not rebuilt).
package com.google.android.gms.ads;

public class VideoController {

    /** Never true here: no ad has video content. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
