// Stand-in for Google Mobile Ads' VideoController, under its build name c.e.b.b.a.q (not served here: ad services are not rebuilt).
package c.e.b.b.a;

public class q {

    /** Whether the ad has video content: never here. */
    public boolean a() {
        return false;
    }

    /** Sets the video lifecycle callbacks. */
    public void a(a_2 callbacks) {
    }

    /** The library's VideoController.VideoLifecycleCallbacks. */
    public abstract static class a_2 {

        /** The video ended. */
        public void a() {
        }
    }
}
