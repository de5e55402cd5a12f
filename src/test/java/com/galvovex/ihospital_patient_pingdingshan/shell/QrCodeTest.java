package com.galvovex.ihospital_patient_pingdingshan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.activity.QrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen code: flag 1 a square QR code, flag 2 a wide barcode; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

	private static QrCodeActivity open(int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
				.putExtra("guahaoNumber", "2011000100010").putExtra("flag", flag);
		return Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
	}

	private static Bitmap code(QrCodeActivity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_component_qrcode)).getDrawable()).getBitmap();
	}

	@Test
	public void qrCodeIsSquareAndTapCloses() {
		QrCodeActivity activity = open(1);
		int size = activity.getResources().getDimensionPixelSize(R.dimen.x200);
		assertEquals(size, code(activity).getWidth());
		assertEquals(size, code(activity).getHeight());
		activity.findViewById(R.id.img_component_qrcode).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void barcodeIsWide() {
		Bitmap bitmap = code(open(2));
		assertTrue(bitmap.getWidth() > bitmap.getHeight());
	}
}
