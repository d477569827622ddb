/*
 * Checks that removeAllViews on an AutoFormChecker built for a submit button also drops check
 * rules added without a view. check() then passes and the button is left enabled.
 */
package com.weldera.andfk.app.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFormCheckerTest {

    @Test
    public void removeAllViewsAlsoDropsTheRulesWithoutAView() {
        Button submit = new Button(RuntimeEnvironment.getApplication());
        // The rule always fails, so check() is false while the rule is held.
        AutoFormChecker checker = AutoFormChecker.build(submit).addCheckRule(1, tv -> false);
        assertFalse(checker.check());
        assertTrue(checker.removeAllViews().check());
        assertTrue(submit.isEnabled());
    }
}
