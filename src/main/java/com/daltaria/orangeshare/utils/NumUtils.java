/*
 * Formats a count for display, switching to units of ten thousand (万) with at most one decimal
 * digit once the value reaches 10000.
 */
package com.daltaria.orangeshare.utils;

import android.text.TextUtils;

public class NumUtils {
    public static String getNum(Long reNum){
        StringBuffer str=new StringBuffer();
        try {
            if(reNum < 10000){
                str.append(reNum);
            }else{
                // The decimal digit is cut off, not rounded: 12345 gives "1.2345", so "1.2万";
                // 20000 gives "2.0", whose zero digit is dropped to "2万".
                String num=String.valueOf(reNum/10000f);
                if(num.contains(".")){
                    int indexof=num.indexOf(".");
                    String aa=num.substring(0, indexof);
                    String bb=num.substring(indexof+1,indexof+2);
                    if(TextUtils.equals("0",bb)){
                        str.append(aa).append("万");
                    }else{
                        str.append(aa).append(".").append(bb).append("万");
                    }
                }else{
                    str.append(num).append("万");
                }
            }
        } catch (Exception e) {
            // A null reNum fails when it is unboxed above and ends up here, so it comes out as the
            // text "null".
            str.append(reNum);
        }
        return  str.toString();
    }
}
