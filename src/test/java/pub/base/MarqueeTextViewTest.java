/*
 * Builds a MarqueeTextView from an empty attribute set and checks its defaults: one line only,
 * marquee ellipsizing, and a focus state where isFocused is true but hasFocus is false.
 */
package pub.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTextViewTest {

    @Test
    public void scrollsOneLineAsMarqueeWithoutHoldingFocus() {
        MarqueeTextView view = new MarqueeTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        assertTrue(view.isSingleLine());
        assertEquals(1, view.getMaxLines());
        assertEquals(TextUtils.TruncateAt.MARQUEE, view.getEllipsize());
        // TextView scrolls a marquee only when it is focused or selected, so isFocused being true
        // keeps it scrolling without the view holding real focus.
        assertTrue(view.isFocused());
        assertFalse(view.hasFocus());
    }
}
