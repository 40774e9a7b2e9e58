/*
 * A Drawable that paints one fixed piece of text in a single colour, filling its bounds. It is
 * made through fromText, and withColor returns the same instance so the two calls chain. Alpha and
 * colour filter changes go to the one shared paint, so they affect all later draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class IconDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence text;

    private IconDrawable(CharSequence text) {
        this.text = text;
        // With centre alignment, the x passed to drawText is the text's horizontal midpoint rather
        // than its left edge.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static IconDrawable fromText(CharSequence text) {
        return new IconDrawable(text);
    }

    public IconDrawable withColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The text is sized to the bounds' height and centred in them.
        Rect bounds = getBounds();
        paint.setTextSize(bounds.height());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so their mean is the offset of the glyph box's
        // middle from the baseline. With bounds 0 to 60, ascent -45 and descent 15, the mean is
        // -15 and the baseline is 45.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, 0, text.length(), bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the glyph pixels are painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
