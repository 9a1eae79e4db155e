// Stand-in for the build's b.b.a.x.g_2: patternlockview's PatternLockUtils.patternToString and a not-null check (library not served here).
package b.b.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class x {

    public static final class g_2 {

        /** The pattern as a string, one digit per dot (row × 3 + column), in drawing order. */
        public static String a(PatternLockView view, List<PatternLockView.a_2> pattern) {
            StringBuilder sb = new StringBuilder();
            for (PatternLockView.a_2 dot : pattern) {
                sb.append(dot.getRow() * 3 + dot.getColumn());
            }
            return sb.toString();
        }

        /** Returns the object; throws NullPointerException with the message when it is null. */
        public static <T> T b(T object, String message) {
            if (object == null) {
                throw new NullPointerException(message);
            }
            return object;
        }
    }
}
