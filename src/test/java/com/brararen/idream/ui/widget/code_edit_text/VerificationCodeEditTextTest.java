/*
 * Tests when VerificationCodeEditText reports a finished code. onCodeChanged must fire once, with
 * the whole text, only when the length reaches the code's length. That length is four with no
 * attributes, or the layout's maxLength when one is given. Every field is built through field(),
 * which records the listener's calls in completed and beforeChanges.
 */
package com.brararen.idream.ui.widget.code_edit_text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeEditTextTest {

    /**
     * Every code passed to onCodeChanged, in the order it came.
     */
    private final List<String> completed = new ArrayList<>();
    /**
     * Counts calls to beforeCodeChanged. JUnit makes a new instance for each test, so the count
     * starts at 0 every time.
     */
    private int beforeChanges;

    private VerificationCodeEditText field(AttributeSet attrs) {
        VerificationCodeEditText field =
                new VerificationCodeEditText(RuntimeEnvironment.getApplication(), attrs);
        field.setOnVerificationCodeChangedListener(new CodeChangeListeners.CodeChangeListener() {
            @Override
            public void beforeCodeChanged(CharSequence s, int start, int count, int after) {
                beforeChanges++;
            }

            @Override
            public void onCodeChanged(CharSequence s) {
                completed.add(s.toString());
            }
        });
        return field;
    }

    @Test
    public void theCodeCountsAsEnteredOnlyOnceEveryDigitIsIn() {
        VerificationCodeEditText field = field(null);

        // Two digits in one append count as a single edit.
        field.append("12");
        field.append("3");
        assertTrue(completed.isEmpty());
        field.append("4");

        assertEquals(List.of("1234"), completed);
        // Three appends give three before-calls: "12", "3" and "4" are one edit each.
        assertEquals(3, beforeChanges);
        // A fifth digit does not fit: the code stays at its length.
        field.append("5");
        // Only the text is checked here; listener calls caused by this append are not asserted.
        assertEquals("1234", field.getText().toString());
    }

    @Test
    public void theLayoutsMaxLengthIsTheCodesLength() {
        // A maxLength of 6 replaces the default length of four, so "1234" no longer completes the
        // code.
        VerificationCodeEditText field = field(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLength, "6").build());

        field.setText("1234");
        assertTrue(completed.isEmpty());
        field.setText("123456");

        assertEquals(List.of("123456"), completed);
    }
}
