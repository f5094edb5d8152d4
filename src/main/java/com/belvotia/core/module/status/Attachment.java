/*
 * Open holder for a status attachment's MIME type, cover, URL, path and extra value.
 */
package com.belvotia.core.module.status;

/**
 * 附件类封装
 */
public class Attachment {

    public String mime;

    public String cover;

    public String url;

    public String path;

    public String extra;
}
