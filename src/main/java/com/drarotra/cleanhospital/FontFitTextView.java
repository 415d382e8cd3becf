/*
 * Shrinks a single line of text one pixel at a time until it fits the view's inner width, never
 * going above the size given at construction. Each text change refits against the current width,
 * and each width change refits the current text.
 */
package com.drarotra.cleanhospital;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view whose text is sizePx pixels high, made smaller when it does not fit its box on one
 * line.
 */
public class FontFitTextView extends TextView
{
	/**
	 * Upper bound for every refit, so the text can grow back after a shorter string replaces a
	 * long one.
	 */
	private float maxSize;

	public FontFitTextView(Context context, String fitBy, int sizePx)
	{
		super(context);
		maxSize = sizePx;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
	}

	private void refitText(String text, int boxWidth)
	{
		int width = boxWidth - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0, so nothing is fitted until onSizeChanged supplies a real
		// width.
		if(width <= 0 || maxSize <= 0)
			return;
		// Trial sizes are measured on a copy, so the view's own paint is not changed until the
		// final size is set.
		Paint paint = new Paint(getPaint());
		float size = maxSize;
		paint.setTextSize(size);
		// With maxSize 40 and a 250 px box, a text that measures 300 at size 40 is stepped down to
		// the first size where it measures at most 250, and never below 1.
		while(size > 1 && paint.measureText(text) > width)
			paint.setTextSize(--size);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after)
	{
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Height-only changes keep the fitted size, because only the width limits the line.
		if(w != oldw)
			refitText(getText().toString(), w);
	}
}
