// Stand-in for com.jackandphantom.blurimage.BlurImage (image blur library): decodes a drawable,
// blurs it with a box blur whose radius is the intensity, and sets it on an ImageView; the blur
// runs on a background thread when Async is true.
package com.jackandphantom.blurimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class BlurImage {
    private final Context context;
    private int drawableId;
    private int intensity;
    private boolean async;

    private BlurImage(Context context) {
        this.context = context;
    }

    public static BlurImage with(Context context) {
        return new BlurImage(context);
    }

    public BlurImage load(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public BlurImage intensity(int intensity) {
        this.intensity = intensity;
        return this;
    }

    public BlurImage Async(boolean async) {
        this.async = async;
        return this;
    }

    public void into(final ImageView imageView) {
        final Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (!async) {
            imageView.setImageBitmap(blur(source, intensity));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurred = blur(source, intensity);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(blurred);
                    }
                });
            }
        }).start();
    }

    /** Each pixel becomes the mean of the (2r+1) x (2r+1) square around it. */
    private static Bitmap blur(Bitmap source, int r) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        boxPass(pixels, rows, w, h, r, 1, w);
        boxPass(rows, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Mean over 2r+1 neighbours along each of the lines (edge pixels repeat), as running sums. */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int j = -r; j <= r; j++) add(sum, in[base + clamp(j, len) * step], 1);
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                add(sum, in[base + clamp(i + r + 1, len) * step], 1);
                add(sum, in[base + clamp(i - r, len) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }

    private static int clamp(int i, int len) {
        return Math.min(Math.max(i, 0), len - 1);
    }
}
