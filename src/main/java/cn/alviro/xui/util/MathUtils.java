/*
 * Does decimal arithmetic with BigDecimal and returns doubles rounded half-up to two decimal
 * places.
 */
package cn.alviro.xui.util;

import java.math.BigDecimal;

/**
 * 用途：计算工具类
 */
public final class MathUtils {


    /**
     * @param v1
     * @param v2
     * @return 两个参数的除法。
     */
    public static double divide(int v1, int v2) {

        // The quotient is rounded to 2 places, so 1/3 gives 0.33 and 2/3 gives 0.67. A zero
        // divisor throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, 2,BigDecimal.ROUND_HALF_UP).doubleValue();

    }


    public  static double multiply(long v1, double v2) {

        BigDecimal b1 = new BigDecimal(v1);
        // Double.toString yields the shortest decimal form, so 1.005 enters as exactly 1.005.
        // multiply(3, 1.005) gives 3.015, which rounds to 3.02, while the raw binary value would
        // round to 3.01.
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }


    public static double divide(long v1, long v2) {

        // Same rounding as the int overload, applied to long operands.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, 2,BigDecimal.ROUND_HALF_UP).doubleValue();

    }

}
