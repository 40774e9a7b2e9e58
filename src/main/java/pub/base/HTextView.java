/*
 * A TextView subclass that adds nothing of its own; each of its three constructors hands its
 * arguments straight to the matching TextView constructor.
 */
package pub.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Silences lint's advice to extend the AppCompat text view instead of the platform one.
 */
@SuppressLint("AppCompatCustomView")
public class HTextView extends TextView {

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
