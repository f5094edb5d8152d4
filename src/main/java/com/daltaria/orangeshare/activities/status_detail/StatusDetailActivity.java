/*
 * Shows one status post in detail and lets the user like, share, comment on, hide, report or
 * delete it. onCreate reads the status id from the launching intent, creates a StatusPresenter for
 * it and asks it to load. The presenter answers through the StatusContract.StatusView callbacks.
 * onLoadStatus builds the like list and the one-tab comment pager, fills the header views, and
 * only then stores the status that the more-menu and the copy menu need. User actions from onClick
 * and the comment callbacks go to presenter methods, whose results come back as further callbacks
 * such as onFavorCountChanged, onShieldStateChanged or onRemoveStatusSucceed. tabTitles and
 * tabFragments are shared with InnerFragmentAdapter and the title navigator, so all three read the
 * same lists.
 */
package com.daltaria.orangeshare.activities.status_detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.StatusPictureAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.base.BasicListFragment;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.ui.base.YesFragment;
import com.daltaria.orangeshare.ui.base.YesOrNoBaseFragment;
import com.daltaria.orangeshare.ui.reportinfo.ReportInfoActivity;
import com.daltaria.orangeshare.ui.status.statusdetail.FavorActivity;
import com.daltaria.orangeshare.ui.status.statusdetail.FavorAdapter;
import com.daltaria.orangeshare.ui.video.SimpleVideoPlayerActivity;
import cn.alviro.xui.activity.ImageViewerActivity;
import com.daltaria.orangeshare.utils.LinkedUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeshare.widget.CommentInputDialog;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.type.UserType;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;
import com.belvotia.core.status.StatusContract;
import com.belvotia.core.status.StatusPresenter;
import com.belvotia.core.url.CdnUrl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.widget.LinkMovementClickMethod;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Acts as the presenter's view, the click listener for every action button, and the context-menu
 * listener for the status text.
 */
public class StatusDetailActivity extends BaseActivity implements View.OnClickListener, StatusContract.StatusView, View.OnCreateContextMenuListener {


    /**
     * Group and item id of the single "copy" entry added in onCreateContextMenu;
     * onContextItemSelected copies only when both ids match.
     */
    public static final int MENU_COPY_GROUP_ID = 7;
    public static final int MENU_COPY_ITEM_ID = 8;
    @BindView(com.daltaria.orangeteacher.R.id.tv_go_to_school_way)
    public RelativeLayout rl_favor;
    @BindView(com.daltaria.orangeteacher.R.id.btn_go_school_swipe)
    public ViewPager viewPager;
    @BindView(com.daltaria.orangeteacher.R.id.ll_go_school_layout)
    public MagicIndicator indicator;
    @BindView(com.daltaria.orangeteacher.R.id.rl_bus_track_info)
    public ImageView iv_share;
    @BindView(R.id.activity_reset_complete)
    public ImageView iv_favor;
    @BindView(R.id.activity_reset_password_edit)
    public RelativeLayout rl_end_input;
    @BindView(com.daltaria.orangeteacher.R.id.rl_bus_track_query)
    public TextView txt_top;
    @BindView(R.id.iv_track_query_icon)
    public TextView txt_screen;
    @BindView(com.daltaria.orangeteacher.R.id.tv_change)
    public ImageView img_delete;
    @BindView(com.daltaria.orangeteacher.R.id.rl_bus_realtime_query)
    public CircleImageView img_senderHead;
    @BindView(com.daltaria.orangeteacher.R.id.rl_3)
    public TextView txt_senderName;
    @BindView(com.daltaria.orangeteacher.R.id.tab_school_bus_state)
    public TextView txt_senderTag;
    @BindView(com.daltaria.orangeteacher.R.id.iv_3)
    public TextView txt_publishTime;
    @BindView(com.daltaria.orangeteacher.R.id.vp_school_bus)
    public TextView txt_statusContent;
    @BindView(com.daltaria.orangeteacher.R.id.txt_publish_time)
    public AsyncImageView img_statusPicture;
    @BindView(com.daltaria.orangeteacher.R.id.tv_go_home_get_off)
    public RecyclerView rcv_zan;
    @BindView(com.daltaria.orangeteacher.R.id.tv_go_home_way)
    public ImageView img_moreFavorite;
    @BindView(com.daltaria.orangeteacher.R.id.tv_go_to_school_get_off)
    public AsyncImageView img_videoCover;
    @BindView(com.daltaria.orangeteacher.R.id.tv_go_to_school_get_on)
    public View view_videoCover;
    @BindView(R.id.iv_realtime_query_icon)
    public ImageView img_teacherIcon;
    @BindView(R.id.activity_reset_password_again_edit)
    public TextView btn_comment_input;

