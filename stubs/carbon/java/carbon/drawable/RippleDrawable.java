// Stand-in for Carbon's carbon.drawable.RippleDrawable (the Carbon library is not served by any registry).
package carbon.drawable;

import android.graphics.drawable.Drawable;

public interface RippleDrawable {
    enum Style {
        Over, Background, Borderless
    }

    Style getStyle();

    void setCallback(Drawable.Callback cb);

    void setHotspotEnabled(boolean enabled);
}
