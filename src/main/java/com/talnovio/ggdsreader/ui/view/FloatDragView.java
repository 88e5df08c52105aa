package com.talnovio.ggdsreader.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;

/**
 * 首页悬浮的红包：可拖动，轻点时回调点击事件
 */
public class FloatDragView {

    private final ImageView imageView;
    private float downX, downY, startX, startY;
    private boolean isDrag;

    public FloatDragView(Activity activity) {
        imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.float_red_pocket);
    }

    /**
     * 加到 parent 的右下方（已经加过时不重复添加）
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addFloatDragView(Activity activity, RelativeLayout parent, View.OnClickListener onClickListener) {
        if (imageView.getParent() != null) {
            return;
        }
        int size = ImageUtil.dp2px(activity, 60);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.rightMargin = ImageUtil.dp2px(activity, 10);
        layoutParams.bottomMargin = ImageUtil.dp2px(activity, 120);
        imageView.setOnClickListener(onClickListener);
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        isDrag = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            isDrag = true;
                        }
                        if (isDrag) {
                            v.setTranslationX(startX + dx);
                            v.setTranslationY(startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isDrag) {
                            v.performClick();
                        }
                        break;
                }
                return true;
            }
        });
        parent.addView(imageView, layoutParams);
    }

    public void remove() {
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
    }
}