    /**
     * Keys of the more-menu entries; the selection listener in onClick compares each
     * MenuItemEntity key against these to pick the action.
     */
    private final String MENU_TITLE = "menu_title";
    private final String MENU_DELETE = "menu_delete";
    private final String MENU_REPORT = "menu_report";

    @BindView(com.belvotia.core.R.id.view_status)
    public MultipleStatusView view_status;

    @BindView(R.id.view_info_up)
    public RecyclerView rcv_statusPicture;
    /**
     * Assigned in onLoadStatus only after the shield check passes, so it stays null while loading
     * and when a shielded post from someone else is being closed; the more-menu and the copy menu
     * do nothing while it is null.
     */
    public StatusItemEntity status;
    /**
     * Fragment of the selected page, updated in onPageSelected; the header fling listener hands
     * leftover fling distance to it.
     */
    private BasicListFragment mCurFragment;
    private FavorAdapter favorAdapter;
    private StatusDetailCommentAdapter statusCommentAdapter;
    public StatusContract.StatusPresenterApi mPresenter;
    private StatusDetailCommentFragment statusCommentFragment;
    /**
     * Page titles, indexed like tabFragments; InnerFragmentAdapter and the navigator read this
     * same list, so an entry replaced later (the comment count title) shows up in both.
     */
    List<String> tabTitles = new ArrayList<>();
    private List<BasicListFragment> tabFragments = new ArrayList<>();
    private InnerFragmentAdapter fragmentsAdapter;
    private CommonNavigator titleNavigator;
    public String ownerId;
    @BindView(R.id.iv_bus_track_info_icon)
    public StatusDetailView statusDetailView;
    private String statusId;
    /**
     * Role parsed from the first character of the creator's userId in onLoadStatus; null before
     * that, which onClick tolerates because it reads this only once status is set, and status is
     * assigned after this field.
     */
    private UserType mCreatorType;
    /**
     * Signed-in user and app type, read once when the activity object is constructed;
     * signUser.role drives the delete, hide and report permissions.
     */
    private UserInformationEntity signUser = DataRepository.getInstance().getLocalUser();
    private String mAppType = DataRepository.getInstance().getAppType();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_status_detail;
    }

    /**
     * Dispatches on the clicked view's id; most branches only open a screen or dialog, or forward
     * to the presenter, whose answer arrives through a view callback.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Returns before any action whenever ViewUtils.isThrottled flags the view, so a flagged
        // click has no effect beyond the super call.
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        // Builds the more-menu from the viewer's role, the creator role stored in mCreatorType,
        // and whether the post is the viewer's own; nothing opens until the status has loaded.
        if (view.getId() == R.id.img_head_right) {
            if (status != null) {
                BottomPopupWindowMenuFragment bottomPopupWindowMenuFragment = new BottomPopupWindowMenuFragment();
                List<MenuItemEntity> menuItemEntityList = new ArrayList<>();
                UserType creatorType = mCreatorType;
                UserType proleType = UserType.parse(signUser.role);
                // A parent may only delete their own post; roles other than parent, teacher,
                // administrator and kindergarten leader get no delete or hide entries at all.
                switch (proleType) {
                    case PARENT: {
                        if (status.isFromMe()) {
                            menuItemEntityList.add(new MenuItemEntity(MENU_DELETE, ResourceUtils.getString(R.string.statue_delete)));
                        }
                    }
                    break;
                    case TEACHER:
                    case ADMINISTRATOR:
                    case KINDERGARTEN_LEADER: {
                        // Staff see delete and hide when the creator is a parent, when a teacher's
                        // post is viewed by a non-teacher staff role, or when the post is their
                        // own. For example, an administrator viewing a teacher's post gets delete,
                        // hide and report, while a teacher viewing another teacher's post gets
                        // only report.
                        if (creatorType != UserType.E) {
                            // The hide entry's label flips with isShield, offering to undo hiding
                            // when the post is already hidden; choosing it calls screen().
                            String screen = status.isShield ? ResourceUtils.getString(R.string.statue_title_cancel)
                                    : ResourceUtils.getString(R.string.statue_title);
                            if (creatorType == UserType.PARENT
                                    || (creatorType == UserType.TEACHER && proleType != UserType.TEACHER)
                                    || status.isFromMe()) {
                                menuItemEntityList.add(new MenuItemEntity(MENU_DELETE, ResourceUtils.getString(R.string.statue_delete)));
                                menuItemEntityList.add(new MenuItemEntity(MENU_TITLE, screen));
                            }
                        }
                    }
                    break;

                }
                // Report is offered for every post that is not the viewer's own, whatever the
                // role.
                if (!status.isFromMe()){
                    menuItemEntityList.add(new MenuItemEntity(MENU_REPORT, ResourceUtils.getString(R.string.statue_report)));
                }

                bottomPopupWindowMenuFragment.setItems(menuItemEntityList);
                // Routes the chosen entry by its key: hide goes to screen(), delete asks for
                // confirmation first, and report opens ReportInfoActivity with type 1 and this
                // status id.
                bottomPopupWindowMenuFragment.setOnMenuItemSelectedListener((i, o) -> {
                    if (o.getKey().equals(MENU_TITLE)) {
                        screen();
                    } else if (o.getKey().equals(MENU_DELETE)) {
                        YesOrNoBaseFragment deleteFragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.reminder), ResourceUtils.getString(R.string.delete_status_confirm));
                        deleteFragment.setContentGone(View.GONE);
                        deleteFragment.show(getSupportFragmentManager(), "fragment_delete");
                        // Removal runs only after the user confirms; success comes back through
                        // onRemoveStatusSucceed, which closes the screen.
                        deleteFragment.setOnPostiveonClick(() -> {
                            mPresenter.removeStatus();

                            if (deleteFragment != null) {
                                deleteFragment.dismiss();
                            }
                        });
                    } else if (o.getKey().equals(MENU_REPORT)) {
                        Intent intent = new Intent(this, ReportInfoActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("targetId", statusId);
                        startActivity(intent);
                    }
                });

                bottomPopupWindowMenuFragment.setCancelColor(R.color.black);
                // Draws the entry whose label equals the delete text in red.
                bottomPopupWindowMenuFragment.setSelectedItem(ResourceUtils.getString(R.string.statue_delete), Color.RED);

                bottomPopupWindowMenuFragment.show(getSupportFragmentManager(), "statue_action_detail");
            }
        } else if (view.getId() == R.id.rl_favor) {

            Intent intent = new Intent(this, FavorActivity.class);
            intent.putExtra("statusId", statusId);
            startActivity(intent);

        } else if (view.getId() == R.id.img_delete) {
            // The inline delete icon (visible only on the viewer's own posts) asks for the same
            // confirmation and triggers the same presenter call as the menu entry.
            BasicDialogWidget.initial(this)
                    .setTitle(getResources().getString(R.string.reminder))
                    .setContent(getResources().getString(R.string.delete_status_confirm))
                    .setPositiveCallback(() -> {
                        mPresenter.removeStatus();
                    })
                    .show();

        } else if (view.getId() == R.id.img_picture) {
            // Converts each stored picture URL with URLUtil.thumbToPicture before handing them to
            // the viewer, which opens on the first one with long-press menus enabled.
            String[] array = new String[status.pictures.size()];
            for (int i = 0; i < status.pictures.size(); i++) {
                array[i] = URLUtil.thumbToPicture(status.pictures.get(i));
            }

            Intent intent = new Intent(this, ImageViewerActivity.class);
            intent.putExtra("long_press_menu_enable", true);
            intent.putExtra("dataSource", array);
            intent.putExtra("index", 0);
            startActivity(intent);

        } else if (view.getId() == R.id.view_video_cover) {
            Intent intent = new Intent(this, SimpleVideoPlayerActivity.class);
            intent.putExtra("video_url", status.video);
            intent.putExtra("video_cover_url", status.videoCover);
            startActivity(intent);


        } else if (view.getId() == R.id.iv_favor) {

            // The new like state comes back through onFavorCountChanged.
            mPresenter.toggleFavor();

        } else if (view.getId() == R.id.iv_share) {

            // The presenter answers through onShareStateCheck, which blocks sharing of hidden
            // posts.
            mPresenter.checkShareState();

        } else if (view.getId() == R.id.btn_comment_input) {

            // Text confirmed in this dialog is passed to mPresenter.reportStatus; cancelling sends
            // nothing.
            new CommentInputDialog(StatusDetailActivity.this)
                    .setCommentInputCallback((yes, text) -> {
                        if (yes) {
                            mPresenter.reportStatus(text);
                        }
                    });
        }
    }

    /**
     * set favor and comment view
     *
     * @param result status result entity.
     */
    private void initialFavorAndCommentView(StatusItemEntity result) {
        // Wraps result.favorites in the like-row adapter; tapping any avatar opens the full
        // FavorActivity list for this status.
        favorAdapter = new FavorAdapter(this, rcv_zan, result.favorites, false);
        favorAdapter.setOnItemClickListener(item -> {
            Intent intent = new Intent(this, FavorActivity.class);
            intent.putExtra("statusId", statusId);
            startActivity(intent);
        });

        // Adds a plain title for the comment tab; onLoadStatus later overwrites this last entry
        // with one that includes the comment count.
        tabTitles.add(getResources().getString(R.string.comment));

        statusCommentAdapter = new StatusDetailCommentAdapter(this, result.comments);
        statusCommentFragment = new StatusDetailCommentFragment();
        statusCommentFragment.setAdapter(statusCommentAdapter);


        tabFragments.add(statusCommentFragment);
        // Comments cannot be pulled to refresh; scrolling to the end asks the presenter for the
        // next page, and onCommentLoadMoreComplete stops the loading footer.
        statusCommentFragment.setPullRefreshEnable(false);
        statusCommentFragment.setLoadMoreEnable(true);
        statusCommentFragment.setLoadMoreCallback(() -> mPresenter.loadMoreComments());

        for (BasicListFragment basicListFragment : tabFragments) {
            // Couples list scrolling to the collapsing header. When dx is negative and differs
            // from dy, the header behavior scrolls by dx - dy within the range -scrollRange to 0,
            // and whatever it returns is added to dy before dy goes back to the list. Otherwise dy
            // is returned unchanged.
            basicListFragment.setOnListFragmentListener((dx, dy, recycler, state) -> {
                if (dx < 0 && dy != dx) {
                    StatusDetailView.Behavior behavior = statusDetailView.getBehavior();
                    if (behavior != null) {
                        dy += behavior.scroll((CoordinatorLayout) statusDetailView.getParent(), statusDetailView,
                                dx - dy, -statusDetailView.getScrollRange(), 0);
                    }

                }
                return dy;
            });
        }

        // The comment fragment is the first and only page, so it is current before any page change
        // fires.
        mCurFragment = statusCommentFragment;

        fragmentsAdapter = new InnerFragmentAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        viewPager.setAdapter(fragmentsAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurFragment in step with the pager so flings go to the visible list.
                mCurFragment = tabFragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator.setBackgroundColor(Color.WHITE);
        titleNavigator = new CommonNavigator(StatusDetailActivity.this);
        // Tab count comes from tabTitles, so it must match the fragment count that
        // InnerFragmentAdapter reports.
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_status_menu_selected));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_status_menu_normal));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_status_menu_selected));
                // Tapping a title switches the pager to that page.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }
        });

        indicator.setNavigator(titleNavigator);
        // Lets the indicator follow the pager's scroll and selection.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);

        // Fling distance the header does not consume is turned into a scroll of the current list
        // by -velocityY. The same value is returned whether or not a list was scrolled.
        statusDetailView.setOnHeaderFlingUnConsumedListener((target, velocityX, velocityY) -> {
            StatusDetailView.Behavior behavior = statusDetailView.getBehavior();
            if (behavior != null && mCurFragment != null) {
                mCurFragment.scrollVerticallyBy(-velocityY);
            }
            return -velocityY;
        });

        // Lets a long press on the status text open the copy menu built in onCreateContextMenu.
        txt_statusContent.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCommentCountChanged(long commentCount) {

    }

    @Override
    public void onCommentLoadMoreComplete(boolean hasMore) {
        // Ends the current load-more spinner and turns load-more off once the presenter reports
        // there are no further pages.
        statusCommentFragment.getRecycler().loadMoreComplete();
        statusCommentFragment.getRecycler().setLoadingMoreEnabled(hasMore);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == MENU_COPY_GROUP_ID && item.getItemId() == MENU_COPY_ITEM_ID) {
            // Returns false without copying when the status has not loaded or has no text.
            if (status == null || StringUtil.isBlank(status.content)) return false;

            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the raw status text, without the bold topic prefix, on the clipboard as plain
            // text.
            ClipData cd = ClipData.newPlainText("orange_parent", status.content);
            manager.setPrimaryClip(cd);

            ToastUtils.showToast(R.string.copy_succeed);
        }
        // Matching and non-matching items both continue to the superclass handler.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any of the listener and visibility calls below.
        ButterKnife.bind(this);
        // support menu
        img_headRight.setImageResource(R.mipmap.more_detail);
        img_headRight.setOnClickListener(this);
        findView(R.id.rl_favor).setOnClickListener(this);
        findView(R.id.img_delete).setOnClickListener(this);
        findView(R.id.img_picture).setOnClickListener(this);
        findView(R.id.view_video_cover).setOnClickListener(this);
        findView(R.id.iv_favor).setOnClickListener(this);
        findView(R.id.iv_share).setOnClickListener(this);
        findView(R.id.btn_comment_input).setOnClickListener(this);
        // UI Variable
        img_delete.setVisibility(View.GONE);
        img_statusPicture.setVisibility(View.GONE);
        img_teacherIcon.setVisibility(View.GONE);
        setTitle(R.string.status_detail);
        statusId = getIntent().getStringExtra("statusId");
        // Without a status id, the problem is logged and attached to the crash report, and
        // onCreate returns before any presenter exists, so nothing is loaded.
        if (StringUtil.isBlank(statusId)) {
            CrashReport.putUserData(StatusDetailActivity.this, LogUtil.getClassName(StatusDetailActivity.this), "statusId is null");
            LogUtil.error("status detail activity statusId is null");
            return;
        }

        // The retry button of the status view simply repeats the load.
        view_status.setOnRetryClickListener(v -> mPresenter.loadStatus());

        // The presenter is bound to this view and status id; loadStatus reports progress through
        // onShowLoading, onShowContent, onShowEmpty, onShowError and finally onLoadStatus.
        mPresenter = new StatusPresenter(StatusDetailActivity.this, statusId);

        mPresenter.loadStatus();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The copy entry is added only when there is loaded, non-blank text to copy, so
        // long-pressing empty text opens an empty menu.
        if (status != null && StringUtil.isNotBlank(status.content)) {
            menu.add(MENU_COPY_GROUP_ID, MENU_COPY_ITEM_ID, 0, getResources().getString(R.string.copy));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // no presenter is created when the status id is missing
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onFavorCountChanged(boolean isFavored, long favoriteCount) {
        // Shows a liked or unliked toast, then refreshes the like row, the like icon and the
        // "more" arrow.
        ToastUtils.showToast(isFavored ? R.string.favor_succeed : R.string.favor_cancel);
        // Whether the like row shows depends on the like adapter's current data source, not on
        // favoriteCount.
        rl_favor.setVisibility(ListUtils.isEmpty(favorAdapter.getDataSource()) ? View.GONE : View.VISIBLE);
        iv_favor.setImageResource(isFavored ? R.mipmap.icon_like_on : R.mipmap.icon_like_off);
        // The "more likes" arrow shows only above six likes: a count of 6 hides it, 7 shows it.
        img_moreFavorite.setVisibility(favoriteCount <= 6 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onHiddenWaitingDialog() {
        closeWaitingDialog();
    }

    /**
     * load status success callback
     *
     * @param result status entity
     */
    @Override
    public void onLoadStatus(StatusItemEntity result) {
        // Builds the adapters and the pager first, so the later notify calls find them; this runs
        // even when the post is then closed as hidden.
        initialFavorAndCommentView(result);

        String classify;
        // The creator's role is taken from the first character of their userId (a userId "abc"
        // gives "a"); a blank userId yields an empty string for UserType.parse.
        if (StringUtil.isNotBlank(result.creator.userId)) {
            if (result.creator.userId.length() > 0) {
                classify = result.creator.userId.substring(0, 1);
            } else {
                classify = "";
            }
        } else {
            classify = "";
        }

        txt_top.setVisibility(result.isTop ? View.VISIBLE : View.GONE);
        mCreatorType = UserType.parse(classify);
        // Staff creators get the teacher badge; every other creator type hides it.
        switch (mCreatorType) {
            case TEACHER:
            case ADMINISTRATOR:
            case KINDERGARTEN_LEADER: {
                img_teacherIcon.setVisibility(View.VISIBLE);
            }
            break;
            default: {
                img_teacherIcon.setVisibility(View.GONE);
            }
            break;
        }

        // The inline delete icon is shown only on the viewer's own post.
        img_delete.setVisibility(result.isFromMe() ? View.VISIBLE : View.GONE);
        // When the app type equals "T", a hidden post stays open and is labelled as hidden. In any
        // other app type, a hidden post from someone else cannot be viewed.
        if (StringUtil.equalsNullable("T", mAppType)) {
            txt_screen.setVisibility(result.isShield ? View.VISIBLE : View.GONE);
            txt_screen.setText(result.isShield ? getResources().getString(R.string.screen_yes) : "");
        }else{
            if (result.isShield) {
                boolean isFromMe = result.isFromMe();
                LogUtil.debug("status:%s isShield and isFromMe:%b", result.statusId, isFromMe);
                if (!isFromMe) {
                    ToastUtils.showToast(getResources().getString(R.string.has_screen));
                    // Shows the toast, then closes the screen after 500 ms. Returning here leaves
                    // status null, so the menus below stay inactive during that delay.
                    ThreadUtil.postDelayed((()-> finish()), 500L);
                    return;
                }
            }
        }



        status = result;
        // The avatar uses the default head image as both placeholder and error image, skips the
        // memory cache and caches all variants on disk.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_head_default)
                .skipMemoryCache(true)
                .error(R.mipmap.icon_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .load(StringUtil.isNotBlank(result.creator.profile) ? CdnUrl.toCdnUrl(result.creator.profile) : R.mipmap.icon_head_default)
                .into(img_senderHead);

        txt_senderName.setText(result.creator.name);
        txt_senderTag.setText(result.creator.tag);

        txt_publishTime.setText(DateUtils.formatRelativeTime(result.createTime));
        // A blank topic becomes a single space rather than an empty string, which is what the
        // isBlank check below relies on.
        String topic = StringUtil.isBlank(result.topic) ? " " : String.format(ResourceUtils.getString(R.string.topic_name), result.topic);

        // Blank content likewise becomes a single space. For example, both blank gives
        // contentWithTopic "  ", which still counts as blank and hides the text view.
        String normalizeNewLines = StringUtil.isBlank(result.content) ? " " : StringUtil.normalizeNewlines(result.content);
        String contentWithTopic = topic + normalizeNewLines;


        // Without a topic the text is only the link-spanned content; with a topic the whole string
        // gets link spans and the topic prefix is made bold.
        if (StringUtil.isBlank(topic)) {
            txt_statusContent.setText(LinkedUtils.getUrlSpan(StringUtil.normalizeNewlines(normalizeNewLines)));
            txt_statusContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            SpannableString spannableString = new SpannableString(LinkedUtils.getUrlSpan(contentWithTopic));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // The bold span covers exactly the formatted topic characters, from 0 to
            // topic.length(); INCLUSIVE_EXCLUSIVE means text inserted at the start would be bold
            // too.
            spannableString.setSpan(boldSpan, 0, topic.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            txt_statusContent.setText(LinkedUtils.getUrlSpan(StringUtil.normalizeNewlines(spannableString.toString())));
            txt_statusContent.setText(spannableString);
            txt_statusContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        }

        txt_statusContent.setVisibility(StringUtil.isBlank(contentWithTopic) ? View.GONE : View.VISIBLE);
        rl_favor.setVisibility(favorAdapter.getDataSource().isEmpty() ? View.GONE : View.VISIBLE);
        iv_favor.setImageResource(result.isFavorite ? R.mipmap.icon_like_on : R.mipmap.icon_like_off);
        // Two or more pictures go to a grid with two columns for 2 or 4 pictures and three
        // otherwise, so 3, 5 or 9 pictures get three columns. A single picture uses the larger
        // image view instead, and zero pictures hides both.
        int size = result.pictures.size();
        if (size > 1) {
            rcv_statusPicture.setVisibility(View.VISIBLE);
            StatusPictureAdapter adapter = new StatusPictureAdapter(this, result.pictures);
            rcv_statusPicture.setLayoutManager(new GridLayoutManager(this, (size == 2 || size == 4) ? 2 : 3));
            rcv_statusPicture.setAdapter(adapter);
            img_statusPicture.setVisibility(View.GONE);
        } else if (size == 1) {
            img_statusPicture.setAsyncLoadingUrl(result.pictures.get(0));
            img_statusPicture.setVisibility(View.VISIBLE);
            rcv_statusPicture.setVisibility(View.GONE);
        } else {
            rcv_statusPicture.setVisibility(View.GONE);
            img_statusPicture.setVisibility(View.GONE);
        }

        // The video cover is made visible only when a cover URL exists; tapping it plays
        // status.video.
        if (StringUtil.isNotBlank(result.videoCover)) {
            view_videoCover.setVisibility(View.VISIBLE);
            img_videoCover.setAsyncLoadingUrl(result.videoCover);
        }

        ownerId = result.ownerUserId;
        iv_favor.setImageResource(result.isFavorite ? R.mipmap.icon_like_on : R.mipmap.icon_like_off);

        // Tapping a comment opens a reply dialog; confirmed text is sent as a reply to that
        // comment's author id, and the hint names the author when one is present.
        statusCommentAdapter.setCommentClickCallback(comment -> {
            CommentInputDialog dialog = new CommentInputDialog(StatusDetailActivity.this);
            dialog.setCommentInputCallback((yes, text) -> {
                if (yes) {
                    mPresenter.sendComment(text, comment.creator.userId);
                }
            });

            if (comment.creator != null) {
                dialog.setInputHint(getResources().getString(R.string.reply) + getResources().getString(R.string.colon) + comment.creator.name);
            }
        });

        // Long-press delete is allowed for the post's owner, the comment's author, any staff role
        // on a parent's comment, and an administrator or kindergarten leader on a teacher's
        // comment. For example, a teacher long-pressing another teacher's comment on someone
        // else's post gets no menu.
        statusCommentAdapter.setCommentLongCallback(comment -> {
            UserType proleType = UserType.parse(signUser.role);
            UserType creatorType = UserType.parse(comment.creator.role);
            boolean canDelete = false;
            canDelete |= result.isFromMe();
            canDelete |= comment.isFromMe();

            if (creatorType == UserType.PARENT) {
                switch (proleType) {
                    case TEACHER:
                    case ADMINISTRATOR:
                    case KINDERGARTEN_LEADER:
                        canDelete |= true;
                        break;
                    default:
                        break;
                }
            } else if (creatorType == UserType.TEACHER) {
                switch (proleType) {
                    case ADMINISTRATOR:
                    case KINDERGARTEN_LEADER:
                        canDelete |= true;
                        break;
                    default:
                        break;
                }
            }


            if (canDelete) {
                BottomPopupWindowMenuFragment bottomPopupWindowMenuFragment = new BottomPopupWindowMenuFragment();
                List<MenuItemEntity> menuItemEntityList = new ArrayList<>();
                menuItemEntityList.add(new MenuItemEntity("delete", getResources().getString(R.string.delete)));
                bottomPopupWindowMenuFragment.setItems(menuItemEntityList);
                // The menu holds only the delete entry, so any selection deletes this comment by
                // its id.
                bottomPopupWindowMenuFragment.setOnMenuItemSelectedListener((i, o) -> {
                    mPresenter.deleteComment(comment.commentId);
                });
                bottomPopupWindowMenuFragment.show(getSupportFragmentManager(), "delete");
            }

        });


        // This replaces the comment tab's title with one carrying the count, so the navigator's
        // titles and the pager's fragments stay equal in number.
        tabTitles.set(tabTitles.size() - 1, StringUtils.format(getResources().getString(R.string.comment_number), result.commentCount));

        // Same more-than-six rule as in onFavorCountChanged, here using the loaded favoriteCount.
        img_moreFavorite.setVisibility(result.favoriteCount <= 6 ? View.GONE : View.VISIBLE);


        // Refreshes both lists and the tab titles so the new comment-count title appears.
        onNotifyFavorDataSetChanged();

        onNotifyCommentDataSetChanged();
    }

    @Override
    public void onNotifyCommentDataSetChanged() {
        // Refreshes the comment list from its adapter's data; runs from onLoadStatus and whenever
        // the presenter changes the comments.
        statusCommentAdapter.notifyAdapterDataSetChanged();
        titleNavigator.c();
    }

    @Override
    public void onNotifyFavorDataSetChanged() {
        favorAdapter.notifyDataChanged();
    }

    @Override
    public void onRemoveStatusSucceed() {
        // Closes the screen after removal and still shows the confirmation toast.
        finish();
        ToastUtils.showToast(ResourceUtils.getString(R.string.dynamic_delete_succeed));
    }

    @Override
    public void onRequestError(String errorMessage) {
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void onShareStateCheck(boolean isShield) {
        // A hidden post cannot be shared; otherwise the configured share handler receives the
        // loaded status.
        if (isShield) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.has_screen_cant_do));
        } else {
            // get user share handler and then share.
            ShareHandlerManager.getStatusShareHandler().share(getFragmentManager(), status);
        }
    }

    @Override
    public void onShieldStateChanged(boolean isShield) {
        // Mirrors the new hidden state in txt_screen, whose text screen() reads to choose between
        // the hide and unhide dialogs.
        txt_screen.setVisibility(isShield ? View.VISIBLE : View.GONE);
        txt_screen.setText(isShield ? getResources().getString(R.string.screen_yes) : "");
        ToastUtils.showToast(isShield ? R.string.screen_success : R.string.cancel_screen_success);
    }

    @Override
    public void onShowContent() {
        view_status.showContent();
    }

    @Override
    public void onShowEmpty() {
        view_status.showEmpty();
    }

    @Override
    public void onShowError() {
        view_status.showError();
    }

    @Override
    public void onShowLoading() {
        view_status.showLoading();
    }

    @Override
    public void onShowUserIsForbidden() {
        // Tells a user barred from commenting that they cannot post, using a one-button dialog
        // with an empty title.
        YesFragment yesFragment = new YesFragment("", ResourceUtils.getString(R.string.cannot_say), ResourceUtils.getString(R.string.ok));
        yesFragment.show(getSupportFragmentManager(), "canNotSay");
    }

    @Override
    public void onShowWaitingDialog() {
        showWaitingDialog(false);
    }

    /**
     * Asks for confirmation before hiding or unhiding; both confirmations call the same presenter
     * shieldStatus method. It reads status.creator, so it must only run after the status has
     * loaded, as the more-menu ensures.
     */
    public void screen() {
        String screen = txt_screen.getText().toString();
        UserType creatorType = UserType.parse(status.creator.role);
        // A blank txt_screen text means the post is shown as not hidden, so the hide dialog opens;
        // any text there opens the unhide dialog.
        if (StringUtil.isBlank(screen)) {
            // The hide warning differs for a parent's post and any other post, judged by
            // status.creator.role rather than the userId-based mCreatorType.
            String content = creatorType == UserType.PARENT ? ResourceUtils.getString(R.string.screen_setail_p)
                    : ResourceUtils.getString(R.string.screen_setail_t);
            YesOrNoBaseFragment yIncangFragment = new YesOrNoBaseFragment(
                    ResourceUtils.getString(R.string.screen_title), content);

            yIncangFragment.show(getSupportFragmentManager(), "screen1");
            yIncangFragment.setOnPostiveonClick(() -> {
                mPresenter.shieldStatus();

                if (yIncangFragment != null) yIncangFragment.dismiss();
            });
        } else {

            YesOrNoBaseFragment bottomPopupWindowFragment2 = new YesOrNoBaseFragment(
                    ResourceUtils.getString(R.string.cancelyincang_title), ResourceUtils.getString(R.string.cancelyincang));
            bottomPopupWindowFragment2.show(getSupportFragmentManager(), "screen2");
            bottomPopupWindowFragment2.setOnPostiveonClick(() -> {
                mPresenter.shieldStatus();

                if (bottomPopupWindowFragment2 != null)
                    bottomPopupWindowFragment2.dismiss();
            });
        }
    }


    /**
     * Pager adapter over the activity's own title and fragment lists, which it keeps by reference;
     * it uses FragmentStatePagerAdapter, so pages away from the visible one may be destroyed and
     * restored.
     */
    private class InnerFragmentAdapter extends FragmentStatePagerAdapter {

        List<String> titles;
        List<BasicListFragment> fragments;

        public InnerFragmentAdapter(FragmentManager fm, List<String> titles, List<BasicListFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count comes from fragments while titles are read by the same position, so
            // both lists need an entry for every page.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
