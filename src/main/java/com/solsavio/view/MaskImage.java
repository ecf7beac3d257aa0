/*
 * Builds an ImageView bitmap that fills the screen with a content image and punches a transparent
 * hole shaped by a mask image. The constructor reads the content, mask and maskType attributes,
 * rejects a missing image and measures the display. It then picks the hole's size and position
 * from maskType and calls drawMask. drawMask scales both images, erases the mask's area from the
 * content, shows the result and records the hole bounds.
 */
package com.solsavio.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solsavio.R;
import com.solsavio.util.AppState;
import com.solsavio.util.AppUtils;

public class MaskImage extends ImageView{
	
	/**
	 * 素材文件
	 * */
	int contentResId = 0;
	
	int maskResId = 0;
	private Point screenSize = new Point();
	RuntimeException configError;
	Context context;
	private int maskX;
	private int maskY;
	private int maskWidth;
	private int maskHeight;
	private OnMaskClickListener clickListener;
	private int maskType;

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs); 
		this.context = context;
		/**
		 * 获取内容和遮罩id
		 * */
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImage, 0, 0);  
		// A missing content or mask reads as 0, and type defaults to 1.
		contentResId = typedArray.getResourceId(R.styleable.MaskImage_content, 
		          0);
	    maskResId = typedArray.getResourceId(R.styleable.MaskImage_mask, 
		          0);
	    maskType = typedArray.getInteger(R.styleable.MaskImage_maskType, 1);
	    // If either resource is left unset, construction fails here, before any display or drawing
	    // work.
	    if (contentResId == 0|| maskResId == 0) {
	        configError =
	            new IllegalArgumentException(typedArray.getPositionDescription() +
	                    ": The content attribute is required and must refer "
	                    + "to a valid image.");
	    }
	    
	    if (configError != null) {
	        throw configError;
	    }
	    //获取屏幕分辨率
	    Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
	    screenSize.x = display.getWidth();
	    screenSize.y = display.getHeight();
	    // Type 1 is a 90x45dp hole flush with the right edge at the header top; type 2 is a
	    // 50x30dp hole centred horizontally 62dp below the header top; type 3 is a full-width band
	    // 70dp tall, 195dp down. Any other type draws no mask.
	    if(maskType ==1){
	 	    drawMask(AppUtils.dpToPx(context,90),AppUtils.dpToPx(context,45),
	    		 screenSize.x - AppUtils.dpToPx(context,90),AppState.headerTop );
	    }else if( maskType ==2){
	    	drawMask(AppUtils.dpToPx(context,50),AppUtils.dpToPx(context,30),
		    		 (screenSize.x - AppUtils.dpToPx(context,50))/2,AppUtils.dpToPx(context, 10) + AppState.headerTop + AppUtils.dpToPx(context,52)  );
	    }else if( maskType ==3){
	    	drawMask(screenSize.x,
		    		 AppUtils.dpToPx(context,70),0,AppUtils.dpToPx(context,195)  );
	    }
	    typedArray.recycle();
	}

	/**
	 * 根据屏幕分辨率  放大图片
	 * */
	private Bitmap scaleBitmap(Bitmap src, float scaleX, float scaleY) {
		
		Matrix matrix = new Matrix();  
        //放大（倍）           
        matrix.postScale(scaleX, scaleY); 
        
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true);
		
	    return result;  
	}
	
	/**
	 * 画出遮罩图片
	 * */
	public void drawMask(int width,int height,int x,int y) {
		/***
		 * 画背景
		 * */
        Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), contentResId);
        // 根据屏幕大小 放大图片
        srcBmp = scaleBitmap(srcBmp,(float)screenSize.x/srcBmp.getWidth(),
        		(float)(screenSize.y - AppUtils.getStatusBarHeight(context))/srcBmp.getHeight());
        
        Bitmap maskBmp = BitmapFactory.decodeResource(getResources(), maskResId);
        // The mask is stretched to exactly width by height pixels, whatever its own size.
        maskBmp = scaleBitmap(maskBmp,(float)width/maskBmp.getWidth(),(float)height/maskBmp.getHeight());
        
        Bitmap dstBmp = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        
        Canvas c = new Canvas(dstBmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the content only where the mask is transparent, so the mask's opaque
        // pixels become a see-through hole at x, y.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));  
        c.drawBitmap(srcBmp, 0, 0, null);  
        c.drawBitmap(maskBmp, x, y, paint);  
        paint.setXfermode(null);
        setImageBitmap(dstBmp);
        
        this.maskX = x;
        this.maskY = y;
        this.maskWidth= width;
        this.maskHeight= height;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
	
	public void setOnClickListener(OnMaskClickListener listener){
		this.clickListener = listener;
	}
}
