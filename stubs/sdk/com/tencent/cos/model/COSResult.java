/*
 * Stand-in for the COS v4 upload SDK's base result (not the real SDK): code 0 is success, any
 * other code a failure that msg explains.
 */
package com.tencent.cos.model;

public class COSResult {

    public int code;
    public String msg;
}
