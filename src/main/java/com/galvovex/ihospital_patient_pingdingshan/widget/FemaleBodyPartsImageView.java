/*
 * Image view that turns a tap into a body-part name by reading the colour of the touched pixel. On
 * the first press it copies the drawable's bitmap scaled to the view's size and caches that size,
 * so touch coordinates index the copy directly. A matching colour, when the network is up, calls
 * viewCallBack.startPartActivity with the part name and leaves taps locked; setClickble(true)
 * reopens them. A colour matching no case, or no network, unlocks taps at once.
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

public class FemaleBodyPartsImageView extends ImageView {
	private Bitmap bitmap;
	private viewCallBack callBack = null;
	private Context context;
	/**
	 * Tap lock: while false, every event goes straight to ImageView.
	 */
	private Boolean clickble=true;
	private int width = -1;
	private int height = -1;
	public FemaleBodyPartsImageView(Context context, final viewCallBack callBack) {
		super(context);
		this.context = context;
		this.callBack = callBack;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (clickble) {
			
			// Cleared before the action is examined, so only a colour miss or the offline check
			// sets it back; every other path leaves taps locked until setClickble(true).
			clickble = false; //如果点了图片的任何部位就不能再点了
			
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				// 控件的高、宽
				if(	 width==-1|| height==-1){
					 Drawable drawable = getDrawable().getCurrent();
					 	bitmap = ((BitmapDrawable) drawable).getBitmap();
					 	width = getWidth();
					 	height = getHeight();
					 // Example: a 300x600 bitmap in a 600x1200 view is scaled by 2 on each axis,
					 // so a tap at (100, 200) reads what was near source pixel (50, 100).
					 bitmap =big(bitmap,width,height);
					}
				
				// getPixel throws for coordinates outside the bitmap, hence the bounds check.
				if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
					{
						int pixel = bitmap.getPixel(x, y);
						// The pixel is a packed ARGB int compared against fixed values, one per
						// part name.
						switch (pixel) {
						
						case -14103182://背部
							Log.e("-------------", "点击了背部");
							
							// When offline, a toast is shown, no callback is made and isNetConnect
							// unlocks clicks.
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"back");
							}
							break;
						case -12466517://胃部
							Log.e("-------------", "点击了胃部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"stomach");
							}
							break;
						case -11962659://腰部
							Log.e("-------------", "点击了腰部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"waist");
							}
							break;
						
						case -15498043://后背头部
							Log.e("-------------", "点击了后背头部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"head_back");
							}
							break;

						case -7882439://胸部
							Log.e("-------------", "点击了胸部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"chest");
							}
							break;

						case -3438268://臀部
							Log.e("-------------", "点击了臀部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"tunbu");
							}
							break;

						case -18065://腿部
							Log.e("-------------", "点击了腿部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"legs");
							}
							break;
						case -11561262://头部
						    Log.e("-------------", "点击了头部");
							
						    if(isNetConnect(context)) {
								callBack.startPartActivity(context,"head");
							}
							break;
						case -2279193://颈部
							Log.e("-------------", "点击了颈部");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"neck");
							}
							break;

						case -5849601://胳膊
							Log.e("-------------", "点击了胳膊");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"arms");
							}
							break;
						case -13872730://会阴
							Log.e("-------------", "点击了会阴");
							
							if(isNetConnect(context)) {
								callBack.startPartActivity(context,"huiyin");
							}
							break;

						default:
							clickble = true; //如果上面的没有点中,clickble 变为true，下次可以继续点了
							return super.onTouchEvent(event);
						}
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
	 * Scales b to exactly x by y, which can change its aspect ratio; filtering blends colours
	 * where regions meet, so border pixels may match no case and count as a miss.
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
