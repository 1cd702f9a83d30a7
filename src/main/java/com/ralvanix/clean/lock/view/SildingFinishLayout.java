package com.ralvanix.clean.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Root layout of the lock screen that follows a slide to the right. A slide past half the width,
 * let go, moves the content out and tells the listener; a shorter one moves it back.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

	/** Told when a slide has finished the layout. */
	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	/**
	 * Smallest move in pixels the platform counts as a drag; shorter moves stay taps for the
	 * children.
	 */
	private final int touchSlop;
	private OnSildingFinishListener onSildingFinishListener;
	private int downX;
	private boolean isSilding;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		onSildingFinishListener = listener;
	}

	/**
	 * Takes the gesture from the children once it moves right by more than the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Screen X, so every later distance is measured from where the finger went down.
			downX = (int) ev.getRawX();
			isSilding = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && (int) ev.getRawX() - downX > touchSlop) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Computed before the switch, so on ACTION_DOWN it uses the previous downX and is not
		// read.
		int deltaX = (int) event.getRawX() - downX;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			isSilding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (deltaX > touchSlop) {
				isSilding = true;
			}
			if (isSilding) {
				// A negative scroll moves the content right; it follows the finger from the down
				// point, slop included.
				scrollTo(-deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isSilding = false;
			// Needs more than half the width, e.g. over 540 px on a 1080 px wide layout, and a
			// real UP; CANCEL always moves back.
			if (deltaX > getWidth() / 2 && event.getAction() == MotionEvent.ACTION_UP) {
				// Leaves the content scrolled out; nothing here resets it after the listener is
				// told.
				scrollTo(-getWidth(), 0);
				if (onSildingFinishListener != null) {
					onSildingFinishListener.onSildingFinish();
				}
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		// Consumes every event, so the rest of the gesture keeps coming here.
		return true;
	}
}
