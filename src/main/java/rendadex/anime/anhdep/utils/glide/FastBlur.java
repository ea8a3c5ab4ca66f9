/*
 * Blurs a Bitmap with a stack blur, in which each output pixel is a triangle-weighted average of
 * the 2*radius+1 pixels around it along a row and then along a column. The cost per pixel does not
 * grow with the radius. Per-channel running sums are updated as the window slides, using a ring
 * buffer of the window's colours, and pixels beyond a border repeat the edge pixel.
 */
package rendadex.anime.anhdep.utils.glide;

import android.graphics.Bitmap;

public class FastBlur {
    // Stack blur: a horizontal pass into the channel arrays, then a vertical pass back into the pixels.
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // The copy is made before the radius check, so a radius below 1 returns null and drops any
        // copy. setPixels needs a mutable bitmap, so the input must be mutable when
        // canReuseInBitmap is true.
        Bitmap blurred = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int[] pixels = new int[(width * height)];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // div is the window length, and halfDiv equals radius+1, the weight of the centre pixel.
        // The weights 1..r+1..1 add up to divSum = (r+1)^2. For radius 2 that gives div 5, weights
        // 1,2,3,2,1, divSum 9 and a 2304-entry table.
        int div = (radius + radius) + 1;
        int[] red = new int[(width * height)];
        int[] green = new int[(width * height)];
        int[] blue = new int[(width * height)];
        int[] vmin = new int[Math.max(width, height)];
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        int dvLength = divSum * 256;
        // dv replaces a division per channel: the largest weighted sum is 255*divSum, which is
        // below dvLength, so every lookup stays in range.
        int[] dv = new int[dvLength];
        for (int i = 0; i < dvLength; i++) {
            dv[i] = i / divSum;
        }
        // The window's colours, indexed as a ring by stackPointer, whose slot is the window
        // centre.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < height; y++) {
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            // The window is pre-filled for x = 0, clamping indexes to column 0 on the left and to
            // widthMax for images narrower than the window. outSum holds the left half including
            // the centre, and inSum holds the right half.
            for (int i = -radius; i <= radius; i++) {
                int pixel = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
                int[] stackItem = stack[i + radius];
                stackItem[0] = (pixel & 0xff0000) >> 16;
                stackItem[1] = (pixel & 0xff00) >> 8;
                stackItem[2] = pixel & 0xff;
                int weight = r1 - Math.abs(i);
                rSum += stackItem[0] * weight;
                gSum += stackItem[1] * weight;
                bSum += stackItem[2] * weight;
                if (i > 0) {
                    rInSum += stackItem[0];
                    gInSum += stackItem[1];
                    bInSum += stackItem[2];
                } else {
                    rOutSum += stackItem[0];
                    gOutSum += stackItem[1];
                    bOutSum += stackItem[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                red[yi] = dv[rSum];
                green[yi] = dv[gSum];
                blue[yi] = dv[bSum];
                // As the window moves right, each left-half pixel's weight drops by one, so outSum
                // is subtracted. The oldest slot, the leftmost pixel, then leaves outSum and is
                // overwritten by the incoming pixel.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] stackItem = stack[(stackPointer - radius + div) % div];
                rOutSum -= stackItem[0];
                gOutSum -= stackItem[1];
                bOutSum -= stackItem[2];
                // The incoming column is the same for every row, so it is cached on the first row
                // only.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[yw + vmin[x]];
                stackItem[0] = (pixel & 0xff0000) >> 16;
                stackItem[1] = (pixel & 0xff00) >> 8;
                stackItem[2] = pixel & 0xff;
                rInSum += stackItem[0];
                gInSum += stackItem[1];
                bInSum += stackItem[2];
                // Each right-half pixel, including the newcomer, gains one unit of weight.
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // The new centre pixel joins the left half, so its colour moves from inSum to
                // outSum.
                stackPointer = (stackPointer + 1) % div;
                stackItem = stack[stackPointer % div];
                rOutSum += stackItem[0];
                gOutSum += stackItem[1];
                bOutSum += stackItem[2];
                rInSum -= stackItem[0];
                gInSum -= stackItem[1];
                bInSum -= stackItem[2];
                yi++;
            }
            yw += width;
        }
        for (int x = 0; x < width; x++) {
            // yp starts radius rows above the top, and Math.max clamps those rows to row 0.
            int yp = -radius * width;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] stackItem = stack[i + radius];
                stackItem[0] = red[index];
                stackItem[1] = green[index];
                stackItem[2] = blue[index];
                int weight = r1 - Math.abs(i);
                rSum += red[index] * weight;
                gSum += green[index] * weight;
                bSum += blue[index] * weight;
                if (i > 0) {
                    rInSum += stackItem[0];
                    gInSum += stackItem[1];
                    bInSum += stackItem[2];
                } else {
                    rOutSum += stackItem[0];
                    gOutSum += stackItem[1];
                    bOutSum += stackItem[2];
                }
                // yp stops advancing at the last row, so short images repeat their bottom row. For
                // height 3 and radius 4, rows 0,0,0,0,0,1,2,2,2 are read.
                if (i < heightMax) {
                    yp += width;
                }
            }
            int index = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // keep the alpha channel of the original pixel
                pixels[index] = pixels[index] & ~0xffffff | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] stackItem = stack[(stackPointer - radius + div) % div];
                rOutSum -= stackItem[0];
                gOutSum -= stackItem[1];
                bOutSum -= stackItem[2];
                if (x == 0) {
                    // This stores the row offset of the incoming pixel, clamped to the last row,
                    // and reuses vmin for this pass.
                    vmin[y] = Math.min(y + r1, heightMax) * width;
                }
                int p = vmin[y] + x;
                stackItem[0] = red[p];
                stackItem[1] = green[p];
                stackItem[2] = blue[p];
                rInSum += stackItem[0];
                gInSum += stackItem[1];
                bInSum += stackItem[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                stackItem = stack[stackPointer];
                rOutSum += stackItem[0];
                gOutSum += stackItem[1];
                bOutSum += stackItem[2];
                rInSum -= stackItem[0];
                gInSum -= stackItem[1];
                bInSum -= stackItem[2];
                index += width;
            }
        }
        // The result is the input bitmap itself when canReuseInBitmap is true, otherwise a new
        // copy.
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }
}
