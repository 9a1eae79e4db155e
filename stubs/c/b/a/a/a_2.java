// Stand-in for patternlockview's PatternLockViewListener, under its build name c.b.a.a.a_2 (library not served here).
package c.b.a.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a_2 {

    /** Drawing started. */
    void r();

    /** A dot was added to the pattern being drawn. */
    void b(List<PatternLockView.a_2> progressPattern);

    /** Drawing ended (finger lifted). */
    void a(List<PatternLockView.a_2> pattern);

    /** The pattern was cleared by a touch that started off the dots. */
    void p();
}
