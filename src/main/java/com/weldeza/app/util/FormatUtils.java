/*
 * Number-to-text helper; e.g. 2.0 gives 2 and 3.456 gives 3.46.
 */
package com.weldeza.app.util;

import java.text.DecimalFormat;

public class FormatUtils {
    /** 最多保留两位小数，去掉末尾的 0 */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }
}
