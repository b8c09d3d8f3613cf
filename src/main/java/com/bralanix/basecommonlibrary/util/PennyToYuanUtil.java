/*
 * Converts integer fen amounts to yuan strings and back, using BigDecimal to avoid floating-point
 * error.
 */
package com.bralanix.basecommonlibrary.util;

import java.math.BigDecimal;

/**
 * 分转元, 元转分
 */
public class PennyToYuanUtil {

    //分转元
    public static String pennyToYuan(int penny) {
        // 1250 gives "12.5" and 100 gives "1".
        return new BigDecimal(Integer.toString(penny)).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }

    //元转分
    public static int yuanToPenny(double yuan) {
        // Any fraction of a fen is truncated: 0.125 becomes 12.
        return new BigDecimal(Double.toString(yuan)).multiply(new BigDecimal("100")).intValue();
    }
}
