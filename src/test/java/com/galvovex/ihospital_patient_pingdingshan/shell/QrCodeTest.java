/*
 * Opens the full-screen code activity with a fixed number and decodes the drawn bitmap with ZXing,
 * as a scanner would. Flag 1 must give a QR code and flag 2 a CODE_128 barcode, both carrying the
 * number; the QR bitmap must be square at the x200 dimension in pixels, and a tap on the image
 * finishes the activity. It runs on plain Robolectric with no server base.
 */
package com.galvovex.ihospital_patient_pingdingshan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen code: flag 1 a square QR code, flag 2 a barcode, both of the number; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
	/**
	 * Passed as the guahaoNumber extra and expected back as the decoded text of both codes.
	 */
	private static final String NUMBER = "2011000100010";

	private static QrCodeActivity open(int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
				.putExtra("guahaoNumber", NUMBER).putExtra("flag", flag);
		return Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
	}

	private static Bitmap code(QrCodeActivity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_component_qrcode)).getDrawable()).getBitmap();
	}

	/** Reads the code as a scanner would. */
	private static Result read(Bitmap b) throws Exception {
		// Copies the ARGB pixels row by row, with a stride equal to the width, for the luminance
		// source; HybridBinarizer thresholds them and MultiFormatReader tries each format,
		// throwing NotFoundException when no code is found, which fails the test.
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))));
	}

	@Test
	public void showsQrCodeOrBarcodeAndTapCloses() throws Exception {
		QrCodeActivity activity = open(1);
		Result qr = read(code(activity));
		assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());
		assertEquals(NUMBER, qr.getText());
		// getDimensionPixelSize turns the dimension into whole pixels for the current
		// configuration.
		int size = activity.getResources().getDimensionPixelSize(R.dimen.x200);
		assertEquals(size, code(activity).getWidth());
		assertEquals(size, code(activity).getHeight());
		activity.findViewById(R.id.img_component_qrcode).performClick();
		assertTrue(activity.isFinishing());

		// A separate activity with flag 2 draws the barcode form of the same number.
		Result bar = read(code(open(2)));
		assertEquals(BarcodeFormat.CODE_128, bar.getBarcodeFormat());
		assertEquals(NUMBER, bar.getText());
	}
}
