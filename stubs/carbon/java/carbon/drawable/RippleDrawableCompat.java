// Stand-in for Carbon's carbon.drawable.RippleDrawableCompat (the Carbon library is not served by any registry).
package carbon.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

/**
 * While pressed, draws a translucent circle of the colour that grows from the hotspot (or the
 * centre) until it covers the bounds.
 */
public class RippleDrawableCompat extends Drawable implements RippleDrawable {
    private static final long GROW_MILLIS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable background;
    private final Style style;
    private boolean hotspotEnabled;
    private boolean pressed;
    private long pressedAt;
    private float hotspotX;
    private float hotspotY;

    /**
     * @param color a colour resource id
     */
    public RippleDrawableCompat(int color, Drawable background, Context context, Style style) {
        int argb = ContextCompat.getColor(context, color);
        paint.setColor(argb);
        paint.setAlpha(Color.alpha(argb) / 4);
        this.background = background;
        this.style = style;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public void setHotspotEnabled(boolean enabled) {
        hotspotEnabled = enabled;
    }

    @Override
    public void setHotspot(float x, float y) {
        hotspotX = x;
        hotspotY = y;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        if (background != null) {
            background.setState(state);
        }
        if (nowPressed == pressed) {
            return false;
        }
        pressed = nowPressed;
        pressedAt = SystemClock.uptimeMillis();
        invalidateSelf();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (background != null) {
            background.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (background != null) {
            background.draw(canvas);
        }
        if (!pressed) {
            return;
        }
        Rect bounds = getBounds();
        float x = hotspotEnabled ? hotspotX : bounds.exactCenterX();
        float y = hotspotEnabled ? hotspotY : bounds.exactCenterY();
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - pressedAt) / (float) GROW_MILLIS);
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawCircle(x, y, progress * (float) Math.hypot(bounds.width(), bounds.height()), paint);
        canvas.restore();
        if (progress < 1f) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
