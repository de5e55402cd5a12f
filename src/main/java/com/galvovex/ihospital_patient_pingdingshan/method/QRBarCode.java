/*
 * Turns text into a QR code or CODE_128 barcode bitmap with ZXing. Each writer produces a
 * BitMatrix, and toBitmap paints set cells black and all other cells white.
 */
package com.galvovex.ihospital_patient_pingdingshan.method;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码和一维条形码<br>
 */
public class QRBarCode {

	/** 二维码，失败时返回null */
	public Bitmap createQRImage(String content, int width, int height) {
		// Null or empty content returns null before any encoding.
		if (content == null || content.length() == 0) return null;
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded correctly.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 一维码（CODE_128） */
	public Bitmap CreateOneDCode(String content) throws WriterException {
		// The size is fixed at 500 by 200. Unlike createQRImage, this method passes
		// WriterException on to the caller.
		return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 500, 200));
	}

	private Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row: (x, y) sits at y * width + x, so x=3, y=2 in a
				// 10-wide matrix is index 23.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals width because the array has no padding between rows.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
