/*
 * Checks that MaxLengthTextWatcher trims an insertion past its limit: pasting "xy" at index 1 of
 * "abcd" would give "axybcd" (6 characters), and the limit of 5 drops the trailing "d".
 */
package com.weldera.andfk.app.impl;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxLengthTextWatcherTest {

    @Test
    public void aPasteInTheMiddleIsCutToTheLimit() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText("abcd");
        edit.addTextChangedListener(new MaxLengthTextWatcher(edit, 5));
        edit.getText().insert(1, "xy");
        assertEquals("axybc", edit.getText().toString());
    }
}
