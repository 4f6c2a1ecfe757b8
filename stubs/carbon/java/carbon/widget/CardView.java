// Stand-in for Carbon's carbon.widget.CardView (the Carbon library is not served by any registry).
package carbon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import carbon.drawable.RippleDrawable;

/**
 * A frame that can carry a ripple, drawn over its children when its style is Style.Over.
 */
public class CardView extends FrameLayout {
    private Drawable rippleDrawable;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRippleDrawable(RippleDrawable newRipple) {
        rippleDrawable = (Drawable) newRipple;
        rippleDrawable.setState(getDrawableState());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only an Over-style ripple is drawn, above the children; Carbon's CardView also shows
        // Background and Borderless ripples, which this stub never draws.
        if (rippleDrawable != null && ((RippleDrawable) rippleDrawable).getStyle() == RippleDrawable.Style.Over) {
            rippleDrawable.setBounds(0, 0, getWidth(), getHeight());
            rippleDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (rippleDrawable != null) {
            rippleDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (rippleDrawable != null) {
            rippleDrawable.setHotspot(x, y);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == rippleDrawable;
    }
}
