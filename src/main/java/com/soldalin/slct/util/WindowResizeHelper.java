/*
 * Keeps an activity's content view sized to the visible window so the soft keyboard does not cover
 * inputs. assistActivity attaches a global layout listener to the first child of
 * android.R.id.content. On each layout pass where the usable height has changed, the listener sets
 * that child's height and requests a layout.
 */
package com.soldalin.slct.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.soldalin.slct.app.App;

import me.jessyan.autosize.utils.ScreenUtils;

public class WindowResizeHelper {
    private int usableHeightPrevious;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;

    public static void assistActivity (Activity activity) {
        new WindowResizeHelper(activity);
    }

    private WindowResizeHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        statusBarHeight = ScreenUtils.getStatusBarHeight();

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 让内容区域高度跟随可见区域变化，避免输入框被键盘遮挡
     */
    private int statusBarHeight = -1;

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        int height = ScreenUtils.getScreenSize(App.getInstance())[1];
        // usableHeightPrevious starts at 0, so the first layout pass always applies a height.
        if (usableHeightNow != usableHeightPrevious) {
            // Example with a 2000px screen and a 60px status bar: a full visible frame gives 1940
            // usable, and 60+1940 equals 2000, so the full height is restored. A visible frame
            // 1140 tall gives a height of 1200.
            if(statusBarHeight + usableHeightNow != height){
                contentLayoutParams.height = statusBarHeight + usableHeightNow;
            }else{
                // keyboard probably just became hidden(键盘可能刚刚被隐藏)
                contentLayoutParams.height = height;
            }

            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int rHeight = r.bottom - r.top;
        // Only a frame exactly as tall as the screen has the status bar subtracted.
        if (rHeight == ScreenUtils.getScreenSize(App.getInstance())[1]) {
            rHeight = rHeight - statusBarHeight;
        }
        return rHeight;
    }


}
