package com.dortavex.mario;

import javax.microedition.lcdui.Image;

public class CommanFunctions {

    /**
     * Nearest-pixel copy of the image at w x h. The alpha of every pixel is kept.
     */
    public static Image scale(Image image, int w, int h) {
        int srcW = image.getWidth();
        int srcH = image.getHeight();
        int[] src = new int[srcW * srcH];
        image.getRGB(src, 0, srcW, 0, 0, srcW, srcH);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = (y * srcH / h) * srcW;
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[row + x * srcW / w];
            }
        }
        return Image.createRGBImage(dst, w, h, true);
    }

    public static int getPercentage(int value, int percent) {
        return (value * percent) / 100;
    }
}
