/*
 * Sends status posts one at a time from an in-memory queue backed by database rows, and tells
 * weakly held listeners about progress, failure and completion. send adds a task and saves its
 * request but does not start it. cancel() is the pump that starts the head task or retries the
 * current one, and it runs after each success, on reconnect and after a request is cancelled.
 * pause saves queued requests and empties the queue; restore reloads the signed-in user's rows
 * through send.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusSendRequestEntity;
import com.belvotia.core.data.db.StatusSendRequestEntity_Table;
import com.belvotia.core.event.StatusUploadEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 动态发布器，将记录所有的动态发送情况，并允许回调处理发送过程中的情况
 */
public class StatusSendManager implements NetworkEvent.NetworkChangeListener, StatusSender {

    /**
     * send is the only method here that adds entries, all of them StatusSendTask, which the casts
     * in the callback rely on.
     */
    private volatile LinkedList<SendTask> queue = new LinkedList<>();
    /**
     * Task being sent or last sent. cancel(request) and pause clear it, and after a failure
     * cancel() restarts this same task.
     */
    private SendTask currentTask;
    /**
     * Held weakly, so a listener that is collected without removeListener is pruned on the next
     * notify or add.
     */
    private List<WeakReference<SendCallback<StatusRequest, SendResult>>> listeners = new ArrayList<>();

    private SendTask.TaskCallback callback = new SendTask.TaskCallback() {
        @Override
        public void onProgress(StatusRequest request) {
            // Every queued task except those at state 5 is marked 1 on each progress report, not
            // only the task being sent.
            state = 1;
            if (!suspended) {
                for (int i = 0; i < queue.size(); i++) {
                    StatusSendTask task = (StatusSendTask) queue.get(i);
                    if (task.getState() != 5) {
                        task.setState(1);
                    }
                }
            }
            notifyProgress(request);
        }

        @Override
        public void onError(StatusRequest request, SendResult result) {
            // A failure marks every queued task 2; cancel() later restarts the same currentTask
            // rather than moving to the next one.
            state = 2;
            for (int i = 0; i < queue.size(); i++) {
                ((StatusSendTask) queue.get(i)).setState(2);
            }
            notifyFailure(result);
        }

        @Override
        public void onSuccess(SendResult result) {
            state = 4;

            // 删除动态数据库存储条目
            com.raizlabs.android.dbflow.sql.language.SQLite.delete()
                    .from(StatusSendRequestEntity.class)
                    .where(StatusSendRequestEntity_Table.statusUid.eq(result.request.getSendId()))
                    .execute();

            ToastUtils.showToast("动态发送成功");
            if (!suspended) {
                // With state 4, this removes queue entries sharing the finished task's send id,
                // resets state to 0 and starts the next queued task if one exists.
                cancel();
                // posted once the sent task has left the queue, which the outbox reads on it
                org.greenrobot.eventbus.EventBus.getDefault().post(new StatusUploadEvent());
                notifyComplete(result);
            }
        }
    };
    /**
     * The constructor registers the manager for network changes, so reconnect events drive sending
     * from the first use of the class.
     */
    private static final StatusSendManager instance = new StatusSendManager();

    private StatusSendManager() {

        NetworkEvent.addListener(this);
    }

