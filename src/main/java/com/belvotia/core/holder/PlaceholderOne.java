package com.belvotia.core.holder;

/**
 * 占位符
 */
public class PlaceholderOne {
}
