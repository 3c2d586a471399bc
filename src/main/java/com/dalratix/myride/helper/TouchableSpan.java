/*
 * A clickable text span that hands each click to the listener given at construction and paints its
 * text in one of two colors, chosen by a pressed flag, with the underline always turned off.
 */
package com.dalratix.myride.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TouchableSpan extends ClickableSpan {
	private boolean isPressed;
	private int normalTextColor;
	private int pressedTextColor;
	private final View.OnClickListener listener;

	public TouchableSpan(int normalTextColor, int pressedTextColor, View.OnClickListener listener) {
		this.normalTextColor = normalTextColor;
		this.pressedTextColor = pressedTextColor;
		this.listener = listener;
	}

	/**
	 * The flag is only read in updateDrawState, so a new color appears the next time the span is
	 * drawn.
	 */
	public void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}

	@Override
	public void onClick(View view) {
		listener.onClick(view);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(isPressed ? pressedTextColor : normalTextColor);
		ds.setUnderlineText(false);
	}
}
