/*
 * Keeps an in-memory queue of push message entities for the current user and drains it on a
 * background thread, which hands each still-unacknowledged message to the push model. add first
 * looks the entity up by id asynchronously and saves it if no row exists. It then enqueues the
 * entity and starts a taker if none is running. start reloads the user's unacknowledged rows from
 * the database, and stop cancels the taker and clears the queue. The queue and the taker reference
 * are changed only under the class lock, and a taker ends itself when it finds the queue empty.
 */
package com.daltaria.orangeshare.push;

import android.text.TextUtils;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.callback.SucceedCallback;
import com.daltaria.orangeshare.model.v_2.ModelFactory;
import com.daltaria.orangeshare.model.v_2.push.IPushModel;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.PushMessageEntity;
import com.belvotia.core.data.db.PushMessageEntity_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息队列
 *
 */

public final class PushMessageQueue {
    /**
     * Pending entities in arrival order, guarded by the PushMessageQueue class lock in add's
     * callback, start, stop and the taker loop.
     */
    private static volatile List<PushMessageEntity> g_queue = new ArrayList<>();
    private static volatile IPushModel model = (IPushModel)ModelFactory.factory(IPushModel.class);
    /**
     * Current drain thread; a new one is created whenever this is null or has marked itself
     * cancelled.
     */
    private static volatile QueueTaker taker;

    private PushMessageQueue(){}

    public synchronized static void add(final PushMessageEntity entity) {
        final String userId = DataRepository.getInstance().getLastUserId();
        // Nothing is queued without an entity or a last user id, because stored rows are owned by
        // a user.
        if (entity == null || StringUtil.isBlank(userId)) {
            return;
        }
        // Queued after the async lookup and save, so a running taker finds the stored row.
        getMessageById(entity.id, new SucceedCallback() {
            @Override
            public void onSucceed(Object data) {
                PushMessageEntity e = (PushMessageEntity)data;
                // A row is saved only when none exists with this id; an existing row is left as it
                // is, but the entity is queued either way.
                if (e == null) {
                    if (TextUtils.isEmpty(entity.userPid)) {
                        // An entity with no owner is assigned to the current user before it is
                        // saved.
                        entity.userPid = StringUtil.isBlank(entity.userPid) ? userId : entity.userPid;
                    }
                    entity.save();
                }
                synchronized (PushMessageQueue.class) {
                    g_queue.add(entity);
                    if (taker == null || taker.isCancel) {
                        taker = new QueueTaker();
                        taker.start();
                    }
                }
            }
        });


    }

    public synchronized static void start() {
        String userId = DataRepository.getInstance().getLastUserId();
        if (!StringUtil.isBlank(userId)) {
            // Loads this user's rows that are not acknowledged; addAll does not check for entities
            // already waiting in the queue.
            List<PushMessageEntity> list = SQLite.select().from(PushMessageEntity.class)
                    .where(PushMessageEntity_Table.userPid.eq(userId))
                    .and(PushMessageEntity_Table.ack.eq(false))
                    .queryList();
            g_queue.addAll(list);
            if (taker == null || taker.isCancel) {
                taker = new QueueTaker();
                taker.start();
            }
        }
    }

    /**
     * Runs the id lookup as a DBFlow async transaction and passes the result to the callback, null
     * when no row matches; nothing runs when the callback is null.
     */
    private static void getMessageById(String id, SucceedCallback<PushMessageEntity> callback) {
        if (callback != null) {
            SQLite.select().from(PushMessageEntity.class).where(PushMessageEntity_Table.id.eq(id))
                    .async()
                    .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback() {
                        @Override public void onSingleQueryResult(QueryTransaction transaction,
                                Object entity) {
                            callback.onSucceed((PushMessageEntity)entity);
                        }
                    })
                    .execute();
        }
    }

    public synchronized static void stop() {
        if (taker != null) {
            // Only sets the flag; the thread stops at its next loop check, so an entity it has
            // already removed is still dispatched.
            taker.cancel();
        }
        g_queue.clear();
    }

    public static class QueueTaker extends Thread {
        volatile boolean isCancel = false;
        /**
         * Pause passed to ThreadUtil.sleep after each dispatched entity.
         */
        int interval = 200;

        public void cancel() {
            isCancel = true;
        }

        @Override
        public void run() {
            while (!isCancel) {
                final PushMessageEntity entity;
                // Emptiness is checked and the taker marked finished under the lock that add()
                // holds, so an entity added meanwhile starts a new taker.
                synchronized (PushMessageQueue.class) {
                    if (g_queue.isEmpty()) {
                        isCancel = true;
                        break;
                    }
                    entity = g_queue.remove(0);
                }
                if (entity != null) {
                    getMessageById(entity.id, new SucceedCallback() {
                        @Override public void onSucceed(Object data) {
                            PushMessageEntity e = (PushMessageEntity)data;
                            // Re-reads the row at dispatch time, so an entity whose row is missing
                            // or was acknowledged after queuing is not handed to the model.
                            if (e != null && !e.ack) {
                                model.onInterceptMessage(entity);
                            }
                        }
                    });
                    // The lookup is asynchronous, so this pause spaces out dispatches but does not
                    // wait for the callback.
                    ThreadUtil.sleep(interval);
                }
            }
            // Also reached when cancel() ends the loop, so a finished taker is always flagged for
            // replacement.
            isCancel = true;
        }
    }

}
