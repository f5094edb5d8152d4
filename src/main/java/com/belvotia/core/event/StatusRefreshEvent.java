package com.belvotia.core.event;

/**
 * 动态已发布：发布界面发出，动态列表据此刷新
 */
public class StatusRefreshEvent {
}
