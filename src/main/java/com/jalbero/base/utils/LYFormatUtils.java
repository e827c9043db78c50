/*
 * Turns byte counts into readable sizes with 1024 steps and one decimal place. Two variants differ
 * only by a "##" before the unit, and a third gives whole megabytes. Also provides a check of
 * whether two sizes show the same integer part in their own units, and two-decimal float rounding.
 */
package com.jalbero.base.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 格式化类
 */
public class LYFormatUtils {

    public static String formatBytesInByte2(long bytes) {
        String ret = "";
        DecimalFormat formatter = new DecimalFormat("#0.0");
        // Thresholds are strict, so exactly 1024 stays as "1024.0##B" and 1,572,864 gives
        // "1.5##MB". The L keeps 1024 to the fourth power from overflowing int; 1024 cubed fits in
        // an int.
        if (bytes > 1024 * 1024 * 1024 * 1024L) {
            float result = (float) bytes / (1024 * 1024 * 1024 * 1024L);
            ret = formatter.format(result) + "##TB";
        } else if (bytes > 1024 * 1024 * 1024) {
            float result = (float) bytes / (1024 * 1024 * 1024);
            ret = formatter.format(result) + "##GB";
        } else if (bytes > 1024 * 1024) {
            float result = (float) bytes / (1024 * 1024);
            ret = formatter.format(result) + "##MB";
        } else if (bytes > 1024) {
            float result = (float) bytes / 1024;
            ret = formatter.format(result) + "##KB";
        } else {
            ret = formatter.format(bytes) + "##B";
        }
        return ret;
    }

    public static String formatBytesInByte3(long bytes) {
        String ret = "";
        DecimalFormat formatter = new DecimalFormat("#0");
        // Always megabytes with no decimals. DecimalFormat rounds half-even, so 2,621,440 bytes
        // (2.5) gives "2##MB".
        float result = (float) bytes / (1024 * 1024 );
        ret = formatter.format(result) + "##MB";
        return ret;
    }

    public static String formatBytesInByte(long bytes) {
        String ret = "";
        DecimalFormat formatter = new DecimalFormat("#0.0");
        if (bytes > 1024 * 1024 * 1024 * 1024L) {
            float result = (float) bytes / (1024 * 1024 * 1024 * 1024L);
            ret = formatter.format(result) + "TB";
        } else if (bytes > 1024 * 1024 * 1024) {
            float result = (float) bytes / (1024 * 1024 * 1024);
            ret = formatter.format(result) + "GB";
        } else if (bytes > 1024 * 1024) {
            float result = (float) bytes / (1024 * 1024);
            ret = formatter.format(result) + "MB";
        } else if (bytes > 1024) {
            float result = (float) bytes / 1024;
            ret = formatter.format(result) + "KB";
        } else {
            ret = formatter.format(bytes) + "B";
        }
        return ret;
    }

    /**
     * 比较两个size的大小
     */
    public static boolean compareSize(long bytes, long bytes2) {
        String ret = "";
        String ret2 = "";
        DecimalFormat formatter = new DecimalFormat("#0.0");
        // Each size is scaled to its own unit and only the displayed number is kept, e.g. 1,536
        // and 1,572,864 both become 1.5.
        if (bytes > 1024 * 1024 * 1024 * 1024L) {
            float result = (float) bytes / (1024 * 1024 * 1024 * 1024L);
            ret = formatter.format(result);
        } else if (bytes > 1024 * 1024 * 1024) {
            float result = (float) bytes / (1024 * 1024 * 1024);
            ret = formatter.format(result);
        } else if (bytes > 1024 * 1024) {
            float result = (float) bytes / (1024 * 1024);
            ret = formatter.format(result);
        } else if (bytes > 1024) {
            float result = (float) bytes / 1024;
            ret = formatter.format(result);
        } else {
            ret = formatter.format(bytes);
        }

        if (bytes2 > 1024 * 1024 * 1024 * 1024L) {
            float result = (float) bytes2 / (1024 * 1024 * 1024 * 1024L);
            ret2 = formatter.format(result);
        } else if (bytes2 > 1024 * 1024 * 1024) {
            float result = (float) bytes2 / (1024 * 1024 * 1024);
            ret2 = formatter.format(result);
        } else if (bytes2 > 1024 * 1024) {
            float result = (float) bytes2 / (1024 * 1024);
            ret2 = formatter.format(result);
        } else if (bytes2 > 1024) {
            float result = (float) bytes2 / 1024;
            ret2 = formatter.format(result);
        } else {
            ret2 = formatter.format(bytes2);
        }

        // 去掉小数部分后比较整数位
        int size1 = Integer.parseInt(ret.substring(0, ret.length() - 2));
        int size2 = Integer.parseInt(ret2.substring(0, ret2.length() - 2));
        if (size1 == size2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保留2位小数
     */
    public static float formatFloatRound(float value) {
        // Locale.US keeps the decimal separator a dot so Float.parseFloat can read the text back.
        // "#.00" rounds half-even, e.g. 3.14159 gives "3.14", and 0.5 gives ".50", which parses as
        // 0.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(df.format(value));
    }
}
