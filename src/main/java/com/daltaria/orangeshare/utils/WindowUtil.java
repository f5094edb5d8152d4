package com.daltaria.orangeshare.utils;

import android.content.Context;
import android.util.Log;

/**
 * Converts between dp and pixels using the screen density read once in the constructor.
 */
public class WindowUtil {
	public float scale;
	public float scaledDensity;
	public WindowUtil(Context context) {
		this.context = context;
		scale = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		Log.e("scale", scale+"");
	}
	private Context context;		
	
	public  int dip2px(float dpValue) {  
	       // The +0.5 rounds to the nearest pixel for positive values: at density 1.5, 11dp gives
	       // 16.5 + 0.5 = 17.
	       return (int) (dpValue * scale + 0.5f);  
  }  
	/**
	 * The argument is a pixel value, despite its name.
	 */
	public  int px2dip(float dpValue) {  
	       return (int) (dpValue / scale + 0.5f);  
  }  

}
