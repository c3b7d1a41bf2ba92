/*
 * A WebView for XML inflation that enables JavaScript, hides both scrollbars with fading turned
 * off, and hands long presses to ConsumeLongClickListener2.
 */
package brinoria.tamilcalender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import app.callbacks.ConsumeLongClickListener2;

public class RichEditor1 extends WebView{
	@SuppressLint("SetJavaScriptEnabled")
	public RichEditor1(Context context, AttributeSet attrs){
		// Passing webViewStyle as the default style keeps standard WebView styling when inflated.
		super(context, attrs, android.R.attr.webViewStyle);
		getSettings().setJavaScriptEnabled(true);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		setScrollbarFadingEnabled(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setOnLongClickListener(new ConsumeLongClickListener2(this));
	}
}
