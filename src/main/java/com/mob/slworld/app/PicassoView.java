/*
 * An ImageView that also implements Picasso's Target, so a Picasso request can load straight into
 * the view and each callback just swaps the shown drawable. The three constructors mirror View's
 * so the view can be inflated from layout XML.
 */
package com.mob.slworld.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * ImageView that Picasso loads into as a Target: placeholder while loading, then the bitmap or the
 * error drawable.
 */
public class PicassoView extends ImageView implements Target {

    public PicassoView(Context context) {
        super(context);
    }

    public PicassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicassoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // This replaces the placeholder set in onPrepareLoad, which Picasso calls before the load
        // starts.
        setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        setImageDrawable(placeHolderDrawable);
    }
}