    private void notifyFailure(SendResult result) {

        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<SendCallback<StatusRequest, SendResult>> ref = listeners.get(i);
            if (ref == null || ref.get() == null) {
                listeners.remove(i);
                // Steps back after a removal so the entry that slid into index i is still visited.
                --i;
                continue;
            }
            ref.get().onSendFailed(result.request, result);
        }
    }

    private void notifyComplete(SendResult result) {
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<SendCallback<StatusRequest, SendResult>> ref = listeners.get(i);
            if (ref == null || ref.get() == null) {
                listeners.remove(i);
                --i;
                continue;
            }
            ref.get().onSendComplete(result);
        }
    }

    private void notifyProgress(StatusRequest request) {
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<SendCallback<StatusRequest, SendResult>> ref = listeners.get(i);
            if (ref == null || ref.get() == null) {
                listeners.remove(i);
                --i;
                continue;
            }
            ref.get().onSendProgress(request);
        }
    }

    public static StatusSendManager getInstance() {
        return instance;
    }

    @Override
    public SendTask enqueue(StatusRequest request, SendTask.TaskCallback call) {
        // Builds a task with the caller's callback but neither queues nor persists it; only send
        // feeds the queue.
        return new StatusSendTask(request, call);
    }

    /**
     * Manager state: 0 idle, 1 sending, 2 failed, 4 finished; cancel() treats 3 the same as 2.
     */
    private int state = 0;

    /**
     * While true, the success and cancel(request) paths skip their cancel() call and progress
     * reports leave task states alone; cancel() resets it.
     */
    private boolean suspended = false;

    @Override
    public void cancel() {
        suspended = false;

        // A send in progress is left alone, so calling this during a send only clears suspended.
        if (state == 1) {
            LogUtil.debug("status core module send_state:sending");
            return;
        }

        // 清理已经发布的任务
        if (state == 4 && currentTask != null) {
            for (int i = 0; i < queue.size(); i++) {
                SendTask task = queue.get(i);
                if (StringUtil.equalsNullable(currentTask.getStatus().getSendId(), task.getStatus().getSendId())) {
                    queue.remove(task);
                }
            }
            state = 0;
        }

        // 修改发送状态
        ListUtils.forEachItem(queue, ResetTaskHandler.getInstance());

        // Example: after a failure, state is 2 and the same currentTask starts again; after a
        // success, state was reset to 0 above, so the new queue head is taken.
        switch (state) {
            case 0:
                if (queue.isEmpty()) {
                    LogUtil.debug("current status send queue is empty");
                    return;
                }
                currentTask = queue.get(0);
                state = 1;
                currentTask.start();
                break;
            case 2:
            case 3:
                if (currentTask == null) {
                    if (queue.isEmpty()) return;
                    currentTask = queue.get(0);
                }
                state = 1;
                currentTask.start();
                break;
        }
    }

    @Override
    public void addListener(SendCallback<StatusRequest, SendResult> call) {
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<SendCallback<StatusRequest, SendResult>> ref = listeners.get(i);
            if (ref == null || ref.get() == null) {
                listeners.remove(i);
                --i;
            }
        }

        // No duplicate check: a listener added twice gets two entries and is notified twice.
        listeners.add(new WeakReference<>(call));
    }

    @Override
    public void send(StatusRequest request) {
        // A request whose send id is already queued is ignored, so restoring rows that are also in
        // the queue does not double them.
        for (int i = 0; i < queue.size(); i++) {
            SendTask task = queue.get(i);
            if (StringUtil.equalsNullable(task.getStatus().getSendId(), request.getSendId())) {
                LogUtil.debug("exist status send request %s", JsonUtils2.toJson(request));
                return;
            }
        }
        StatusSendTask task = new StatusSendTask(request, callback);
        task.setState(0);

        String currentUserId = DataRepository.getInstance().getLastUserId();
        String requestOwnerId = request.userId;
        // A request stamped with another user's id is refused without being saved; a request with
        // no owner is taken for the current user.
        if (StringUtil.isNotBlank(requestOwnerId) &&
                !StringUtil.equalsNullable(currentUserId, requestOwnerId)) {
            LogUtil.error("status request owner error userId:%s ownerId:%s", currentUserId, requestOwnerId);
            return;
        }

        // 存储动态到数据表格
        StatusSendRequestEntity db = new StatusSendRequestEntity(request);
        // The row is saved before queuing and tagged with the current user, which is the column
        // restore filters on.
        db.ownerId = currentUserId;
        db.save();

        // Queued only; sending waits for the next cancel() call.
        queue.add(task);
    }

    @Override
    public void onNetworkTypeChanged(boolean isWifi) {
    }

    @Override
    public void onConnectivityChanged(boolean connect) {
        // 重新连接的时候需要主动恢复发送任务
        if (connect) {
            // On reconnect this runs the same pump as a manual retry, restarting a failed task or
            // the queue head.
            cancel();
        }
    }

    @Override
    public List<SendTask> getTasks() {

        // The live queue itself, not a copy.
        return queue;
    }

    @Override
    public void removeListener(SendCallback<StatusRequest, SendResult> callback) {
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference ref = listeners.get(i);
            if (ref == null || ref.get() == null || ref.get() == callback)
                listeners.remove(i--);
        }
    }

    @Override
    public void cancel(StatusRequest request) {
        for (int i = 0; i < queue.size(); i++) {
            SendTask task = queue.get(i);
            // Matched by object identity rather than send id; each match is cancelled and its row
            // deleted.
            if (task.getStatus() == request) {
                task = queue.remove(i--);
                task.cancel();

                // 从存储数据表中中移除动态
                request = task.getStatus();
                com.raizlabs.android.dbflow.sql.language.SQLite
                        .delete()
                        .from(StatusSendRequestEntity.class)
                        .where(StatusSendRequestEntity_Table.statusUid.eq(request.getSendId()))
                        .execute();
            }
        }

        // The current task can be cleared even after it has left the queue; this resets state to 0
        // so the following cancel() picks a new head.
        if (currentTask != null && currentTask.getStatus() == request) {
            request = currentTask.getStatus();

            // 从存储数据表中中移除动态
            com.raizlabs.android.dbflow.sql.language.SQLite
                    .delete()
                    .from(StatusSendRequestEntity.class)
                    .where(StatusSendRequestEntity_Table.statusUid.eq(request.getSendId()))
                    .execute();

            currentTask = null;
            state = 0;
        }

        if (!suspended) {
            cancel();
        }
    }

    @Override
    public void pause() {
        // The running task is stopped and forgotten, but state keeps its value.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }

        // 直接保存到数据库
        for (int i = 0; i < queue.size(); i++) {
            StatusRequest request = queue.get(i).getStatus();

            // Each queued request is written as a fresh entity before the queue is emptied.
            StatusSendRequestEntity db = new StatusSendRequestEntity(request);
            db.save();
        }

        queue.clear();
    }

    @Override
    public void restore() {
        // Nothing is restored without sign-in data, since rows are selected by the last user's id.
        if (!DataRepository.getInstance().isSignedIn()) {
            LogUtil.debug("not found sign data");
            return;
        }

        String userId = DataRepository.getInstance().getLastUserId();

        List<StatusSendRequestEntity> records = com.raizlabs.android.dbflow.sql.language.SQLite
                .select()
                .from(StatusSendRequestEntity.class)
                .where(StatusSendRequestEntity_Table.ownerId.eq(userId))
                .queryList();
        // Each row goes through send, which skips requests already queued and saves the rest
        // again; nothing starts until cancel() runs.
        ListUtils.forEachItem(records, RestoreEntityHandler.create(this));
    }
}
