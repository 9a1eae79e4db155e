package ads.nativead;

import c.e.b.b.a.q;

/**
 * Gives the media controller a callback whose a() does nothing.
 */
public final class EmptyVideoCallback extends q.a_2 {

    @Override
    public void a() {

    }
}
