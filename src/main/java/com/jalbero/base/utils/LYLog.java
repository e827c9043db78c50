/*
 * Debug logging that is silent until EnableLog is set to true. Every message goes under the single
 * tag "LYLog", with the caller's tag prefixed to the text.
 */
package com.jalbero.base.utils;

import android.util.Log;

public final class LYLog {

    /**
     * This is a public mutable static, so turning it on anywhere turns logging on for the whole
     * process.
     */
    public static boolean EnableLog = false;

    public static void d(String tag, Object string) {
        if (EnableLog) Log.d("LYLog", tag + ":  " + string);

    }

    public static void v(String tag, Object string) {
        if (EnableLog) Log.v("LYLog", tag + ":  " + string);

    }

    public static void i(Object tag, Object string) {

        if (EnableLog) Log.i("LYLog", tag + ":  " + string);
    }

    public static void w(String tag, Object string) {

        if (EnableLog) Log.w("LYLog", tag + ":  " + string);
    }

    public static void e(String tag, Object string) {

        if (EnableLog) Log.e("LYLog", tag + ":  " + string);
    }

}
