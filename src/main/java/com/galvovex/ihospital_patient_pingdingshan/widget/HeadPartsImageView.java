/*
 * Image view for the head that maps a tap to a part name through the colour of the touched pixel.
 * The first press caches the view size and a copy of the drawable's bitmap scaled to it, so event
 * coordinates address the copy directly. A colour that matches a case calls
 * viewCallBack.startPartActivity when the network is up and keeps further taps locked until
 * setClickble(true); an unmatched colour or a failed network check unlocks them again.
 */
package com.galvovex.ihospital_patient_pingdingshan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvovex.ihospital_patient_pingdingshan.httptools.IsConnect;

/**
 *
 * 头部图片，根据点击位置的颜色回调对应的部位
 */
public class HeadPartsImageView extends ImageView {
	private Bitmap bitmap;
	private viewCallBack callBack = null;
	private Context context;
	/**
	 * When false, onTouchEvent passes every event straight to ImageView.
	 */
	private Boolean clickble=true;
	private int width = -1;
	private int height = -1;
	public HeadPartsImageView(Context context, final viewCallBack callBack) {
		super(context);
		this.context = context;
		this.callBack = callBack;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (clickble) {
			
			// Set before the action is checked; a non-down event, or a press outside the view
			// bounds, leaves it false.
			clickble = false; //如果点了图片的任何部位就不能再点了
			
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				// 控件的高、宽
				if(width==-1 || height==-1){
					Drawable drawable = getDrawable().getCurrent();
					bitmap = ((BitmapDrawable) drawable).getBitmap();
					width = getWidth();
					height = getHeight();
				    bitmap =big(bitmap,width,height);
				}
				
				// Rejects coordinates outside the scaled bitmap, for which getPixel would throw.
				if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
					int pixel = bitmap.getPixel(x, y);
					Log.e("sdfdsfdssdfds",pixel+"----------"+65536);
					switch (pixel) {
					case -12137599: //耳朵
						Log.e("-------------", "点击了耳朵");
						// When offline, only a toast is shown, and isNetConnect unlocks clicks.
						if(isNetConnect(context)){
                            callBack.startPartActivity(context,"ears");
                        }
						break;
					case -11757581://嘴
						Log.e("-------------", "点击了嘴");
                        if(isNetConnect(context)){
                            callBack.startPartActivity(context,"mouth");
                        }
						break;

					case -11017991://颅骨
						Log.e("-------------", "点击了颅骨");
                        if(isNetConnect(context)){
                            callBack.startPartActivity(context,"lugu");
                        }
						break;

					case -3545533://脸部
						Log.e("-------------", "点击了脸部");
                        if(isNetConnect(context)){
                            callBack.startPartActivity(context,"face");
                        }
						break;

					case -33792://鼻子

                        Log.e("-------------", "点击了鼻子");
                        if(isNetConnect(context)){
                            callBack.startPartActivity(context,"nose");
                        }

						break;

					case -1028947://眼睛
                        Log.e("-------------", "点击了眼睛");
                        if(isNetConnect(context)){
                            callBack.startPartActivity(context,"eyes");
                        }
						break;
					default:
						clickble = true; //如果上面的没有点中,clickble 变为true，下次可以继续点了
						return super.onTouchEvent(event);
					}
				}
				break;
			
			 default:
			 return super.onTouchEvent(event);
			 
			}

		// A press that unlocked clicks again (offline) is not consumed, as a miss is not.
		return !clickble;
		
		} else {
			return super.onTouchEvent(event);
		}
		

	}

	/**
	 * Stretches b to x by y independently on each axis; for a 200x100 bitmap and a 400x400 view,
	 * sx is 2 and sy is 4.
	 */
	public static Bitmap big(Bitmap b,float x,float y){
		int w=b.getWidth();
		int h=b.getHeight();
		float sx=x/w;
		float sy=y/h;
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy); 
		return Bitmap.createBitmap(b,0,0,w,h,matrix,true);
	}
	

	/**
	 * Needed to reopen taps after a matched part; onTouchEvent itself only unlocks on a miss or
	 * when offline.
	 */
	public void setClickble(Boolean clickble) {
		this.clickble = clickble;
	}
	//判断是否有网络 
	private boolean isNetConnect(Context context){
		 boolean flag = true;
		 if(!IsConnect.isNetworkConnected(context)){
			 Toast.makeText(context, "网络不可用，请检查网络", Toast.LENGTH_LONG).show();
			 flag = false;
			 clickble = true; //没有打开页面，下次可以继续点
		 }
		 return flag;
	}

	public interface viewCallBack {
		public void startPartActivity(Context context, String partName);
	}

}
