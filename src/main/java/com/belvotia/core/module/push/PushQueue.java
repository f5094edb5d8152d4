/*
 * Buffers push messages in memory and drains them on a background worker that passes each one to a
 * single PushHandler. Producers call enqueue from any thread. The worker polls every 100 ms, drops
 * messages already stored with ack set, saves the rest and puts back any that the handler rejects.
 * When the list stays empty it refills itself from stored messages whose ack is false.
 */
package com.belvotia.core.module.push;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.db.PushMessage;
import com.belvotia.core.data.db.PushMessage_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.LinkedList;
import java.util.List;

public class PushQueue {

    private static PushQueue INSTANCE = new PushQueue();

    private PushHandler handler;

    /**
     * The list is shared between enqueue callers and the worker thread, so every access locks on
     * the list itself.
     */
    private LinkedList<PushMessage> pending = new LinkedList<>();

    private PushWorker worker;

    private PushQueue() {
    }

    public static PushQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(PushMessage request) {
        synchronized (pending) {
            pending.add(request);
        }
    }

    /**
     * 设置事件处理器
     *
     * @param handler 业务实现的事件处理器
     */
    public void setHandler(PushHandler handler) {
        this.handler = handler;
    }

    /**
     * 开始监听事件消息
     */
    public void start() {
        // 防止重复启动监听线程
        if (worker == null || !worker.isRunning()) {
            // A worker that stop() has flagged reports not running, so a new one is created; the
            // flagged worker exits only after it finishes its current pass.
            worker = new PushWorker();
            ThreadUtil.execute(worker);
        }
    }

    /**
     * 停止监听事件消息
     */
    public void stop() {
        if (worker != null) {
            worker.stop();
        }
    }

    public interface PushHandler {

        /**
         * 处理事件消息入口
         *
         * @param request 事件消息
         * @return true 处理完毕可丢弃此消息，false 处理失败重新放回队列
         */
        boolean handle(PushMessage request);

    }

    /**
     * 事件消息监听线程
     */
    class PushWorker implements Runnable {

        /**
         * Made volatile because stop() is called from a thread other than the one looping in
         * run().
         */
        volatile boolean running = true;

        /**
         * idleTicks counts empty polls and is reset only after a reload. With a limit of 50, the
         * reload comes on the 51st empty poll, which is about 5.1 s of sleeping when the list
         * stays empty.
         */
        int idleTicks = 0;
        int idleLimit = 50;

        public boolean isRunning() {
            return running;
        }

        public void stop() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                ThreadUtil.sleep(100L);
                PushMessage request;
                synchronized (pending) {
                    request = pending.poll();
                }
                if (request == null) {
                    idleTicks ++;
                    if (idleTicks > idleLimit) {
                        // Puts every stored message with ack false back on the pending list.
                        List<PushMessage> cacheList = SQLite.select()
                                .from(PushMessage.class)
                                .where(PushMessage_Table.ack.eq(false))
                                .queryList();
                        synchronized (pending) {
                            pending.addAll(cacheList);
                        }
                        idleTicks = 0;
                    }
                    continue;
                }
                // 如果数据库中已经存在此推送消息则跳过
                PushMessage existed = SQLite.select()
                        .from(PushMessage.class)
                        .where(PushMessage_Table.messageId.eq(request.messageId))
                        .and(PushMessage_Table.ack.eq(true))
                        .querySingle();

                // A message whose stored copy already has ack set is dropped without being saved
                // again or handled.
                if (existed != null) {
                    LogUtil.debug("push message %s ack existed", existed.messageId);
                    continue;
                }

                // 先存入数据库
                request.save();

                // 处理失败则重新放回队列
                if (handler != null && !handler.handle(request)) {
                    // A rejected message goes to the tail of the list, so it is retried only after
                    // the messages queued ahead of it.
                    synchronized (pending) {
                        pending.add(request);
                    }
                }
            }
        }
    }

}
