/*
 * Builds a one-shot image request: the builder methods record one or more sources and a corner
 * radius, and into() loads exactly one of them into an ImageView. Sources are checked in a fixed
 * order: URL, then file, then GIF resource, then drawable resource. So a request with both a URL
 * and an icon shows only the URL image. Picasso loads the URL, file and icon sources and passes
 * each through RoundCornerTransform. The GIF is decoded directly into a GifDrawable with no
 * rounding.
 */
package com.jalbero.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class LYImageLoader {

    private Context mContext;
    /**
     * -1 means no resource was set, and into() compares against that value; a real resource id of
     * -1 would be skipped.
     */
    private int iconRes = -1;
    private int gifIconRes = -1;
    private String url;
    private File file;
    /**
     * Radius in pixels, 0 by default, and any value up to 0 leaves images unrounded.
     */
    private int roundedCorners;

    public LYImageLoader(Context mContext) {
        this.mContext = mContext;
    }

    public static LYImageLoader with(Context mContext) {
        return new LYImageLoader(mContext);
    }

    public LYImageLoader load(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public LYImageLoader loadGif(int gifIconRes) {
        this.gifIconRes = gifIconRes;
        return this;
    }

    public LYImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public LYImageLoader load(File file) {
        this.file = file;
        return this;
    }

    public LYImageLoader setRoundedCorners(int roundedCorners) {
        this.roundedCorners = roundedCorners;
        return this;
    }

    public void into(ImageView imageView) {

        // Empty and null URLs both fall through to the next source, so load("") behaves as if no
        // URL were given.
        if (!TextUtils.isEmpty(url)) {

            Picasso.with(mContext).load(Uri.parse(url)).transform(new RoundCornerTransform(roundedCorners)).into(imageView);

        } else if (file != null) {
            Picasso.with(mContext).load(file).transform(new RoundCornerTransform(roundedCorners)).into(imageView);
        } else if (gifIconRes != -1) {

            // A GIF failure is only printed, and the ImageView keeps whatever it showed before.
            try {
                GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), gifIconRes);
                imageView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (iconRes != -1) {

            Picasso.with(mContext).load(iconRes).transform(new RoundCornerTransform(roundedCorners)).into(imageView);
        }
    }


    /**
     * Rounds the bitmap's corners. First it paints an opaque rounded rectangle, then it draws the
     * source with SRC_ATOP so pixels land only inside that shape, which leaves the corners
     * transparent.
     */
    public static class RoundCornerTransform implements Transformation {

        private int roundedCorners;

        public RoundCornerTransform(int roundedCorners) {
            this.roundedCorners = roundedCorners;
        }

        @Override
        public Bitmap transform(Bitmap source) {

            if (roundedCorners > 0) {

                int width = source.getWidth();
                int height = source.getHeight();
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final Paint paint = new Paint();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                final RectF rectF = new RectF(new Rect(0, 0, width,
                        height));
                canvas.drawRoundRect(rectF, roundedCorners, roundedCorners, paint);

                Paint paint2 = new Paint();
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(source, 0, 0, paint2);
                // The source is recycled because a new bitmap is returned in its place, which
                // Picasso's Transformation contract requires.
                source.recycle();

                return output;
            } else {
                // The source is returned as is, without recycling, when the radius is 0 or
                // negative.
                return source;
            }
        }

        @Override
        public String key() {
            // Picasso uses this key to cache results, so the radius is part of it: radius 8 gives
            // "roundcorner8", which keeps it apart from other radii.
            return "roundcorner" + roundedCorners;
        }
    }

}
