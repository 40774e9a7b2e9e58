/*
 * A single-line text view that scrolls its text as a marquee, and always reports itself focused so
 * the scrolling runs without real focus.
 */
package pub.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarqueeTextView extends HTextView {

    public MarqueeTextView(Context context) {
        super(context);
        setupMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupMarquee();
    }

    private void setupMarquee() {
        setFocusable(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setMaxLines(1);
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only while focused or selected, so returning true keeps it
        // scrolling.
        return true;
    }
}
