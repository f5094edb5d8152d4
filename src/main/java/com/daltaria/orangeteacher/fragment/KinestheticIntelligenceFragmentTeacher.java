/*
 * Drives the teacher's two-tab screen: a status feed tab, and a discover tab that holds a banner
 * carousel, course categories, a ranking grid, common materials and a paged course list.
 * onFragmentCreated binds the views and adapters, then creates the presenter with the status
 * adapter's list and calls startLoading. The presenter answers through the View callbacks, such as
 * onLoadCourseCategory, onRefreshCourse and onLoadRanking. EventBus subscriptions, registered in
 * onCreate and removed in onDestroy, patch course items in place. statusReady follows network
 * connectivity and gates both retry buttons, and dataLoaded gates the first course load when the
 * fragment becomes visible.
 */
package com.daltaria.orangeteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.adapter.ViewPagerAdapter;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.container.LooperViewPager;

import com.daltaria.orangeshare.activities.StatusOutboxActivity;
import com.daltaria.orangeshare.adapter.CourseCategoryAdapter;
import com.daltaria.orangeshare.adapter.MarginScience;
import com.daltaria.orangeshare.adapter.MaterialAdapter;
import com.daltaria.orangeshare.adapter.StatusAdapter;
import com.daltaria.orangeshare.adapter.StatusRecyclerView;
import com.daltaria.orangeshare.adapter.holder.RankingAdapter;
import com.daltaria.orangeshare.entity.fgq.OperationEntity;
import com.daltaria.orangeshare.eventbus.CourseCommentEvent;
import com.daltaria.orangeshare.eventbus.CourseReadEvent;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.eventbus.RangkingDataChangeEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligenceAdapter2;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligenceContractTeacher;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligencePresenterTeacher;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.search.SearchCourseFragment;
import com.daltaria.orangeshare.ui.rangking.RankingActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.AllClassifyActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.SourseShowActivity;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.data.entity.CourseOneEntity;
import com.belvotia.core.data.entity.MaterialEntity;
import com.belvotia.core.data.entity.RankingEntity;
import com.belvotia.core.event.StatusRefreshEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.webview.AgentWebViewActivity;
import ledi.com.dependence.xrecyclerview.XRecyclerView;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:体智能碎片 教师版
 */

public class KinestheticIntelligenceFragmentTeacher extends AbstractV4Fragment implements KinestheticIntelligenceContractTeacher.View, NetworkEvent.NetworkChangeListener {


    private RelativeLayout materialLayout;
    private RelativeLayout rankingLayout;
    private StatusRecyclerView statusContainer;
    /**
     * Not looked up by id: it is taken from statusContainer in onFragmentCreated, and the status
     * refresh paths call refresh on it.
     */
    XRecyclerView statusRecyclerView;
    private StatusAdapter statusAdapter;
    private TextView discoverTextView;
    private TextView statusTextView;
    private TextView failNumView;
    private ImageView rightIcon;
    private ImageView failIcon;
    private RelativeLayout headRightMenu;
    private View statusBottomView;
    private View discoverBottomView;
    private ImageView headRightImage;
    private RelativeLayout discoverHeadLayout;
    /**
     * Created near the end of onFragmentCreated, because it needs the status adapter's data list.
     */
    KinestheticIntelligenceContractTeacher.Presenter presenter;
    private LooperViewPager bannerViewPager;
    private CircleIndicator bannerIndicator;
    private XRecyclerView courseListView;
    private ViewPagerAdapter bannerAdapter;
    private KinestheticIntelligenceAdapter2 courseAdapter;
    private RecyclerView categoryRecyclerView;
    private CourseCategoryAdapter categoryAdapter;
    private RecyclerView rankingRecyclerView;
    private RankingAdapter rankingAdapter;
    private RecyclerView materialRecyclerView;
    private MaterialAdapter materialAdapter;
    /**
     * Holds the most recently opened search dialog, so a course click can close it instead of
     * opening a course.
     */
    SearchCourseFragment searchFragment;
    /**
     * Wraps the discover tab content. switchTab shows this view or statusOverlayView, never both.
     */
    MultipleStatusView contentStatusView;
    MultipleStatusView statusOverlayView;
    private AsyncImageView tizhinengImage;
    private TextView rankingTextView;
    private TextView moreTextView;

    /**
     * Set from the first common material's typeId in onLoadUsualMaterial, and stays 0 until
     * materials arrive. The "more" link and material clicks use it to pick the category they open.
     */
    long selectedTypeId;//选中分类的Id

