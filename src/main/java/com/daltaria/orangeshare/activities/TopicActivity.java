/*
 * Lets the user pick a topic and returns it to the caller as the result, with its name under
 * TOPIC_DATA and its id as a string under TOPIC_ID. The presenter fills the adapter's own list
 * through refresh, loadMore and search. Each onNotifyDataSetChanged redraws the list and copies
 * the first three names into the three hot labels. Typing in the search box is debounced through a
 * Runnable posted on ThreadUtil's handler, and onDestroy removes that Runnable before detaching
 * the presenter.
 */
package com.daltaria.orangeshare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.TopicAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.belvotia.core.data.entity.TopicItemEntity;
import com.belvotia.core.mvp.topic.TopicListContract;
import com.belvotia.core.mvp.topic.TopicListPresenterImpl;

import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class TopicActivity extends BaseActivity implements AbstractRecycleViewHolderAdapter.ItemClickListener<TopicItemEntity>, TopicListContract.TopicListView {
    public static final String TOPIC_DATA = "topic_data";
    public static  final  String  TOPIC_ID = "topic_id" ;
    /**
     * The result code is 100, not Activity.RESULT_OK, so callers must compare against this
     * constant.
     */
    public static final  int  RESULT_OK = 100 ;



    private TextView txt_topicHot1;
    private TextView txt_topicHot2;
    private TextView txt_topicHot3;
    private EditText edt_input;
    private TextView txt_cancel;
    private View view_recyclerViewEmpty;

    private MultipleStatusView view_statusContainer;
    private XRecyclerView rcv_topic;

    private TopicAdapter mAdapter;
    private TopicListContract.TopicListPresenter mPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_status_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResourceUtils.getString(R.string.topiclist));

        txt_cancel = findView(R.id.txt_cancel);
        rcv_topic = findView(R.id.rcv_topic);
        txt_topicHot1 = findView(R.id.tv1);
        txt_topicHot2 = findView(R.id.tv2);
        txt_topicHot3 = findView(R.id.tv3);
        view_recyclerViewEmpty = findView(R.id.view_recycler_view_empty);

        txt_topicHot1.setOnClickListener(v -> {
            // Guards the get(0) below: with an empty list the tap does nothing and the screen
            // stays open.
            if (mAdapter.getDataSource().size() < 1) {
                return;
            }

            SoftKeyboardUtils.hideKeyboard(this, edt_input);
            Intent intent = new Intent();
            // The three hot slots read positions 0, 1 and 2 of the adapter's list; a tap on a slot
            // with no item there does nothing.
            intent.putExtra(TOPIC_DATA, mAdapter.getDataSource().get(0).name);
            // Concatenating with an empty string turns the numeric id into a string, the same form
            // onItemClick produces with Integer.toString.
            intent.putExtra(TOPIC_ID, ""+mAdapter.getDataSource().get(0).id);
            setResult(RESULT_OK, intent);
            finish();
        });


        txt_topicHot2.setOnClickListener(v -> {
            if (mAdapter.getDataSource().size() < 2) {
                return;
            }
            SoftKeyboardUtils.hideKeyboard(this, edt_input);
            Intent intent = new Intent();
            intent.putExtra(TOPIC_DATA, mAdapter.getDataSource().get(1).name);
            intent.putExtra(TOPIC_ID, ""+mAdapter.getDataSource().get(1).id);
            setResult(RESULT_OK, intent);
            finish();
        });
        txt_topicHot3.setOnClickListener(v -> {
            if (mAdapter.getDataSource().size() < 3) {
                return;
            }
            SoftKeyboardUtils.hideKeyboard(this, edt_input);
            Intent intent = new Intent();
            intent.putExtra(TOPIC_DATA, mAdapter.getDataSource().get(2).name);
            intent.putExtra(TOPIC_ID, ""+mAdapter.getDataSource().get(2).id);
            setResult(RESULT_OK, intent);
            finish();
        });
        // edt_input is assigned after the listeners above capture it, which works because they
        // read the field only when tapped.
        edt_input = findView(R.id.edt_input);

        edt_input.addTextChangedListener(mInputWatcher);

        txt_cancel.setOnClickListener(view -> finish());

        view_statusContainer = findView(R.id.view_status_container);
        rcv_topic.setLoadingMoreProgressStyle(22);

        rcv_topic.setLoadingMoreEnabled(true);
        rcv_topic.setPullRefreshEnabled(true);

        rcv_topic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });

        mAdapter = new TopicAdapter(this, rcv_topic);
        mAdapter.setOnItemClickListener(this);

        // The callback shows the empty placeholder when the list has 0 items and hides it
        // otherwise.
        mAdapter.setDataChangedCallback(dataSize ->
                view_recyclerViewEmpty.setVisibility(dataSize < 1 ? View.VISIBLE : View.GONE));

        // The presenter is given the adapter's own list and fills it directly, so refresh,
        // load-more and search results show up once notifyDataChanged runs.
        mPresenter = new TopicListPresenterImpl(this, mAdapter.getDataSource());
        mPresenter.refresh();

        view_statusContainer.setOnRetryClickListener(v -> mPresenter.refresh());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a search still waiting on the shared handler, so it cannot run after the presenter
        // is detached.
        ThreadUtil.getHandler().removeCallbacks(searchRunnable);
        mPresenter.detachView();
    }

    /**
     * Debounce state: the time of the last edit and the newest keyword, which SearchRunnable reads
     * when it fires.
     */
    private long lastInputTime = 0;
    private String mKeywords;
    private SearchRunnable searchRunnable = new SearchRunnable();
    class SearchRunnable implements Runnable {

        @Override
        public void run() {
            mPresenter.search(mKeywords);
        }

        /**
         * The keyword is kept in the outer field, so a run always searches the latest text, not
         * the text from when it was posted.
         */
        public void setKeyWorld(String keyWord) {
            TopicActivity.this.mKeywords = keyWord;
        }
    }

    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String keyWorld = edt_input.getText().toString();
            searchRunnable.setKeyWorld(keyWorld);

            // debounce: drop the pending search while the user is still typing
            if (System.currentTimeMillis() - lastInputTime < 500) {
                ThreadUtil.getHandler().removeCallbacks(searchRunnable);
            }
            // Example: an edit at t=0 schedules a search for t=500. A second edit at t=300 is
            // within 500 ms, so the first post is removed and a new one is set for t=800. Only one
            // search runs, with the newer text.
            ThreadUtil.getHandler().postDelayed(searchRunnable, 500);
            lastInputTime = System.currentTimeMillis();
        }
    };

    /**
     * Missing slots get an empty string, so the labels stay in step with the list's size. Each
     * name goes through truncateWithSuffix with limit 6 and suffix "...".
     */
    public void onNotifyFastSearchTopics(List<TopicItemEntity> topics) {
        String  name1 = topics.size() > 0 ? topics.get(0).name : "";
        String  name2 = topics.size() > 1 ? topics.get(1).name : "";
        String  name3 = topics.size() > 2 ? topics.get(2).name : "";
        txt_topicHot1.setText(StringUtil.truncateWithSuffix(name1, 6, "..."));
        txt_topicHot2.setText(StringUtil.truncateWithSuffix(name2, 6, "..."));
        txt_topicHot3.setText(StringUtil.truncateWithSuffix(name3, 6, "..."));

    }
    @Override
    public void onItemClick(TopicItemEntity itemData) {
        SoftKeyboardUtils.hideKeyboard(this, edt_input);

        Intent intent = new Intent();
        intent.putExtra(TOPIC_DATA, itemData.name);
        intent.putExtra(TOPIC_ID, Integer.toString(itemData.id));
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onRefreshCompleted() {
        rcv_topic.refreshComplete();
    }

    @Override
    public void onLoadMoreCompleted(boolean hasMore) {
        rcv_topic.loadMoreComplete();
        // When hasMore is false, load-more is switched off until a refresh or search re-enables
        // it.
        rcv_topic.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void onNotifyDataSetChanged() {
        // Shows the list again in case it was hidden before the first data arrived.
        rcv_topic.setVisibility(View.VISIBLE);
        mAdapter.notifyDataChanged();
        // The hot labels are rebuilt from the current list on every change, so after a search they
        // show the first three matches.
        onNotifyFastSearchTopics(mAdapter.getDataSource());
    }

    @Override
    public void onRequestError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onShowContent() {
        view_statusContainer.showContent();
    }

    @Override
    public void onShowError() {
        view_statusContainer.showError();
    }

    @Override
    public void onShowEmpty() {
        view_statusContainer.showEmpty();
    }
}
