/*
 * Computes the main screen's heights once from the full screen height and keeps them as floats;
 * static helpers write such a value into a view's layout params, rounded to whole pixels.
 */
package cn.jaltania.hydrogenwallpager.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the main screen, in pixels: the two parts and the room left for the navigation bar.
 */
public class LayoutParamsModel {
    public final float topHeight;
    public final float bottomHeight;
    public final float bottomMargin;

    public LayoutParamsModel(float screenHeight, float navigationBarHeight) {
        // With a 2000-pixel screen and a percentage of 41, the top is 820 and the bottom the
        // remaining 1180.
        topHeight = screenHeight * Constants.TOP_PERCENT / 100;
        bottomHeight = screenHeight - topHeight;
        bottomMargin = navigationBarHeight;
    }

    public static void setMarginBottom(View view, float margin) {
        // The view's parent must give it margin layout params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = Math.round(margin);
        view.setLayoutParams(params);
    }

    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.round(height);
        view.setLayoutParams(params);
    }
}