    /**
     * The full category list as handed over by the presenter. It is the same list object, not a
     * copy, and it is passed whole to AllClassifyActivity.
     */
    List<CourseOneEntity> categoryEntities = new ArrayList<>();

    /**
     * Cleared and refilled on each banner refresh, so old banner pages don't pile up.
     */
    List<View> bannerViews = new ArrayList<>();
    /**
     * Becomes true after the first onRefreshCourse, even for an empty list. From then on
     * setUserVisibleHint no longer starts a load.
     */
    private boolean dataLoaded = false;

    /**
     * The category cells actually shown: at most the first 7 categories plus one synthetic "全部分类"
     * entry.
     */
    List<CourseOneEntity> categoryDisplayList = new ArrayList<>();

    /**
     * Index in categoryEntities of the last entry whose typeId equals selectedTypeId. It keeps its
     * old value when nothing matches, but those paths then only show a toast.
     */
    Integer selectedIndex = 0;
    /**
     * Starts false, so both retry buttons ignore taps until a connectivity callback reports a
     * connection.
     */
    boolean statusReady = false;

    /**
     * Tab 0 is the status tab: status label orange, status overlay and outbox menu shown, search
     * icon hidden. Tab 1 is the discover tab, the mirror image. Any other value changes nothing.
     */
    private void switchTab(int tab) {
        switch (tab) {
            case 0:
                discoverTextView.setTextColor(ResourceUtils.getColor(R.color.black));
                statusTextView.setTextColor(ResourceUtils.getColor(R.color.orange));

                contentStatusView.setVisibility(View.GONE);
                statusOverlayView.setVisibility(View.VISIBLE);
                headRightImage.setVisibility(View.GONE);
                statusBottomView.setVisibility(View.VISIBLE);
                discoverBottomView.setVisibility(View.GONE);
                headRightMenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                discoverTextView.setTextColor(ResourceUtils.getColor(R.color.orange));
                statusTextView.setTextColor(ResourceUtils.getColor(R.color.black));

                contentStatusView.setVisibility(View.VISIBLE);
                statusOverlayView.setVisibility(View.GONE);
                headRightImage.setVisibility(View.VISIBLE);
                statusBottomView.setVisibility(View.GONE);
                discoverBottomView.setVisibility(View.VISIBLE);
                headRightMenu.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void StatusRefresh()
    {
        // Runs the pull-to-refresh of the status list.
        statusRecyclerView.refresh();
    }
    @Override
    public void onConnectivityChanged(boolean isNetworkConnected) {
        // Only records connectivity; the retry listeners read it when tapped.
        statusReady = isNetworkConnected;
    }

    @Override
    public void onNetworkTypeChanged(boolean isMobileNetwork) {

    }

    @Override
    protected int getContentLayout() {
        // Provides the layout whose ids onFragmentCreated looks up.
        return R.layout.fragment_kinesthetic_intelligence_teacher;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_head_right:
                // A new dialog is built on each tap, and the field is overwritten so it always
                // points at the latest one.
                searchFragment = new SearchCourseFragment();
                searchFragment.show(getFragmentManager(), "search_course");
                break;
            case R.id.tv_status:
                switchTab(0);
                break;
            case R.id.tv_discover:
                switchTab(1);
                break;
            case R.id.rl_head_right_menu:
                startActivity(new Intent(getActivity(), StatusOutboxActivity.class));
                break;
            case R.id.tv_ranking:
                startActivity(new Intent(getContext(), RankingActivity.class));
                break;
            case R.id.img_tizhineng:
                break;
            case R.id.tv_more:
                // Builds the list of category ids so that selectedTypeId, autoboxed to Long, can
                // be matched by value.
                List<Long> idlist = new ArrayList<Long>();
                for (int i = 0; i < categoryEntities.size(); i++) {
                    idlist.add(categoryEntities.get(i).getTypeId());
                }
                // Example: category ids [5, 9, 12] with selectedTypeId 9 give selectedIndex 1,
                // which opens category 9 with its children at position 0. If materials never
                // loaded, selectedTypeId is 0, nothing matches and a "暂无数据" toast appears.
                if (idlist.contains(selectedTypeId)) {
                    for (int i = 0; i < idlist.size(); i++) {
                        if (idlist.get(i).equals(selectedTypeId)) {
                            selectedIndex = i;
                        }
                    }

                    Intent intent = new Intent(getActivity(), SourseShowActivity.class);
                    intent.putExtra("TypeId", categoryEntities.get(selectedIndex).getTypeId());
                    intent.putExtra("list_two", (Serializable) categoryEntities.get(selectedIndex).children);
                    intent.putExtra("title", categoryEntities.get(selectedIndex).typeName);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("暂无数据");
                }
                break;
        }
    }

    /**
     * Every loaded course with the event's id gets its commentCount raised by one for an add and
     * lowered by one otherwise. The list is then redrawn once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCommentEvent(CourseCommentEvent event) {
        for (int i = 0; i < courseAdapter.getDataSource().size(); i++) {
            if (courseAdapter.getDataSource().get(i).courseId.equals(event.getCourseId())) {
                if (event.isAdd) {
                    courseAdapter.getDataSource().get(i).commentCount++;
                } else {
                    courseAdapter.getDataSource().get(i).commentCount--;
                }
            }
        }
        courseAdapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReadEvent(CourseReadEvent event) {
        for (int i = 0; i < courseAdapter.getDataSource().size(); i++) {
            if (courseAdapter.getDataSource().get(i).courseId.equals(event.getCourseId())) {
                // Counts one more view for every loaded course with the event's id.
                courseAdapter.getDataSource().get(i).viewCount++;
            }
        }
        courseAdapter.notifyDataChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister and removeListener in onDestroy, so this fragment gets events and
        // network callbacks for its whole life.
        EventBus.getDefault().register(this);
        NetworkEvent.addListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event) {
        if (event.getType() == -1) {
            courseListView.refresh();
        } else {
            for (int i = 0; i < courseAdapter.getDataSource().size(); i++) {
                if (courseAdapter.getDataSource().get(i).courseId.equals(event.getCourseId())) {
                    courseAdapter.getDataSource().get(i).publishRange = event.getType();
                }
            }
            courseAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetworkEvent.removeListener(this);
        if (statusRecyclerView != null) {
            unregisterForContextMenu(statusRecyclerView);
        }
        // Detaches the view so the presenter's later results no longer reach this fragment.
        presenter.detachView();
    }

    /**
     * Being sticky, it also receives the latest StatusRefreshEvent posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StatusRefreshEvent event) {
        statusRecyclerView.refresh();
    }

    @Override
    protected void onFragmentCreated() {
        // Views and adapters are set up first. The presenter is created only after statusAdapter
        // exists, and switchTab(0) runs last so the status tab shows first.
        super.onFragmentCreated();

        discoverTextView = findView(R.id.tv_discover);
        statusTextView = findView(R.id.tv_status);
        discoverTextView.setOnClickListener(this);
        statusTextView.setOnClickListener(this);

        headRightMenu = findView(R.id.rl_head_right_menu);
        headRightMenu.setOnClickListener(this);

        rightIcon = findView(R.id.img_right_icon);
        failIcon = findView(R.id.iv_fail);
        failNumView = findView(R.id.tv_fail_num);

        statusBottomView = findView(R.id.vw_status_bottom);
        discoverBottomView = findView(R.id.vw_discover_bottom);
        headRightImage = findView(R.id.img_head_right);
        bannerViewPager = findView(R.id.view_pager);
        bannerIndicator = findView(R.id.indicator);
        courseListView = findView(R.id.rcv_list);
        categoryRecyclerView = findView(R.id.rcv_course_category);
        rankingRecyclerView = findView(R.id.rcv_ranking);
        rankingLayout = findView(R.id.rl_ranking);
        materialLayout = findView(R.id.rl_material);
        materialRecyclerView = findView(R.id.rcv_material);
        discoverHeadLayout = findView(R.id.ll_discover_head);

        rankingTextView = findView(R.id.tv_ranking);
        rankingTextView.setOnClickListener(this);

        headRightImage.setOnClickListener(this);

        tizhinengImage = findView(R.id.img_tizhineng);
        tizhinengImage.setOnClickListener(this);
        moreTextView = findView(R.id.tv_more);
        moreTextView.setOnClickListener(this);

        // An alpha of 200 out of 255 leaves the category grid background slightly see-through.
        categoryRecyclerView.getBackground().setAlpha(200);
        categoryAdapter = new CourseCategoryAdapter(getAttachedActivity(), categoryRecyclerView);
        courseAdapter = new KinestheticIntelligenceAdapter2(getAttachedActivity(), courseListView);
        rankingAdapter = new RankingAdapter(getAttachedActivity(), rankingRecyclerView);
        // A grid of 3 columns; onLoadRanking hides the section unless at least one full row of 3
        // is present.
        rankingRecyclerView.setLayoutManager(new GridLayoutManager(getAttachedActivity(), 3, GridLayoutManager.VERTICAL, false));
        rankingRecyclerView.setAdapter(rankingAdapter);

        //常用资料
        materialAdapter = new MaterialAdapter(getAttachedActivity(), materialRecyclerView);
        materialRecyclerView.addItemDecoration(new MarginScience(getAttachedActivity()));
        materialRecyclerView.setLayoutManager((new GridLayoutManager(getAttachedActivity(), 2, GridLayoutManager.VERTICAL, false)));
        materialRecyclerView.setAdapter(materialAdapter);
        // Does the same category lookup as the "more" link, but passes the tapped position and the
        // item's courseTypeId as childTypeId.
        materialAdapter.setOnItemClickPositionListener((item, position) -> {
            List<Long> idlist = new ArrayList<Long>();
            for (int i = 0; i < categoryEntities.size(); i++) {
                idlist.add(categoryEntities.get(i).getTypeId());
            }
            if (idlist.contains(selectedTypeId)) {
                for (int i = 0; i < idlist.size(); i++) {
                    if (idlist.get(i).equals(selectedTypeId)) {
                        selectedIndex = i;
                    }
                }

                Intent intent = new Intent(getActivity(), SourseShowActivity.class);
                intent.putExtra("TypeId", categoryEntities.get(selectedIndex).getTypeId());
                intent.putExtra("list_two", (Serializable) categoryEntities.get(selectedIndex).children);
                intent.putExtra("title", categoryEntities.get(selectedIndex).typeName);
                intent.putExtra("position", position);
                intent.putExtra("childTypeId", item.courseTypeId);
                startActivity(intent);
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.no_data));
            }
        });


        // a click while the search dialog is showing only closes the dialog
        courseAdapter.setOnItemClickListener(item -> {
            if (searchFragment != null && searchFragment.isVisible()) {
                searchFragment.dismiss();
            } else {
                KinestheticIntelligenceDetailActivity.launch(getActivity(), item.courseId, item.courseTypeId,
                        item.publishId, item.title, item.cover, item.publishRange, item.publishRole);
            }
        });

        // App type "T" gets 4 category columns; every other type gets 3.
        int spanCount = 3;
        if ("T".equals(DataRepository.getInstance().getAppType())) {
            spanCount = 4;
        }
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getAttachedActivity(), spanCount, GridLayoutManager.VERTICAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);
        // The synthetic "全部分类" cell opens the full category list. Any other cell opens that
        // category. TypeId comes from categoryDisplayList while children and title come from
        // categoryEntities at the same position; these agree because the display list starts with
        // the same first entries.
        categoryAdapter.setOnItemClickPositionListener((item, position) -> {
            if (item.getTypeName().equals("全部分类")) {
                Intent intent = new Intent(getActivity(), AllClassifyActivity.class);
                intent.putExtra("all", (Serializable) categoryEntities);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SourseShowActivity.class);
                intent.putExtra("TypeId", categoryDisplayList.get(position).getTypeId());
                intent.putExtra("list_two", (Serializable) categoryEntities.get(position).children);
                intent.putExtra("title", categoryEntities.get(position).typeName);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        // A view can have only one parent, so the discover header is detached from its layout
        // before it becomes the course list header.
        ViewUtils.removeFromParent(discoverHeadLayout);
        courseListView.addHeaderView(discoverHeadLayout);
        courseListView.setLoadingMoreProgressStyle(22);
        courseListView.setLoadingMoreEnabled(true);
        courseListView.setPullRefreshEnabled(true);
        // Pull down asks the presenter for the first page, and pull up asks for the next page. The
        // presenter answers through onRefreshCourse/onRefreshComplete and
        // onLoadMoreCourse/onLoadMoreComplete.
        courseListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.pullDownToRefresh();
            }

            @Override
            public void onLoadMore() {
                presenter.pullUpLoadMore();
            }
        });
        contentStatusView = findView(R.id.view_status_container);
        // A retry is ignored while the button is throttled or the device is offline; otherwise it
        // reloads and shows the spinner again.
        contentStatusView.setOnRetryClickListener(v -> {
            if (!ViewUtils.isThrottled(v) && statusReady) {
                presenter.pullDownToRefresh();
                contentStatusView.showLoading();
            }
        });
        // Shows the loading state until the presenter calls onShowContentView or onShowErrorView.
        contentStatusView.showLoading();

        statusOverlayView = findView(R.id.view_status_container_status);
        statusOverlayView.setOnRetryClickListener(v -> {
            // Retrying on the status overlay reloads the status feed and re-applies the status tab.
            if (!ViewUtils.isThrottled(v) && statusReady) {
                presenter.pullDownToRefreshStatus();
                switchTab(0);
            }
        });

        statusContainer = findView(R.id.view_status);

        statusRecyclerView = statusContainer.getStatusRecyclerView();
        statusRecyclerView.setLoadingMoreEnabled(true);
        statusRecyclerView.setPullRefreshEnabled(true);
        statusRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.pullDownToRefreshStatus();
            }

            @Override
            public void onLoadMore() {
                presenter.pullUpToLoadMoreStatus();
            }
        });

        // The status adapter binds itself to the container view instead of being set on the list
        // here.
        statusAdapter = new StatusAdapter(getAttachedActivity(), getFragmentManager());
        statusAdapter.attachToStatusView(statusContainer);

        // Receives the item count after each data change: zero items show the empty state, and any
        // items show the list.
        statusAdapter.setDataChangedCallback(count -> {
            if (count < 1) {
                statusOverlayView.showEmpty();
            } else {
                statusOverlayView.showContent();
            }
            // fewer than 6 items means there is nothing more to load
            statusRecyclerView.setLoadingMoreEnabled(count >= 6);
        });

        // Shares statusAdapter's data list with the presenter, which later asks for a redraw
        // through onNotifyStatusSourceChangedStatus.
        presenter = new KinestheticIntelligencePresenterTeacher(this, statusAdapter.getDataSource());
        presenter.startLoading();

        switchTab(0);
    }

    @Override
    public void onLoadCourseCategory(String logo, List<CourseOneEntity> entities) {
        categoryEntities = new ArrayList<>();
        categoryEntities = entities;
        if (categoryDisplayList.size() != 0) {
            categoryDisplayList.clear();
        }
        List<CourseOneEntity> dataList = new ArrayList<>();
        if (entities.size() >= 7) {
            dataList.addAll(entities.subList(0, 7));
            CourseOneEntity morecategoryEntity = new CourseOneEntity();
            morecategoryEntity.setTypeId(0L);
            morecategoryEntity.setTypeName("全部分类");
            morecategoryEntity.setLogo(logo);
            dataList.add(morecategoryEntity);
        } else {
            dataList.addAll(entities);
        }
        categoryDisplayList.addAll(dataList);
        categoryAdapter.getDataSource().clear();
        categoryAdapter.getDataSource().addAll(categoryDisplayList);
        categoryAdapter.notifyDataChanged();
    }

    @Override
    public void onLoadMoreComplete(boolean hasMore) {
        // Stops the footer spinner; when hasMore is false, pull-up loading is switched off.
        courseListView.loadMoreComplete();
        courseListView.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void onLoadMoreCompleteStatus(boolean hasMore) {
        statusRecyclerView.loadMoreComplete();
        statusRecyclerView.setLoadingMoreEnabled(hasMore);
    }

    @Override
    public void onLoadMoreCourse(List<CourseEntity> items) {
        // Appends a page to the loaded courses and does not clear them.
        courseAdapter.getDataSource().addAll(items);
        courseAdapter.notifyDataChanged();
        courseListView.loadMoreComplete();
    }

    @Override
    public void onLoadOperation(OperationEntity item) {
        // The operation logo path is turned into an http URL before it is loaded.
        tizhinengImage.setAsyncLoadingUrl(URLUtil.convertToHttpURL(item.logo));
    }

    @Override
    public void onLoadRanking(List<RankingEntity> datas) {
        // Fewer than 3 entries, including none, hide the section. Example: 2 entries stay in the
        // adapter but are not shown.
        if (ListUtils.isEmpty(datas)) {
            rankingLayout.setVisibility(View.GONE);
            rankingRecyclerView.setVisibility(View.GONE);
        } else if (datas.size() < 3) {
            rankingLayout.setVisibility(View.GONE);
            rankingRecyclerView.setVisibility(View.GONE);
        } else {
            rankingLayout.setVisibility(View.VISIBLE);
            rankingRecyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter is refilled even when the section is hidden, so its contents always match
        // the last delivery.
        rankingAdapter.getDataSource().clear();
        rankingAdapter.getDataSource().addAll(datas);
        rankingAdapter.notifyDataChanged();
    }

    @Override
    public void onLoadUsualMaterial(List<MaterialEntity> materialList) {
        if (ListUtils.isEmpty(materialList)) {
            materialLayout.setVisibility(View.GONE);
            materialRecyclerView.setVisibility(View.GONE);
        } else {
            materialLayout.setVisibility(View.VISIBLE);
            materialRecyclerView.setVisibility(View.VISIBLE);
        }
        materialAdapter.getDataSource().clear();
        materialAdapter.getDataSource().addAll(materialList);
        materialAdapter.notifyDataChanged();

        // The first material's typeId decides which category the "more" link and material clicks
        // open.
        if (materialList.size() > 0) {
            selectedTypeId = materialList.get(0).typeId;
        }
    }

    @Override
    public void onNotifyStatusSourceChangedStatus() {
        statusAdapter.notifyDataChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter exists only after onRefreshBanner, so the carousel is stopped only once
        // banners have been shown.
        if (bannerViewPager != null && bannerViewPager.getAdapter() != null) {
            bannerViewPager.stopLooper();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRangkingDataChangeEvent(RangkingDataChangeEvent event) {
        // Ranking updates from elsewhere go through the same show-or-hide rule as a presenter
        // load.
        onLoadRanking(event.getRankingEntityList());
    }

    @Override
    public void onRefreshBanner(List<BannerEntity> banners) {
        // The carousel is stopped while its pages are rebuilt, then restarted with a new adapter
        // and indicator.
        bannerViewPager.stopLooper();
        bannerViews.clear();
        ListUtils.forEachItem(banners, bannerEntity -> {
            View bannerView = layoutInflater.inflate(R.layout.xui_item_bannerimage, null);
            AsyncImageView imageView = (AsyncImageView) bannerView.findViewById(R.id.xui_img_view);
            imageView.setAsyncLoadingUrl(bannerEntity.picture);
            // Banners with a blank link get no click listener, so tapping them does nothing.
            if (StringUtil.isNotBlank(bannerEntity.link)) {
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), AgentWebViewActivity.class);
                    intent.putExtra("web_url", bannerEntity.link);
                    startActivity(intent);
                });
            }
            bannerViews.add(bannerView);
        });
        bannerAdapter = new ViewPagerAdapter(bannerViews);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerViewPager);
        // Sets the auto-scroll interval between banner pages to 3000.
        bannerViewPager.setLooperInterval(3000);
        bannerViewPager.startLooper();
    }

    @Override
    public void onRefreshComplete() {
        courseListView.refreshComplete();
    }

    @Override
    public void onRefreshCompleteStatus() {
        statusRecyclerView.refreshComplete();
    }

    @Override
    public void onRefreshCourse(List<CourseEntity> entityList) {
        courseAdapter.getDataSource().clear();
        courseAdapter.getDataSource().addAll(entityList);
        courseAdapter.notifyDataChanged();

        if (ListUtils.isEmpty(entityList)) {
            contentStatusView.showEmpty();
        }
        dataLoaded = true;
    }

    @Override
    public void onRequestError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter react on each resume, then restarts the carousel if banners exist.
        presenter.onResume();
        if (bannerViewPager != null && bannerViewPager.getAdapter() != null) {
            bannerViewPager.startLooper();
        }
    }

    @Override
    public void onShowContentView() {
        contentStatusView.showContent();
    }

    @Override
    public void onShowErrorView() {
        // Every error state is shown with the no-network text, whatever the cause.
        contentStatusView.showError();
        contentStatusView.setErrorText(ResourceUtils.getString(R.string.no_network));
    }

    @Override
    public void onStatusSendQueueChangedStatus(int total, boolean isSending) {
        rightIcon.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        failNumView.setVisibility((total > 0 && !isSending) ? View.VISIBLE : View.GONE);
        failNumView.setText(Integer.toString(total));
        failIcon.setVisibility(isSending ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (bannerViewPager != null && bannerViewPager.getAdapter() != null) {
            if (isVisibleToUser) {
                bannerViewPager.startLooper();
            } else {
                bannerViewPager.stopLooper();
            }
        }
        if (isVisibleToUser) {
            if (contentStatusView != null && !dataLoaded) {
                if (NetworkEvent.isNetworkConnected()) {
                    contentStatusView.showLoading();
                    presenter.pullDownToRefresh();
                } else {
                    contentStatusView.showError();
                }
            }
        }
    }
}
