/*
 * A RelativeLayout subclass that adds no behaviour of its own. Each of its three constructors
 * passes its arguments straight to the matching RelativeLayout constructor.
 */
package com.prilatec.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseAdLayout extends RelativeLayout{

	public BaseAdLayout(Context context) {
		super(context);
	}
	
	public BaseAdLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public BaseAdLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
