/*
 * Shrinks an image file into a JPEG at quality 85, aiming for at most maxSize bytes, and writes it
 * to filePath. Returns true only when that file was written.
 */
package com.gh.zcbox.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    public static boolean compressImage(String filePath, String imgPath, int maxSize) {
        File file = new File(imgPath);
        // A source already smaller than maxSize is left alone and false is returned, so no output
        // file is created.
        if (maxSize > file.length()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);

        // Decoding at half width and half height cuts the pixel count and memory by four before
        // any scaling.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(imgPath, options);
        // A file that does not decode as an image writes nothing.
        if (bitmap == null) {
            return false;
        }

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bao);
        byte[] bytes = bao.toByteArray();
        // Scaling each side by the square root of the size ratio scales the pixel count, and
        // roughly the JPEG size, by the ratio itself. For example, maxSize 200000 and a first JPEG
        // of 800000 bytes give a ratio of 0.5, which keeps a quarter of the pixels.
        float ratio = (float) Math.sqrt(maxSize / (float) bytes.length);
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        bao.reset();
        bitmap.recycle();

        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bao);
        bytes = bao.toByteArray();
        // If the estimate still overshoots, each pass shrinks both sides to 90 percent and
        // re-encodes until the bytes fit. The previous bitmap is recycled to free its pixels.
        while (bytes.length > maxSize) {
            matrix.setScale(0.9f, 0.9f);
            Bitmap previous = scaledBitmap;
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            previous.recycle();
            bao.reset();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bao);
            bytes = bao.toByteArray();
        }

        File newFile = new File(filePath);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(newFile));
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            bos.flush();
        } catch (Exception e) {
            // A partly written file is deleted, so a failure leaves no output.
            newFile.delete();
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeAll(bos);
            scaledBitmap.recycle();
        }

        return true;
    }
}
