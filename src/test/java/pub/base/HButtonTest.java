/*
 * These Robolectric tests use native graphics to build HButton views from attribute sets and lay
 * each one out at 300 by 60. Each view is drawn into a bitmap of the same size, and the tests then
 * check pixels for solid and gradient cards, the shrink to a circle, text and icon fading, touch
 * hit testing and recolouring. The button, draw and maxAlpha helpers are meant to be used in that
 * order.
 */
package pub.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HButtonTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh, fully started
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Arguments alternate between an attribute id and its string value; an odd count reads past
     * the array's end.
     */
    private HButton button(Object... attrs) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < attrs.length; i += 2) {
            builder.addAttribute((int) attrs[i], (String) attrs[i + 1]);
        }
        HButton button = new HButton(activity, builder.build());
        button.setLayoutParams(new ViewGroup.LayoutParams(300, 60));
        // An exact measure and layout fixes the geometry, so pixels at x 20 and 280 sit near the
        // left and right ends.
        button.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 300, 60);
        return button;
    }

    private static Bitmap draw(HButton button) {
        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns the highest alpha of any pixel after drawing at the given level; 0 means nothing
     * visible was drawn.
     */
    private static int maxAlpha(HButton button, int level) {
        button.setShrinkLevel(level);
        Bitmap bitmap = draw(button);
        int max = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 60; y++) {
                max = Math.max(max, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
        return max;
    }

    /**
     * Compares each of the four 8-bit channels within 40. For example, 0xFFF00808 passes against
     * 0xFFFF0000, because the red channel differs by only 15.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 40);
        }
    }

    @Test
    public void attributesGiveGradientOrSolidCard() {
        Bitmap gradient = draw(button(R.attr.cardBackgroundStartColor, "#FFFF0000",
                R.attr.cardBackgroundEndColor, "#FF0000FF"));
        // A tolerance is used because a gradient pixel near an end is already slightly blended.
        assertNear(0xFFFF0000, gradient.getPixel(20, 30));
        assertNear(0xFF0000FF, gradient.getPixel(280, 30));

        Bitmap solid = draw(button(R.attr.cardBackgroundColor, "#FF00FF00"));
        assertEquals(0xFF00FF00, solid.getPixel(20, 30));
        assertEquals(0xFF00FF00, solid.getPixel(280, 30));
    }

    @Test
    public void shrinkMakesCircleAtRightEdgeAndSetsState() {
        HButton button = button(R.attr.cardBackgroundColor, "#FF00FF00");
        // The state codes are simply those observed: 1 at level 0, 3 at 50 and 2 at 100.
        assertEquals(1, button.getState());
        button.setShrinkLevel(50);
        assertEquals(3, button.getState());
        button.setShrinkLevel(100);
        assertEquals(2, button.getState());
        Bitmap bitmap = draw(button);
        // At full shrink, x 200 is empty while x 270 still shows the card, so the circle sits at
        // the right edge.
        assertEquals(0, bitmap.getPixel(200, 30));
        assertEquals(0xFF00FF00, bitmap.getPixel(270, 30));
    }

    @Test
    public void shrinkFadesTextOutAndIconIn() {
        HButton text = button(R.attr.cardElevation, "0dp");
        text.setText("Send");
        text.setTextSize(40);
        int opaque = maxAlpha(text, 0);
        // Level 20 should roughly halve the text's peak alpha, within 20.
        assertEquals(opaque / 2, maxAlpha(text, 20), 20);

        HButton icon = button(R.attr.cardElevation, "0dp", R.attr.iconSrc, "O");
        // The icon is fully hidden at level 30 and about half visible, near 127, at level 65.
        assertEquals(0, maxAlpha(icon, 30));
        assertEquals(127, maxAlpha(icon, 65), 20);
    }

    @Test
    public void touchOutsideCardIsRefusedInsideClicks() {
        HButton button = button(R.attr.cardBackgroundColor, "#FF00FF00", R.attr.shrinkLevel, "50");
        // Attaching the view to the activity and idling the looper lets it receive real touch
        // dispatch.
        activity.setContentView(button, button.getLayoutParams());
        ShadowLooper.idleMainLooper();
        draw(button);
        // A one-element array lets the lambda record the click, since lambdas capture only
        // effectively final locals.
        boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);

        // At x 50, the touch falls left of the half-shrunk card, so the down event is not
        // consumed.
        assertFalse(button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 30, 0)));
        ShadowLooper.idleMainLooper();
        assertFalse(clicked[0]);

        // Down then up inside the card form a click; View posts the click, so the looper must run
        // before the check.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 30, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 30, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(clicked[0]);
    }

    @Test
    public void recolourAfterLayoutDrawsOneSolidColour() {
        HButton button = button(R.attr.cardBackgroundStartColor, "#FFFF0000",
                R.attr.cardBackgroundEndColor, "#FF0000FF");
        // Drawing once first ensures the recolour must replace an already used gradient.
        draw(button);
        button.setCardBackgroundColor(0xFF00FF00);
        Bitmap bitmap = draw(button);
        assertEquals(0xFF00FF00, bitmap.getPixel(20, 30));
        assertEquals(0xFF00FF00, bitmap.getPixel(280, 30));
    }
}
