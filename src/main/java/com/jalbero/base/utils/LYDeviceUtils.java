/*
 * Converts dp sizes to whole pixels using the display density of the context's resources.
 */
package com.jalbero.base.utils;

import android.content.Context;

/**
 * 设备工具类
 */
public class LYDeviceUtils {

    /**
     * dp转px，按屏幕密度四舍五入到整像素
     */
    public static int dip2px(Context mContext, float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest; 1.3dp at density 2.0
        // gives 2.6 + 0.5 = 3.1, so 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
