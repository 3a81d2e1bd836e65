package com.pelderix.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapScaler {

    /**
     * Resize the bitmap, maintaining aspect ratio.
     *
     * @param imageBytes image data
     * @return the decoded bitmap, scaled down if it exceeds the target size, or null if decoding fails
     * */
    public static Bitmap decodeScaled(byte[] imageBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the header, so outWidth and outHeight are filled without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        final int width = options.outWidth;
        final int height = options.outHeight;
        // The target box is 768 wide by 1024 tall. For a 1536x1024 image the width is 768 and the
        // height is 768 / 1.5 = 512.
        int scaledWidth = scaleDimension(768, 1024, width, height);
        int scaledHeight = scaleDimension(1024, 768, height, width);

        options.inJustDecodeBounds = false;
        // The sample size is at most the smaller ratio, so the decoded bitmap stays at least as
        // large as the target and the final resize only shrinks.
        options.inSampleSize = computeSampleSize(width, height, scaledWidth, scaledHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        // Images already within the target are returned at their own size, never enlarged.
        if (bitmap != null && (bitmap.getWidth() > scaledWidth || bitmap.getHeight() > scaledHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // The full-size bitmap is no longer needed once the scaled copy exists.
            bitmap.recycle();
            return scaled;
        }
        return bitmap;
    }

    /**
     * Helper function for computing the dimensions of the scaled bitmap.
     * @param maxPrimary maximum target size of the primary dimension (width or height)
     * @param maxSecondary maximum target size of the secondary dimension
     * @param actualPrimary actual size of the primary dimension
     * @param actualSecondary actual size of the secondary dimension
     * @return scaled size of the primary dimension
     */
    private static int scaleDimension(int maxPrimary, int maxSecondary,
                                      int actualPrimary, int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        // If secondary is unspecified, the primary maximum is used as is.
        if (maxSecondary == 0) {
            return maxPrimary;
        }

        // Both are specified: shrink the primary if it would push the secondary past its maximum.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        // This clamp keeps the aspect ratio. For primary 768 and ratio 1.5 the secondary would be
        // 1152, above 1024, so the primary becomes 1024 / 1.5 = 682.
        if (maxPrimary * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * Compute sample size.
     *
     * The result is the largest power of two that does not exceed
     * the smaller of the width and height ratios.
     *
     * @param srcWidth original bitmap's width
     * @param srcHeight original bitmap's height
     * @param dstWidth target width
     * @param dstHeight target height
     * @return the sample size
     */
    private static int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        double widthRatio = (double) srcWidth / (double) dstWidth;
        double heightRatio = (double) srcHeight / (double) dstHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        float n = 1.0f;
        // Ratios below 2 give 1 (no subsampling). A ratio of 3.5 gives 2.
        while (n * 2 <= ratio) {
            n *= 2;
        }
        return (int) n;
    }
}
