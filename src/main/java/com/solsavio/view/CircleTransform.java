/*
 * Crops the centred square, then paints it through a clamped BitmapShader as a circle on a new
 * ARGB bitmap, recycling the bitmaps it no longer needs; the fixed key makes every instance share
 * Picasso's cached results.
 */
package com.solsavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 图片变换：取图片中间的正方形，裁成圆形。
 */
public class CircleTransform implements Transformation {

	public CircleTransform(Context context) {
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// For 400x300, size is 300 and the crop starts at x 50, y 0.
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		// Picasso 要求换了新图时回收原图
		if (squared != source) {
			source.recycle();
		}
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius, paint);
		squared.recycle();
		return result;
	}

	@Override
	public String key() {
		return "circle";
	}
}
