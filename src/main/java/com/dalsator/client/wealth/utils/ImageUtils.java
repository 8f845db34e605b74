/*
 * Loads images downscaled and rotated by their EXIF tag, saves and recompresses bitmaps as JPEG,
 * and rotates bitmaps with a Matrix. getImageAfterTransformed chains a bounds-only decode, a
 * sampled decode, an exact scale, then readPictureDegree and rotaingImageView.
 */
package com.dalsator.client.wealth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dalsator.client.wealth.entity.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 *
 */
public class ImageUtils {

	/**
	 * 读取图片，缩放到长边不超过maxSide，并按EXIF角度旋转；无法读取时返回null
	 */
	public static Bitmap getImageAfterTransformed(ImageItem item, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.imagePath, options);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// Doubles the sample size while the next halving still leaves the long side at least
		// maxSide. For example, 4000x3000 with maxSide 1200 stops at 2 and decodes about
		// 2000x1500.
		while (side / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(item.imagePath, options);
		if (bitmap == null) {
			return null;
		}
		side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Continuing that example, the exact scale yields 1200x900, computed with integer
		// arithmetic.
		if (side > maxSide) {
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / side,
					bitmap.getHeight() * maxSide / side, true);
		}
		// Rotation runs after scaling, so the smaller bitmap is the one rotated. 90 and 270
		// degrees swap width and height.
		int degree = readPictureDegree(item.imagePath);
		return degree == 0 ? bitmap : rotaingImageView(degree, bitmap);
	}

	/**
	 * 以JPEG格式保存图片
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取图片EXIF中的旋转角度（0、90、180、270）
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Flip orientations, other orientation values and read errors all fall through to 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 以quality质量（0-100）重新压缩为JPEG
	 */
	public static Bitmap compressImage(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] data = out.toByteArray();
		// Returns a new bitmap decoded from the JPEG bytes, so it carries the compression loss.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
