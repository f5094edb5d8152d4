package com.belvotia.core.event;

/**
 * 请假消息到达：推送处理时发出，首页据此重新载入班级数据
 */
public class AskForLeaveChangeEvent {
}
