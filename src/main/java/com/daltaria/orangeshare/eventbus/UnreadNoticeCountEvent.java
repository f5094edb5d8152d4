package com.daltaria.orangeshare.eventbus;

/**
 * 更新未读公告数量
 */

public class UnreadNoticeCountEvent {
}
