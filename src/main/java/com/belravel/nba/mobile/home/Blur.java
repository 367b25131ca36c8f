package com.belravel.nba.mobile.home;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs photos: each pixel becomes the mean of the square around it (a box blur, across then
 * down).
 */
public class Blur {

    /** A blurred copy of the bitmap; radius is in pixels. */
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (radius < 1)
            return bitmap;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurRows(blurRows(pixels, width, height, radius), height, width, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Blurs each row of the width x height pixels; the result is transposed (height x width). */
    private static int[] blurRows(int[] in, int width, int height, int radius) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                long a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, x - radius), to = Math.min(width - 1, x + radius);
                for (int i = from; i <= to; i++) {
                    int p = in[y * width + i];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                int n = to - from + 1;
                out[x * height + y] = (int) (a / n << 24 | r / n << 16 | g / n << 8 | b / n);
            }
        }
        return out;
    }
}
