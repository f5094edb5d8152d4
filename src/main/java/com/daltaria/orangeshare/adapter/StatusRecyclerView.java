/*
 * Wraps an XRecyclerView of statuses in a LinearLayout and runs the comment input for one status
 * at a time. showCommentInput opens a CommentInputDialog, shows a bottom spacer and restores the
 * last unsent text. It then schedules a ScrollTask that moves the list so the target item ends
 * just above the input box. Text that is not blank goes to the registered CommentSubmitCallback
 * together with the status id. Dismissing saves the draft into mInputCache, hides the spacer and
 * cancels a pending scroll. positionAdjust allows one extra scroll pass when the first pass cannot
 * find the item on screen.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.widget.CommentInputDialog;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class StatusRecyclerView extends LinearLayout {

    private ViewFinder viewFinder;
    protected XRecyclerView rcv_status;
    protected View view_inputContainer;
    protected View view_bottom;
    /**
     * Keeps unsent comment text between openings. The dismiss callback writes it and setInput
     * feeds it back.
     */
    public String mInputCache = "";

    public StatusRecyclerView(Context context) {
        super(context);
        initial();
    }

    public StatusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public StatusRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_status_recycler_view, null);
        this.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.viewFinder = new ViewFinder(view);
        rcv_status = findView(R.id.view_rcv_status);
        view_bottom = findView(R.id.view_bottom);
    }

    protected <T extends View> T findView(int id) {
        return viewFinder.findView(id);
    }


    public XRecyclerView getStatusRecyclerView() {
        return rcv_status;
    }

    /**
     * showCommentInput sets this to true and the first ScrollTask run clears it. As a result, each
     * showCommentInput call causes at most one retry pass.
     */
    private boolean positionAdjust = false;

    /**
     * 滚动条到动态底部，只在框架内部使用，对外不要调用
     */
    protected void scrollToHolderBottom(View container) {
        scrollTask = new ScrollTask(container);
        // The 500 ms delay lets the dialog lay out before its screen position is read. The task is
        // stored in scrollTask so that dismissal can cancel it.
        ThreadUtil.getHandler().postDelayed(scrollTask, 500L);
    }

    private CommentSubmitCallback commentSubmitCallback;

    public void setCommentSubmitCallback(CommentSubmitCallback commentSubmitCallback) {
        this.commentSubmitCallback = commentSubmitCallback;
    }

    private ScrollTask scrollTask;

    /**
     * 弹出评论输入框,使评论框显示到屏幕底部
     */
    public void showCommentInput(StatusAdapter.StatusHolder commentTargetHolder, StatusCommentEntity target) {
        view_bottom.setVisibility(View.VISIBLE);
        CommentInputDialog dialog = new CommentInputDialog(getContext());
        dialog.setCommentInputCallback((c, i) -> {
            // i is the text handed to onCommentSubmit. Blank text and a missing callback both drop
            // the submission silently.
            if(commentSubmitCallback != null && StringUtil.isNotBlank(i)){
                commentSubmitCallback.onCommentSubmit(((StatusItemEntity)commentTargetHolder.getEntity()).statusId,i,target);
            }
        });
        dialog.setInput(mInputCache);
        // Reading getInput on dismiss keeps the draft for the next opening. Removing the pending
        // task stops a scroll from running after the input box is gone.
        dialog.setDismissCallback(() -> {
            view_bottom.setVisibility(View.GONE);
            mInputCache = dialog.getInput();
            if (scrollTask != null)
                ThreadUtil.getHandler().removeCallbacks(scrollTask);
        });
        // Must be assigned before the delayed ScrollTask runs, because run reads this view's
        // screen position.
        view_inputContainer = dialog.getRootView();
        status = commentTargetHolder.getEntity();
        if (target != null)
            dialog.setInputHint(ResourceUtils.getString(R.string.reply) + ResourceUtils.getString(R.string.colon) + target.creator.name);
        positionAdjust = true;
        scrollToHolderBottom(commentTargetHolder.itemView);
    }

    private StatusItemEntity status;

    /**
     * Scrolls rcv_status by the gap between the item's bottom edge and the input box's top edge,
     * both measured in screen coordinates.
     */
    class ScrollTask implements Runnable {

        View itemView;

        ScrollTask(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public void run() {
            int[] location = new int[2];
            int[] location2 = new int[2];
            view_inputContainer.getLocationOnScreen(location);
            itemView.getLocationOnScreen(location2);
            int dis = 0;
            int itemViewHeight = itemView.getHeight();
            int dis2 = location[1];
            int y = location2[1];
            if (y != 0) {
                // dis is the item's top minus the input's top plus the item's height. Example: an
                // item at y 900 with height 300 and an input at y 1000 gives 200, which lifts the
                // item's bottom to the input. A y of 0 is treated as the item not being found, and
                // the list scrolls by one item height instead.
                dis = y - dis2 + itemViewHeight;
            } else {
                dis = itemViewHeight;
            }
            rcv_status.scrollBy(0, dis);

            if (StatusRecyclerView.this.positionAdjust) {
                StatusRecyclerView.this.positionAdjust = false;

                // On the first pass, a y of 0 schedules one more delayed pass with positionAdjust
                // already false, so that pass never retries. A found item ends the sequence by
                // clearing scrollTask.
                if (y == 0) {
                    // didn't find target view
                    // prepare target scroll location
                    StatusRecyclerView.this.scrollToHolderBottom(itemView);
                } else {
                    // scroll to target completed
                    // set scrollTask null here.
                    StatusRecyclerView.this.scrollTask = null;
                }
            }
        }
    }

    /**
     * Called only with non-blank content and the id of the target holder's status. target is null
     * when no comment is being replied to. The boolean result is not read here.
     */
    public interface CommentSubmitCallback{
        /**
         * comment submit
         * @param target targetComment
         */
        boolean onCommentSubmit(String statusId,String content,StatusCommentEntity target);
    }


}
