package com.belvotia.core.event;

/**
 * 动态发送队列变化：StatusSendManager 发送成功后发出，发件箱据此刷新
 */
public class StatusUploadEvent {
}
