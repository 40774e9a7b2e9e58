/*
 * Draws a pill-shaped button that shrinks toward its right edge as shrinkLevel rises from 0 to
 * 100. The button is a rounded card with a blurred drop shadow, and its fill is either solid or a
 * horizontal gradient. Its text fades out and an optional icon fades in as it shrinks.
 * onSizeChanged works out the padded bounds and the fill. onDraw turns shrinkLevel into the
 * visible card width on every frame and stores it in touchRect, and onTouchEvent uses touchRect to
 * ignore presses that land outside the drawn card.
 */
package pub.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.IconDrawable;
import unnamed.R;
import unnamed.ScreenUtil;

@SuppressLint("AppCompatCustomView")
public class HButton extends HTextView{

    /* =========================画笔与阴影========================= */
    private Rect bounds = new Rect();
    /**
     * The card area as last drawn. It starts empty, so every ACTION_DOWN is rejected until the
     * first onDraw.
     */
    private RectF touchRect = new RectF();
    private Paint shadowPaint;
    private BlurMaskFilter strongBlurFilter;
    private BlurMaskFilter weakBlurFilter;
    private RectF shadowRect = new RectF();

    /* =========================属性========================= */
    private final Paint cardPaint;
    /**
     * When the start and end colours are equal the fill is solid; otherwise onSizeChanged builds a
     * gradient from them.
     */
    private int cardEndColor = 0;
    private int cardStartColor = 0;
    private float cardElevation;
    /**
     * Treated as a percentage: 0 is full width and 100 collapses the card to a square as wide as
     * it is tall.
     */
    private int shrinkLevel;
    private IconDrawable iconDrawable;

    public HButton(Context context) {
        this(context, null);
    }

    public HButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HButton, 0, 0);
            // A single cardBackgroundColor serves as the fallback for both ends, which gives a
            // solid fill.
            int defCardBackgroundColor = typedArray.getColor(R.styleable.HButton_cardBackgroundColor, 0);

            cardStartColor = typedArray.getColor(R.styleable.HButton_cardBackgroundStartColor,defCardBackgroundColor);
            cardEndColor =  typedArray.getColor(R.styleable.HButton_cardBackgroundEndColor,defCardBackgroundColor);

            cardElevation = typedArray.getDimension(R.styleable.HButton_cardElevation, ScreenUtil.dp2px(3.0f));
            shrinkLevel = typedArray.getInteger(R.styleable.HButton_shrinkLevel, 0);
            CharSequence iconSrc = typedArray.getText(R.styleable.HButton_iconSrc);
            if (iconSrc != null) {
                // The icon takes the text colour as it stands at construction.
                iconDrawable = IconDrawable.fromText(iconSrc).withColor(getCurrentTextColor());
            }
            typedArray.recycle();
        }
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        shadowPaint.setTextSize(getTextSize());

        strongBlurFilter = new BlurMaskFilter(ScreenUtil.dp2px(3.5f), BlurMaskFilter.Blur.NORMAL);
        weakBlurFilter = new BlurMaskFilter(ScreenUtil.dp2px(3f), BlurMaskFilter.Blur.NORMAL);

        // A software layer is needed because BlurMaskFilter is not applied under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setShrinkLevel(int shrinkLevel) {
        if (shrinkLevel != this.shrinkLevel) {
            this.shrinkLevel = shrinkLevel;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A shrunk card leaves empty space on its left, and presses starting there are not handled
        // here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !touchRect.contains(event.getX(), event.getY())) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setCardBackgroundColor(int color) {
        cardStartColor = color;
        cardEndColor = color;
        // The shader must be cleared, or a gradient set in onSizeChanged would keep overriding the
        // solid colour.
        cardPaint.setShader(null);
        cardPaint.setColor(color);
        invalidate();
    }

    public int getState() {
        // 0 gives 1 (expanded), 100 gives 2 (collapsed), and any other level gives 3.
        return shrinkLevel == 0 ? 1 : shrinkLevel == 100 ? 2 : 3;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());

        if (iconDrawable != null) {
            int iconSize = (h - getPaddingTop() - getPaddingBottom()) / 2;
            // With h=100 and padding of 10 on each side, iconSize is 40 and the icon spans w-90 to
            // w-10, an 80 by 80 square. onDraw replaces these bounds on every frame.
            iconDrawable.setBounds(w - 2 * iconSize - getPaddingRight(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }

        if (cardStartColor != cardEndColor) {
            // The gradient runs across the whole view width, so a shrunk card shows only its
            // right-hand colours.
            LinearGradient shader = new LinearGradient(0, 0, w, 0, cardStartColor, cardEndColor, Shader.TileMode.CLAMP);
            cardPaint.setShader(shader);
        } else {
            cardPaint.setColor(cardStartColor);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Example: bounds 300 wide and 100 tall at shrinkLevel 50 give 0.5*200+100 = 200; at 100
        // the width equals the height.
        float currentWidth = (100 - shrinkLevel) / 100f * (bounds.width() - bounds.height()) + bounds.height();
        touchRect.set(bounds.right - currentWidth, bounds.top, bounds.right, bounds.bottom);

        if (iconDrawable != null) {
            // The icon is stretched over the whole visible card.
            iconDrawable.setBounds((int) (bounds.right - currentWidth), bounds.top, bounds.right, bounds.bottom);
        }

        // Integer division, so an odd padded height rounds the radius down.
        float cardRadius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

        shadowPaint.setStyle(Paint.Style.FILL);
        shadowRect.set(touchRect);

        int shadowOffset = ScreenUtil.dp2px(1);
        // The shadow shape is 1dp smaller than the card on each side before it is shifted down.
        shadowRect.inset(shadowOffset, shadowOffset);

        //卡片接近完全收缩时，使用更强的模糊和加倍的阴影偏移
        BlurMaskFilter shadowFilter = weakBlurFilter;
        // This holds when shrinkLevel is 85 or more, which also doubles the downward shift.
        if (100 - shrinkLevel <= 15) {
            shadowFilter = strongBlurFilter;
            shadowOffset = shadowOffset * 2;
        }

        //绘制阴影
        canvas.save();
        canvas.translate(0f, shadowOffset);
        // cardElevation only switches the shadow on or off; its size does not change the drawing.
        if (cardElevation > 0) {
            // Black at alpha 0x4D, about 30% opacity.
            shadowPaint.setColor(0x4D000000);
            shadowPaint.setMaskFilter(shadowFilter);
            canvas.drawRoundRect(shadowRect, cardRadius, cardRadius, shadowPaint);
        }
        canvas.restore();

        //绘制卡片
        canvas.drawRoundRect(touchRect, cardRadius, cardRadius, cardPaint);

        //绘制文字
        if (shrinkLevel <= 40) {
            // Example: shrinkLevel 20 gives 255-127 = 128. Above 40 the text is not drawn.
            int textAlpha = 255 - (255 * shrinkLevel / 40);
            // TextView.onDraw sets its paint back to the text colour, so the text is drawn through
            // a layer at textAlpha.
            canvas.saveLayerAlpha(null, textAlpha);
            super.onDraw(canvas);
            canvas.restore();
        }

        //绘制图标
        if (iconDrawable != null && shrinkLevel > 30 && shrinkLevel <= 100) {
            // Alpha rises from 0 at level 30 to 255 at 100; level 65 gives 127. Between 31 and 40
            // the text and icon both show.
            float alpha = (shrinkLevel - 30) / 70f;
            iconDrawable.setAlpha((int) (255 * alpha));
            iconDrawable.draw(canvas);
        }
    }
}
