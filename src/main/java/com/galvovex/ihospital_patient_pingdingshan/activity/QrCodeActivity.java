/*
 * Shows a registration number as a scannable image, a QR code or a one-dimensional barcode chosen
 * by the "flag" extra, and closes when the image is tapped.
 */
package com.galvovex.ihospital_patient_pingdingshan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.galvovex.ihospital_patient_pingdingshan.R;
import com.galvovex.ihospital_patient_pingdingshan.method.QRBarCode;
import com.google.zxing.WriterException;

public class QrCodeActivity extends Activity{
	private ImageView img;
	private String guahaoNumber;
	private int flag=0;
	private QRBarCode qrBarCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.componentview_qrcode);

		initView();
		initDate();
		dealView();
	}
	private void initView() {
		img=findViewById(R.id.img_component_qrcode);
	}
	private void initDate() {
		guahaoNumber=getIntent().getStringExtra("guahaoNumber");
		// flag defaults to 0 when absent; only 1 and 2 produce an image in dealView, so any other
		// value leaves the image as the layout defines it.
		flag=getIntent().getIntExtra("flag", 0);
		qrBarCode=new QRBarCode();
	}
	private void dealView() {
		if(flag==1){//生成二维码
			// The QR code is drawn square, using the x200 dimension in pixels for both width and
			// height.
			img.setImageBitmap(qrBarCode.createQRImage(guahaoNumber,getResources().getDimensionPixelSize(R.dimen.x200), getResources().getDimensionPixelSize(R.dimen.x200)));
		}else if(flag==2){//生成一维码
			try {
				img.setImageBitmap(qrBarCode.CreateOneDCode(guahaoNumber));
			} catch (WriterException e) {
				// If encoding fails, the trace is printed and no bitmap is set, but the
				// tap-to-close listener below is still attached.
				e.printStackTrace();
			}
		}
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
