package com.melbeto.sunsetworld.tools;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Touch listener for a ListView that lets the guest swipe a row away. A row that canDismiss allows
 * follows the finger sideways; released more than half the list's width from where it started, it
 * is dismissed and onDismiss gets its position. Removing the row from the adapter is left to
 * onDismiss. Touches that are not a sideways swipe reach the list as usual.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {
    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int slop;

    private float downX;
    private int downPosition = AdapterView.INVALID_POSITION;
    private View downView;
    private boolean swiping;

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        /**
         * The positions are sorted largest first, so removing them in order keeps the rest valid.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
                downView = null;
                swiping = false;
                if (downPosition != AdapterView.INVALID_POSITION && callbacks.canDismiss(downPosition)) {
                    downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                float deltaX = event.getX() - downX;
                if (!swiping && Math.abs(deltaX) > slop) {
                    swiping = true;
                    // From here on the gesture is a swipe: the list drops its own handling of it
                    // (no scroll, click or long press).
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                }
                return swiping;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null) {
                    return false;
                }
                // The row goes back in place before the callback, which may reuse it for another
                // item.
                downView.setTranslationX(0);
                boolean wasSwiping = swiping;
                boolean dismiss = wasSwiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) > listView.getWidth() / 2;
                int position = downPosition;
                downView = null;
                downPosition = AdapterView.INVALID_POSITION;
                swiping = false;
                if (dismiss) {
                    callbacks.onDismiss(listView, new int[]{position});
                }
                return wasSwiping;
        }
        return false;
    }
}
