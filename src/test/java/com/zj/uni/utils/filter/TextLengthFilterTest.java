/*
 * Passes TextLengthFilter through a real TextView, as the screens use it, and reads back what the
 * view keeps. The default limit cuts at six characters and appends "...", and an explicit limit
 * never leaves half of a surrogate pair.
 */
package com.zj.uni.utils.filter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The nickname and chat-length limits that the ranking lists and the chat input rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextLengthFilterTest {

    /**
     * setText runs the text through the view's filters, so getText returns the filtered result.
     */
    private String shown(InputFilter filter, String text) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setFilters(new InputFilter[]{filter});
        view.setText(text);
        return view.getText().toString();
    }

    @Test
    public void longNicknameIsCutToSixWithSuffix() {
        assertEquals("abcdef...", shown(new TextLengthFilter(), "abcdefgh"));
        // Exactly six characters is within the limit, so no suffix is added.
        assertEquals("abcdef", shown(new TextLengthFilter(), "abcdef"));
    }

    @Test
    public void cutNeverSplitsASurrogatePair() {
        // "ab" + U+1F600 (two chars): a limit of 3 would cut the pair in half
        assertEquals("ab", shown(new TextLengthFilter(3), "ab\uD83D\uDE00"));
    }
}
