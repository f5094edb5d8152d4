/*
 * Stand-in for the COS v4 upload SDK's upload result (not the real SDK): on success it carries the
 * URL at which the stored file can be read.
 */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {

    public String accessUrl;
}
