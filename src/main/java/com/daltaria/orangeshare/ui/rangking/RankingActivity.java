/*
 * Shows a ranking list that is requested from the presenter on create and on retry. The presenter
 * answers through LoadSuccess or LoadFailed, which switch the status container between its
 * loading, content, empty and error views. A successful load also posts the first three entries on
 * the EventBus as a RangkingDataChangeEvent. The header's right text opens a rule dialog, and
 * onDestroy detaches the presenter.
 */
package com.daltaria.orangeshare.ui.rangking;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.RankingItemAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.RangkingDataChangeEvent;
import com.daltaria.orangeshare.ui.base.YesFragment;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.RankingContract;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.RankingPresenter;
import com.belvotia.core.data.entity.RankingEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankingActivity extends BaseActivity implements RankingContract.View {

    private RecyclerView rcv_ranking;
    private ImageView iv_title;
    private RankingItemAdapter rankingItemAdapter;
    /**
     * The presenter is built during field initialization with this activity as its view, and stays
     * bound until onDestroy calls detachView.
     */
    private RankingContract.Presenter presenter = new RankingPresenter(this);
    private MultipleStatusView view_statusContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ranking);
        txt_headRight.setText(ResourceUtils.getString(R.string.rule));
        txt_headRight.setOnClickListener(this);
        rcv_ranking = findView(R.id.rcv_ranking);
        iv_title = findView(R.id.iv_title);
        view_statusContainer = findView(R.id.view_status_container);

        rankingItemAdapter = new RankingItemAdapter(this, rcv_ranking);
        iv_title.setImageDrawable(getResources().getDrawable(R.mipmap.fx_banner));

        // Retry runs the same request as the first load, so a failed load can be repeated from the
        // error view.
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        initData();
    }

    private void initData() {
        // Sends the request with an argument of 20, then puts the status container into its
        // loading state until LoadSuccess or LoadFailed switches it.
        presenter.loadRankingList(20);
        view_statusContainer.showLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txt_head_right) {
            new YesFragment(ResourceUtils.getString(R.string.rule),
                    ResourceUtils.getString(R.string.ruledetail),
                    ResourceUtils.getString(R.string.has_know)).show(getSupportFragmentManager(), "rule");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_rangking;
    }

    @Override
    public void LoadFailed(int errorCode, String msg) {
        // The toast text comes from ErrorCodes for the numeric code; msg is not shown.
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
        if (view_statusContainer != null) {
            view_statusContainer.showError();
        }
    }

    @Override
    public void LoadSuccess(List<RankingEntity> rankingEntities) {
        // The adapter's whole list is replaced rather than appended to, so repeated loads or
        // retries do not pile up rows. An empty result first shows content and then switches to
        // the empty view. rankingEntities must be non-null because size() is called on it below.
        view_statusContainer.showContent();
        rankingItemAdapter.getDataSource().clear();
        rankingItemAdapter.getDataSource().addAll(rankingEntities);
        rankingItemAdapter.notifyDataChanged();
        if (ListUtils.isEmpty(rankingEntities)) {
            view_statusContainer.showEmpty();
        }
        // The event carries the top three entries only when at least three arrived; with two
        // entries, for example, an empty list is posted.
        List<RankingEntity> ranking = new ArrayList<>();
        if (rankingEntities.size() >= 3) {
            ranking.addAll(rankingEntities.subList(0, 3));
        }
        EventBus.getDefault().post(new RangkingDataChangeEvent(ranking));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
