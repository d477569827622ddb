/*
 * Decodes, downsamples, transforms, captures and saves bitmaps. Downsampling decodes twice: a
 * bounds-only pass fills outWidth and outHeight, calculateSampleSize picks a power-of-two
 * inSampleSize, and a second pass decodes at that reduced size. Bitmap inputs are first encoded to
 * PNG bytes so they can use the same byte-array path. Other methods build new bitmaps through
 * Matrix transforms, the view drawing cache or a Canvas.
 */
package com.weldera.andfk.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.view.View;

import com.weldera.andfk.core.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Smallest power of two that brings the larger side down to the target or below. Example:
     * 3000x1000 and 800 give 3.75, so the result is 4; 1000x3000 gives 4 as well.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int maxWidthOrHeight) {
        int inSampleSize = 1;
        float largerSide = Math.max(options.outWidth, options.outHeight);
        while (largerSide / maxWidthOrHeight > inSampleSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Doubles only while both sides exceed the target by more than the current factor, so the
     * smaller ratio decides. Example: 3000x1000 against 800x800 gives ratios of 3.75 and 1.25. The
     * factor becomes 2, then stops because 1.25 is not above 2, so the decode is about 1500x500
     * and one side stays above the target.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int inSampleSize = 1;
        float imageWidth = options.outWidth;
        float imageHeight = options.outHeight;
        while (imageWidth / width > inSampleSize && imageHeight / height > inSampleSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value, so these bytes are lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return bytes;
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidthOrHeight) {
        // The bitmap is encoded to PNG bytes first because the two-pass decode reads its bounds
        // from encoded data. The result is a new bitmap.
        return compressBitmap(bitmapToBytes(bitmap), maxWidthOrHeight);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        return compressBitmap(bitmapToBytes(bitmap), width, height);
    }

    public static Bitmap compressBitmap(String path, int maxWidthOrHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight. The flag must be cleared before the second decode, or that decode also
        // returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, maxWidthOrHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compressBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compressBitmap(byte[] bytes, int maxWidthOrHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateSampleSize(options, maxWidthOrHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static Bitmap compressBitmap(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static int getDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain rotations map to degrees. Normal, missing, flipped or
            // transposed orientations, and an unreadable file, give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return 0;
    }

    public static Bitmap getImageFileThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Integer ratios of source to target are computed, and the smaller one is used so both
        // decoded sides stay at least the target. The value is held at 1 or more for sources
        // smaller than the target. Example: 4000x3000 into 200x200 gives 20 and 15, so
        // inSampleSize is 15.
        int widthRatio = outWidth / width;
        int heightRatio = outHeight / height;
        options.inSampleSize = Math.min(widthRatio, heightRatio);
        options.inSampleSize = Math.max(options.inSampleSize, 1);
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // extractThumbnail scales and center-crops to exactly width by height, and the recycle
        // flag frees the decoded source.
        return ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static Bitmap getVideoFileThumbnail(String videoPath, int width, int height, int kind) {
        // kind selects the MediaStore thumbnail size class. The frame is then cropped to width by
        // height, and the intermediate bitmap is recycled.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap source, float degree) {
        int bmpW = source.getWidth();
        int bmpH = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // createBitmap re-centres the transformed bounds, so rotating about the origin needs no
        // translation. For 90 or 270 degrees, width and height swap.
        return Bitmap.createBitmap(source, 0, 0, bmpW, bmpH, matrix, false);
    }

    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        int bmpW = origin.getWidth();
        int bmpH = origin.getHeight();

        Matrix matrix = new Matrix();
        // Example: ratio 0.5 on 400x300 gives 200x150, while a ratio above 1 enlarges.
        matrix.preScale(ratio, ratio);

        return Bitmap.createBitmap(origin, 0, 0, bmpW, bmpH, matrix, false);
    }

    public static Bitmap shotScreen(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.setDrawingCacheEnabled(true);
        screen.buildDrawingCache();

        // Crops the decor drawing cache to the screen size reported by DisplayUtils, starting at
        // the top-left, so the status bar is included.
        Bitmap screenshot = Bitmap.createBitmap(screen.getDrawingCache(), 0, 0,
                                            DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity));

        screen.destroyDrawingCache();
        return screenshot;
    }

    public static Bitmap shotView(View view) {
        return shotView(view, Bitmap.Config.ARGB_8888, Color.TRANSPARENT);
    }

    public static Bitmap shotView(View view, Bitmap.Config config, int defaultBackgroundColor) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(defaultBackgroundColor);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap shotWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap drawingCache = view.getDrawingCache();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height, and the copy starts
        // below it. Example: a top of 60 on a 1080x2340 screen gives a 1080x2280 bitmap starting
        // from row 60.
        int statusBarHeight = rect.top;
        int width = DisplayUtils.getScreenWidth(activity);
        int height = DisplayUtils.getScreenHeight(activity) - statusBarHeight;

        Bitmap screenshot = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, height);

        view.destroyDrawingCache();

        return screenshot;
    }

    public static Bitmap stretchBitmap(Bitmap origin, int newWidth, int newHeight) {
        int originW = origin.getWidth();
        int originH = origin.getHeight();

        // Each axis gets its own factor, so the aspect ratio is not kept. Example: 400x200 to
        // 100x100 gives 0.25 and 0.5.
        float scalingW = (float) newWidth / originW;
        float scalingH = (float) newHeight / originH;

        Matrix matrix = new Matrix();
        matrix.postScale(scalingW, scalingH);

        return Bitmap.createBitmap(origin, 0, 0, originW, originH, matrix, false);
    }

    public static boolean writeToFile(Bitmap bitmap, File file) {
        // Defaults to JPEG at quality 100.
        return writeToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean writeToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return writeToFile(bitmap, file, format, 100);
    }

    public static boolean writeToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        if (file.exists())
            file.delete();

        FileOutputStream outStream = null;
        boolean succeed = false;
        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(format, quality, outStream);
            outStream.flush();
            // True only when opening, compressing and flushing threw nothing; the stream is closed
            // in every case.
            succeed = true;
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            StreamUtils.closeStream(outStream);
        }
        return succeed;
    }
}
