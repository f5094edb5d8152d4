package com.daltaria.orangeshare.entity.templet;

/**
 * 接受消息实体
 */
public class PushMessageTemp<T> {
    public String  userPid; // 用户标识
    public String  id; // 消息id，由推送平台产生或消息处理模块产生，辅助识别消息
    public String  title; // 标题
    public String  type; // 类型，暂定义：status，notice等
    /**
     * The payload type is left to the caller. The envelope fields above are shared by every
     * payload type.
     */
    public T content; // 具体消息内容
}
