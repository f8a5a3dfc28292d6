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
	PressStateTouchListener(QcoinPayView paramPayModuleQcoin, Drawable paramDrawable, Drawable paramDrawable2){
		payView = paramPayModuleQcoin;
		this.pressedDrawable =paramDrawable;
		this.normalDrawable =paramDrawable2;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent moveevent) {
		int wid = paramView.getWidth();
		int hei = paramView.getHeight();
		// The case numbers are MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
		switch(moveevent.getAction()) {
		case 0:
			paramView.setBackgroundDrawable(pressedDrawable);
			break;
		case 1:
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
		case 2:
			LogUtil.d("PassWordPage", "onTouch---moveevent.getX() = "
					+ moveevent.getX() + "event.getY() = "
					+ moveevent.getY() + "rect = " + "wid= " + wid
					+ "height= " + hei);
			// While the finger moves inside the bounds, edges included, the pressed look is kept.
			// Once it leaves, control deliberately falls through to restore the normal background.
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
		case 4:
		case 3:
			paramView.setBackgroundDrawable(normalDrawable);
			break;
		default:
			break;
		}
			
		// Returning true consumes every event, so the view's own click handling never runs; the
		// dropdown is opened only from ACTION_UP above.
		return true;
	}
	
}
