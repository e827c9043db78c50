/*
 * Checks under Robolectric at xhdpi, where density is 2, that the shape helpers convert corner
 * radius and stroke width from dp to pixels and keep the given colors.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class LYDesignUtilsTest {

    @Test
    public void shapesHaveTheirSizesInPixels() {
        Context context = RuntimeEnvironment.getApplication();

        GradientDrawable solid = LYDesignUtils.createGradientDrawable(context, Color.RED, 5);
        // Radius 5 at density 2 is 10 px.
        assertEquals(10f, solid.getCornerRadius(), 0f);
        assertEquals(Color.RED, shadowOf(solid).getLastSetColor());

        GradientDrawable gradient = LYDesignUtils.createGradientDrawable(context,
                GradientDrawable.Orientation.LEFT_RIGHT, Color.RED, Color.BLUE, 3);
        assertEquals(6f, gradient.getCornerRadius(), 0f);
        // Both gradient colors are kept in the order given.
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, gradient.getColors());

        GradientDrawable stroke = LYDesignUtils.createStrokeDrawable(context, Color.GREEN, 1.3f, 4);
        assertEquals(8f, stroke.getCornerRadius(), 0f);
        // Width 1.3 at density 2 is 2.6, which becomes 3 px, the same rounding as dip2px.
        assertEquals(3, shadowOf(stroke).getStrokeWidth());
        assertEquals(Color.GREEN, shadowOf(stroke).getStrokeColor());
    }
}
