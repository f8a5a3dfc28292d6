/*
 * Gives the question picker a pressed look while a finger is on it, and opens the
 * security-question dropdown when the finger is released inside it. Move events outside the bounds
 * restore the normal background, and every event is consumed.
 */
package com.zentero.qcoinpay;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

/**
 * 下拉按钮按压状态触摸监听
 *
 */
final class PressStateTouchListener implements View.OnTouchListener {
	
	final QcoinPayView payView;
	final Drawable pressedDrawable;
	final Drawable normalDrawable;
	PressStateTouchListener(QcoinPayView paramQcoinPayView, Drawable pressed, Drawable normal){
		payView = paramQcoinPayView;
		this.pressedDrawable =pressed;
		this.normalDrawable =normal;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent moveevent) {
		int wid = paramView.getWidth();
		int hei = paramView.getHeight();
		switch(moveevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			paramView.setBackgroundDrawable(pressedDrawable);
			break;
		case MotionEvent.ACTION_UP:
			// The normal background comes back on every release; the dropdown opens only if the
			// finger is lifted strictly inside the view's bounds, not on an edge or outside.
			paramView.setBackgroundDrawable(normalDrawable);
			if ((moveevent.getX() < wid)
					&& (moveevent.getX() > 0.0F)
					&& (moveevent.getY() < hei)
					&& (moveevent.getY() > 0.0F)) {
				QcoinPayView.showDropdown(payView);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.d("PassWordPage", "onTouch---moveevent.getX() = "
					+ moveevent.getX() + "event.getY() = "
					+ moveevent.getY() + "rect = " + "wid= " + wid
					+ "height= " + hei);
			// Unlike the release check, edges count as inside here: a move at x equal to the width
			// keeps the pressed look, but lifting there does not open the dropdown.
			if (!(moveevent.getX() > wid)
					&& !(moveevent.getX() < 0.0F)
					&& !(moveevent.getY() > hei)
					&& !(moveevent.getY() < 0.0F)) {
				paramView.setBackgroundDrawable(pressedDrawable);
				break;
			}
			LogUtil.d("PassWordPage", "onTouch---moveevent.getX() = "
					+ moveevent.getX() + "event.getY() = "
					+ moveevent.getY() + "rect = " + "wid= " + wid
					+ "height= " + hei);
			// 移出按钮范围时继续向下,恢复普通背景
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			paramView.setBackgroundDrawable(normalDrawable);
			break;
		default:
			break;
		}
			
		// Returning true, including for ACTION_DOWN, is what lets this listener receive the later
		// MOVE and UP events of the same gesture.
		return true;
	}
	
}
