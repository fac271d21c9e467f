package com.melbeto.sunsetworld.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the two top corners of a picture with the given radius. The
 * cut corners, and a border of margin pixels all round, are painted with the given colour, so the
 * picture blends into a background of that colour.
 */
public class TopRoundedCornersBitmap implements Transformation {
    private final float radius;
    private final int color;
    private final int margin;

    public TopRoundedCornersBitmap(float radius, int color, int margin) {
        this.radius = radius;
        this.color = color;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(color);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A rounded rectangle gives four round corners; a plain rectangle over all but its top
        // radius squares the bottom two again.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, width - margin, height - margin), paint);

        // Picasso requires the input to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "top_rounded_corners(radius=" + radius + ", color=" + color + ", margin=" + margin + ")";
    }
}
