/*
 * Open holder for one status picture: name, local path, URL, thumbnail and extra value.
 */
package com.belvotia.core.module.status;

/**
 * 图片类封装
 */
public class Picture {

    public String name;

    public String path;

    public String url;

    public String thumbnail;

    public String extra;
}
