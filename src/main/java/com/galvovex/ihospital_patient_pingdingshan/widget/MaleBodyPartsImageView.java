/*
 * Turns taps on a body picture into body-part ids by reading the colour of the pixel under the
 * finger. On the first press, the drawable's bitmap is scaled to the view's size with big, so
 * touch coordinates index it directly. Each known colour calls viewCallBack.startPartActivity with
 * a fixed id, and all but one of them first check isNetConnect. The clickble field locks touch
 * handling: any event seen while unlocked sets it, and only an unmatched colour, an offline hit or
 * setClickble clears it. While it is locked, ImageView's own handling gets every touch.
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

public class MaleBodyPartsImageView extends ImageView {
    /**
     * -1 marks the size as not measured yet. The first press stores the view's width here, which
     * is also the scaled bitmap's width, and later presses reuse it.
     */
    private int width = -1 ;    // 图片宽度
    private int height = -1;    // 图片高度
    /**
     * Holds the scaled copy made by big, not the drawable's own bitmap, so getPixel(x, y) reads
     * the spot that was touched.
     */
    private Bitmap bitmap;
    private Context context;
    private viewCallBack callBack = null;
    /**
     * While false, every touch goes straight to ImageView's handling. Only the no-match branch
     * below, an offline hit (isNetConnect) and setClickble set it back to true.
     */
    private Boolean clickble = true;


    /**
     * This is the only constructor, so the view is created in code with its callback rather than
     * inflated from a layout.
     */
    public MaleBodyPartsImageView(Context context, viewCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;

    }

    /**
     * Receives each matched press; partId is one of the literal ids in onTouchEvent's switch.
     */
    public interface viewCallBack {
        public void startPartActivity(Context context, String partId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Holds the value returned to the framework; true tells it the event was consumed.
        boolean isshijian;
        if (clickble) {
            // The lock is set before the action is looked at, so even a move or up that arrives
            // unlocked locks further touches.
            clickble = false;
            switch (event.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (width == -1 || height == -1) {
                        // The drawable must be a BitmapDrawable, or the cast throws
                        // ClassCastException. The view must also be laid out, so that getWidth and
                        // getHeight give its real size.
                        Drawable drawable = getDrawable().getCurrent() ;
                        bitmap = (((BitmapDrawable)drawable).getBitmap());

                        width = this.getWidth();
                        height = this.getHeight();
                        // 将图片缩放到控件大小，使触摸坐标与像素一一对应
                        bitmap = big(bitmap,width,height);
                    }

                    // Consumes the press without clearing the lock set above.
                    if(bitmap == null) {
                        return true;
                    }
                    // getPixel throws for coordinates outside the bitmap, so only touches inside
                    // the cached size are looked up.
                    if (x >= 0 && y >= 0 && x < width && y < height) {
                        // getPixel returns the colour as an ARGB int. The case labels below are
                        // such ints written as signed decimals, so the image must use exactly
                        // these colours.
                        int part = bitmap.getPixel(x,y);
                        switch (part) {
                            // 头部
                            case -11561262 :
                                Log.e("-------------", "点击了头部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"head");
                                }

                            break;
                            // 颈部
                            case -2279193:
                                Log.e("-------------", "点击了颈部");
                                // Unlike the other parts, this calls the callback without
                                // isNetConnect, so the lock stays on even offline.
                                callBack.startPartActivity(context,"neck");

                            break;
                            // 胸部
                            case -7882439:
                                Log.e("-------------", "点击了胸部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"chest");
                                }

                            break;
                            // 腹
                            case  -12466517 :
                                Log.e("-------------", "点击了胃部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"stomach");
                                }

                            break;
                            // 腰
                            case -11962659 :
                                Log.e("-------------", "点击了腰部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"waist");
                                }

                            break;
                            // 腿
                            case -18065:
                                Log.e("-------------", "点击了腿部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"legs");
                                }

                            break;
                            // 胳膊
                            case -5849601:
                                Log.e("-------------", "点击了胳膊");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"arms");
                                }

                            break;

                            // 后背
                            case -14103182:
                                Log.e("-------------", "点击了背部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"back");
                                }

                            break;
                            // 后脑勺
                            case -15498043:
                                Log.e("-------------", "点击了后背头部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"head_back");
                                }

                            break;

                            // 会阴
                            case -13872730:
                                Log.e("-------------", "点击了会阴");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"huiyin");
                                }

                            break;
                            // 臀部
                            case -3438268:
                                Log.e("-------------", "点击了臀部");
                                if (isNetConnect(context)){
                                    callBack.startPartActivity(context,"tunbu");
                                }

                                break;
                            default:
                                // Any colour not listed goes to ImageView and unlocks, so the next
                                // press is looked up again.
                                isshijian = super.onTouchEvent(event);
                                clickble = true;// 未点中任何部位，允许下一次点击
                                return  isshijian;

                        }
                    }
                    // A press that matched a part is consumed, unless it was offline and unlocked clicks.
                    isshijian = !clickble;

                break;
                case MotionEvent.ACTION_MOVE:
                    isshijian = super.onTouchEvent(event);

                break;
                case MotionEvent.ACTION_UP:
                    isshijian = super.onTouchEvent(event);

                break;
                default:
                    isshijian = super.onTouchEvent(event);

            }

        }else{
            isshijian = super.onTouchEvent(event);

        }
        return isshijian;
    }
    /**
     * 按大小缩放Bitmap
     * @param bitmap 原图
     * @param w 需要改变到的宽度
     * @param h 需要改变到的高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap big(Bitmap bitmap,float w,float h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The factors are computed per axis and may differ, so the picture is stretched to fill
        // the view. A 200x400 bitmap with a 600x1200 view gives 3.0 and 3.0; with a 600x600 view
        // it gives 3.0 and 1.5.
        float scaleWidth = (w) / width;
        float scaleHeight = (h) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // With filter set to true, scaling blends neighbouring pixels. A point on a border between
        // two colours can then get a mixed value that falls to the default case.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }
    /**
     * Lets the owner clear the lock that a matched press leaves on.
     */
    public void setClickble(Boolean clickble) {
        this.clickble = clickble;
    }
    /**
     * Shows a toast, unlocks clicks and returns false when there is no network.
     */
    private boolean isNetConnect(Context context){
        boolean result = false;
        if (IsConnect.isNetworkConnected(context)){
            result = true;
        }else{
            Toast.makeText(context,"网络不可用，请检查网络",Toast.LENGTH_LONG).show();
            clickble = true;// 没有打开页面，允许下一次点击
        }
        return result;
    }

}
