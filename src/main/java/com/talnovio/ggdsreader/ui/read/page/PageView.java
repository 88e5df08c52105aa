/*
 * Passes size changes to the PageLoader so pages are split for the real view size, and draws
 * whatever the loader draws. Taps go to the TouchListener, split by horizontal position.
 */
package com.talnovio.ggdsreader.ui.read.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnovio.ggdsreader.ui.read.manager.TouchListener;

/**
 * Draws the PageLoader's current page. A tap on the left third turns back, on the right third
 * forward, in the middle it is a centre tap.
 */
public class PageView extends View {
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setPageLoader(PageLoader pageLoader) {
        mPageLoader = pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageLoader != null) {
            mPageLoader.drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, the view falls back to default touch handling.
        if (mTouchListener == null) {
            return super.onTouchEvent(event);
        }
        // A tap acts only when the finger lifts, and only if onTouch() returns true.
        if (event.getAction() == MotionEvent.ACTION_UP && mTouchListener.onTouch()) {
            float x = event.getX();
            // E.g. at width 1080, x below 360 turns back and x above 720 turns forward.
            if (x < getWidth() / 3f) {
                mTouchListener.prePage();
            } else if (x > getWidth() * 2 / 3f) {
                mTouchListener.nextPage(false, false);
            } else {
                mTouchListener.center(false);
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the view receive the
        // later ACTION_UP.
        return true;
    }
}
