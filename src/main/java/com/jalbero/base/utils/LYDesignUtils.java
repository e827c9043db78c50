/*
 * Builds GradientDrawable backgrounds: solid, a two-colour or multi-colour gradient, or outlined.
 * The corner radius arrives in dp and goes through LYDeviceUtils.dip2px before it is applied. The
 * two-colour overload puts its colours into an array and delegates to the array version.
 */
package com.jalbero.base.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 绘制形状工具类
 */
public class LYDesignUtils {

    /**
     * 绘制实心矩形
     */
    public static GradientDrawable createGradientDrawable(Context mContext, int color, int cornerRadiusPixelDp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(LYDeviceUtils.dip2px(mContext, cornerRadiusPixelDp));
        return shape;
    }

    /**
     * 绘制渐变矩形
     */
    public static GradientDrawable createGradientDrawable(Context mContext, GradientDrawable.Orientation gradientType,
                                                          int startColor, int endColor, int cornerRadiusPixelDp) {
        int[] colors = new int[]{startColor, endColor};
        return createGradientDrawable(mContext, gradientType, colors, cornerRadiusPixelDp);
    }

    /**
     * 绘制渐变矩形
     */
    public static GradientDrawable createGradientDrawable(Context mContext, GradientDrawable.Orientation gradientType, int[] colors, int cornerRadiusPixelDp) {
        // Colours are spaced evenly along the given orientation, with the first colour at its
        // start.
        GradientDrawable shape = new GradientDrawable(gradientType, colors);
        shape.setCornerRadius(LYDeviceUtils.dip2px(mContext, cornerRadiusPixelDp));
        return shape;
    }

    /**
     * 绘制空心矩形
     */
    public static GradientDrawable createStrokeDrawable(Context mContext, int strokeColor, float strokeWidthPixelDp, int cornerRadiusPixelDp) {
        GradientDrawable shape = new GradientDrawable();
        // Only a stroke is set and no fill colour, so the inside stays transparent; the stroke
        // width is also converted from dp.
        shape.setStroke(LYDeviceUtils.dip2px(mContext, strokeWidthPixelDp), strokeColor);
        shape.setCornerRadius(LYDeviceUtils.dip2px(mContext, cornerRadiusPixelDp));
        return shape;
    }

}
