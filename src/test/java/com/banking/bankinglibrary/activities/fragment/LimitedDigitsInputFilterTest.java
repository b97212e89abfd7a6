/*
 * Checks that LimitedDigitsInputFilter, set on a Robolectric EditText, keeps one digit from one to
 * five and refuses other keys.
 */
package com.banking.bankinglibrary.activities.fragment;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LimitedDigitsInputFilterTest {

    @Test
    public void keepsOneDigitFromOneToFive() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {new LimitedDigitsInputFilter()});

        // 7 is above five, so the filter drops it and the field stays empty.
        field.append("7");
        assertEquals("", field.getText().toString());
        field.append("3");
        assertEquals("3", field.getText().toString());
        // 4 is in range, but the field already holds a digit, so it is refused.
        field.append("4");
        assertEquals("3", field.getText().toString());
    }
}
