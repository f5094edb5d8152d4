package com.belvotia.core.data.storage;

/**
 * 持有者
 */
public class LabelHolder {
}
