package com.belvotia.core.holder;

/**
 * 切换到发现页的事件
 */
public class DiscoverTabEvent {
}
