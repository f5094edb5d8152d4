/*
 * Binds a list of StatusItemEntity feed entries into the RecyclerView of a StatusRecyclerView,
 * showing each entry as a full status card or a smaller advert card. attachToStatusView must run
 * before addHeaderView or any card interaction, because it sets rcv_status and view_status and
 * registers the callback that sends typed comments back to the matching StatusHolder. Each
 * StatusHolder owns a StatusDetailPresenter and acts as its view. Like, share, shield, delete and
 * comment actions go to the presenter, and its callbacks re-bind the card, remove the status from
 * the shared dataSource, or show dialogs and toasts. The signed-in user's role, read once in the
 * constructor, decides which moderation menu entries a card offers.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.status_detail.StatusDetailActivity;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.ui.base.YesFragment;
import com.daltaria.orangeshare.ui.base.YesOrNoBaseFragment;
import com.daltaria.orangeshare.ui.reportinfo.ReportInfoActivity;
import com.daltaria.orangeshare.ui.video.SimpleVideoPlayerActivity;
import cn.alviro.xui.activity.ImageViewerActivity;
import com.daltaria.orangeshare.utils.NumUtils;
import com.daltaria.orangeshare.widget.ExpandableTextView;
import com.daltaria.orangeshare.widget.dialog.ProgressDialogWidget;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.type.UserType;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;
import com.belvotia.core.status.detail.StatusDetailContract;
import com.belvotia.core.status.detail.StatusDetailPresenter;
import com.belvotia.core.url.CdnUrl;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.webview.AgentWebViewActivity;
import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class StatusAdapter extends AbstractRecycleViewHolderAdapter<StatusItemEntity, AbstractRecycleViewHolder<StatusItemEntity>> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than ADVERT or ARTICLE builds a StatusHolder.
     */
    public final static int ITEM_TYPE_STATUS = 1;
    public final static int ITEM_TYPE_ADVERT = 2;
    // 转载功能暂不开放
    public final static int ITEM_TYPE_ARTICLE = 3;
    /**
     * Group and item ids of the copy entry that StatusHolder.onCreateContextMenu adds to the
     * status content's context menu.
     */
    public final static int MENU_COPY_GROUP_ID = 7;
    public final static int MENU_COPY_ITEM_ID = 8;
    /**
     * Role of the locally signed-in user, parsed in the constructor; it stays null when there is
     * no local user, and then both moderation switches in StatusHolder.onClick add nothing.
     */
    public UserType signInType;
    /**
     * Read once at construction; only when it equals "T" does a status card show the shielded
     * label.
     */
    public String appType;

    /**
     * Both stay null until attachToStatusView runs, and addHeaderView, the comment input and the
     * comment callback all dereference them.
     */
    private StatusRecyclerView view_status;
    private XRecyclerView rcv_status;
    /**
     * Keys of the bottom-menu entries; the menu's selection listener compares each chosen item's
     * key against these to pick shield, delete or report.
     */
    private final String MENU_TITLE = "menu_title";// 屏蔽某条说说 或者 取消屏蔽某条说说
    private final String MENU_DELETE = "menu_delete";// 删除某条说说
    private final String MENU_REPORT = "menu_report";// 举报
    /**
     * Used only to show the per-status action menu; the confirmation dialogs use the hosting
     * activity's own support FragmentManager instead.
     */
    private FragmentManager fragmentManager;

    /**
     * itemClickListener is already set when setOnItemClickListener runs, because Java runs field
     * initializers right after super(context) and before the rest of the constructor body.
     */
    public StatusAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        setOnItemClickListener(itemClickListener);
        UserInformationEntity user = DataRepository.getInstance().getLocalUser();
        if (user != null) {
            signInType = UserType.parse(user.role);
        }
        appType = DataRepository.getInstance().getAppType();
    }

    /**
     * Works only after attachToStatusView, since rcv_status is null before then.
     */
    public void addHeaderView(View view) {
        ViewUtils.removeFromParent(view);
        rcv_status.addHeaderView(view);
    }

    /**
     * Stores the view and its inner XRecyclerView, attaches this adapter to it, and installs the
     * comment-submit callback; call it once before items are shown.
     */
    public void attachToStatusView(StatusRecyclerView view) {
        view_status = view;
        rcv_status = view_status.getStatusRecyclerView();
        attachToRecyclerView(rcv_status);
        rcv_status.setLoadingMoreProgressStyle(22);
        // Finds the first row whose statusId matches, using a null-tolerant compare, and hands the
        // text to that row's presenter. A null commentedItem means a top-level comment; otherwise
        // it is a reply to the commented item's creator. The cast requires the matching row to be
        // a StatusHolder.
        view_status.setCommentSubmitCallback((statusId, comment, commentedItem) -> {
            for (int i = 0; i < getDataSource().size(); i++) {
                if (StringUtil.equalsNullable(statusId, getDataSource().get(i).statusId)) {
                    StatusHolder holder = (StatusHolder) getHolder(i);
                    if (commentedItem == null) {
                        holder.mPresenter.addComment(comment);
                    } else {
                        holder.mPresenter.addReply(comment, commentedItem.creator.userId);
                    }
                    break;
                }

            }
            // True is returned whether or not any row matched.
            return true;
        });
    }

    /**
     * An advert opens its link in AgentWebViewActivity only when advertLink is non-blank, so an
     * advert without a link ignores clicks. Any other entry opens StatusDetailActivity for its
     * statusId.
     */
    protected ItemClickListener<StatusItemEntity> itemClickListener = entity -> {
        Context context = getContext();
        Intent intent = new Intent();
        if (entity.isAdvert) {
            if (StringUtil.isNotBlank(entity.advertLink)) {
                intent.setClass(context, AgentWebViewActivity.class);
                intent.putExtra("web_url", entity.advertLink);
                context.startActivity(intent);
            }
        } else {
            intent.setClass(context, StatusDetailActivity.class);
            intent.putExtra("statusId", entity.statusId);
            context.startActivity(intent);
        }
    };

    /**
     * Picks ADVERT or STATUS from the entity's isAdvert flag; the size check means an empty list
     * falls back to STATUS rather than indexing into it.
     */
    @Override
    public int getItemViewType(int position) {

        if(getDataSource().size() > 0) {
            // 根据数据类型进行加载
            return getDataSource().get(position).isAdvert ? ITEM_TYPE_ADVERT : ITEM_TYPE_STATUS;
        }

        return ITEM_TYPE_STATUS;
    }

    /**
     * Advert and article types both get an AdvertiseHolder, each with its own layout; every other
     * type gets a StatusHolder.
     */
    @Override
    public AbstractRecycleViewHolder<StatusItemEntity> onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        AbstractRecycleViewHolder holder = null;
        if (viewType == ITEM_TYPE_ADVERT) {
            // 广告动态
            v = inflate(R.layout.item_advertise_holder, parent);
            holder = new AdvertiseHolder(v);
        } else if (viewType == ITEM_TYPE_ARTICLE) {
            // 转载资源，暂不开放
            v = inflate(R.layout.item_status_sourse, parent);
            holder = new AdvertiseHolder(v);
        } else {
            // 普通动态
            v = inflate(R.layout.item_status_holder, parent);
            holder = new StatusHolder(v);
        }

        return holder;
    }

    /**
     * 说说信息展示
     */
    public class StatusHolder extends AbstractRecycleViewHolder<StatusItemEntity> implements View.OnClickListener, View.OnCreateContextMenuListener, CommentAdapter.CommentCallback, ExpandableTextView.onClickActionListenner, StatusDetailContract.View2 {
        /**
         * These initializers run after super(itemView) returns, so each view is looked up once per
         * holder rather than on every bind.
         */
        private CircleImageView img_creatorHeadIcon = findView(R.id.img_creator_head_icon);
        private TextView txt_statusCreatorUserName = findView(R.id.txt_creator_name);
        private TextView txt_screen = findView(R.id.txt_screen);
        private TextView txt_top = findView(R.id.txt_top);
        private TextView txt_statusPublishTime = findView(R.id.txt_publish_time);

        private ExpandableTextView txt_statusContent = findView(R.id.txt_status_content);
        private RecyclerView rcv_picture = findView(R.id.rcv_picture);

        private ImageView img_likeIcon = findView(R.id.img_like_icon);
        private TextView txt_commentNumber = findView(R.id.txt_comment_number);
        private TextView txt_likeNumber = findView(R.id.txt_like_number);

        private RecyclerView rcv_comments = findView(R.id.rcv_comments);

        private AsyncImageView img_picture = findView(R.id.img_picture);

        private View view_videoCover = findView(R.id.view_video_cover);
        private AsyncImageView img_videoCover = findView(R.id.img_video_cover);


        private TextView txt_statusCreatorTag = findView(R.id.txt_creator_description);
        private ImageView img_teacherIcon = findView(R.id.img_teacher_icon);
        private TextView txt_moreComments = findView(R.id.txt_more_comments);

        /**
         * Created once per holder and reused; its data is replaced each time a status with two or
         * more pictures is bound.
         */
        private StatusPictureAdapter pictureAdapter;
        private CommentAdapter commentAdapter;

        /**
         * One presenter per holder, re-pointed at each newly bound item through setStatusItem; its
         * results come back through the View2 callbacks further down.
         */
        private StatusDetailContract.Presenter mPresenter;

        /**
         * statusId of the last item whose teacher icon was set, so the role check runs only when
         * the holder is rebound to a different status.
         */
        private String cacheStatusId;

        /**
         * Last bound item, read by shieldStatus and onShareStateCheck.
         */
        private StatusItemEntity mStatusItem;

        /**
         * Registers this holder as the content's expand-click and context-menu listener and as the
         * comment adapter's callback, then creates a presenter that reports back to this holder.
         */
        public StatusHolder(View itemView) {
            super(itemView);


            txt_statusContent.setOnclickActionListenner(this);
            commentAdapter = new CommentAdapter(getContext());
            commentAdapter.attachToRecyclerView(rcv_comments);
            commentAdapter.setCommentCallback(this);

            pictureAdapter = new StatusPictureAdapter(getContext());
            // Caps the grid at nine pictures, matching the 3×3 layout chosen in invalid.
            pictureAdapter.setMaxShowCount(9);

            txt_statusContent.setOnCreateContextMenuListener(this);
            mPresenter = new StatusDetailPresenter(this);
        }

        /**
         * Fills every view from item. A null item or creator is logged and skipped, which leaves
         * whatever the recycled holder showed before.
         */
        @Override
        protected void invalid(StatusItemEntity item) {

            if (null == item || null == item.creator) {
                LogUtil.debug("status is null %s", item);
                return;
            }

            mStatusItem = item;
            mPresenter.setStatusItem(mStatusItem);

            // Listeners are set again on every bind; setting the same listener twice has no
            // further effect.
            view_videoCover.setOnClickListener(this);
            img_picture.setOnClickListener(this);

            findView(R.id.view_likeMenu).setOnClickListener(this);
            findView(R.id.view_commentMenu).setOnClickListener(this);
            findView(R.id.view_shareMenu).setOnClickListener(this);

            findView(R.id.view_action).setOnClickListener(this);

            txt_statusPublishTime.setText(DateUtils.formatRelativeTime(item.createTime));

            // 头像显示
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_head_default)
                    .skipMemoryCache(true)
                    .error(R.mipmap.icon_head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Memory caching is skipped while every variant stays on disk. A blank profile loads
            // the default icon directly, while a non-blank one goes through CdnUrl.toCdnUrl. Both
            // branches are cast to Object so that one load overload serves both a String and a
            // resource id.
            Glide.with(StatusAdapter.this.context).applyDefaultRequestOptions(options)
                    .load(StringUtil.isNotBlank(item.creator.profile) ?
                            (Object) CdnUrl.toCdnUrl(item.creator.profile) : (Object) R.mipmap.icon_head_default)
                    .into(img_creatorHeadIcon);
            txt_statusCreatorUserName.setText(item.creator.name);
            txt_statusCreatorTag.setText(item.creator.tag);
            // The shield label appears only for "T" and only on shielded items; its text is
            // cleared when the item is not shielded.
            if ("T".equals(appType)) {
                txt_screen.setVisibility(item.isShield ? View.VISIBLE : View.GONE);
                txt_screen.setText(item.isShield ? ResourceUtils.getString(R.string.screen_yes) : "");
            } else {
                txt_screen.setVisibility(View.GONE);
            }
            txt_top.setVisibility(item.isTop ? View.VISIBLE : View.GONE);
            // A blank topic or blank content becomes a single space rather than an empty string.
            // topicName.length() tells the widget how many leading characters belong to the topic:
            // if the formatted topic is 6 characters long, characters 0–5 are the topic and the
            // content starts at index 6.
            String topicName = StringUtil.isBlank(item.topic) ? " " : String.format(ResourceUtils.getString(R.string.topic_name), item.topic);
            String statusContent = StringUtil.isBlank(item.content) ? " " : StringUtil.normalizeNewlines(item.content);
            txt_statusContent.setText(topicName + statusContent, getIndex(), topicName.length());
            txt_statusContent.setVisibility(StringUtil.isBlank(topicName + statusContent) ? View.GONE : View.VISIBLE);

            // The badge shows for teacher, administrator and leader creators and is hidden for
            // every other role.
            if (!item.statusId.equals(cacheStatusId)) {
                UserType creatorType = UserType.parse(item.creator.role);
                switch (creatorType) {
                    case TEACHER:
                    case ADMINISTRATOR:
                    case KINDERGARTEN_LEADER:
                        img_teacherIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        img_teacherIcon.setVisibility(View.GONE);
                        break;
                }

                cacheStatusId = item.statusId;
            }

            // 照片展示模块
            int pictureCount = item.pictures.size();
            // Zero pictures hide both views, exactly one uses img_picture, and two or more go into
            // the grid. Two or four pictures get 2 columns (2×1, 2×2); any other count gets 3, so
            // 3 fills one row, 5 gives 3+2 and 9 gives 3×3.
            if (pictureCount < 1) {
                rcv_picture.setVisibility(View.GONE);
                img_picture.setVisibility(View.GONE);
            } else if (pictureCount > 1) {
                // The shared list is cleared before refilling, so pictures from a previously bound
                // status never stay in the grid.
                pictureAdapter.getDataSource().clear();
                pictureAdapter.getDataSource().addAll(item.pictures);

                int span = (pictureCount == 2 || pictureCount == 4) ? 2 : 3;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), span);
                rcv_picture.setLayoutManager(gridLayoutManager);
                rcv_picture.setAdapter(pictureAdapter);

                rcv_picture.setVisibility(View.VISIBLE);
                img_picture.setVisibility(View.GONE);
            } else {
                img_picture.setVisibility(View.VISIBLE);
                // Only index 0 is read here, which holds because this branch runs only when the
                // size is exactly 1.
                img_picture.setAsyncLoadingUrl(item.pictures.get(0));
                rcv_picture.setVisibility(View.GONE);
            }

            // 视频展示模块
            if (StringUtil.isNotBlank(item.videoCover)) {
                view_videoCover.setVisibility(View.VISIBLE);
                img_videoCover.setAsyncLoadingUrl(item.videoCover);
            } else {
                view_videoCover.setVisibility(View.GONE);
            }

            //说说点赞显示
            txt_commentNumber.setText(NumUtils.getNum(item.commentCount));
            txt_likeNumber.setText(NumUtils.getNum(item.favoriteCount));
            img_likeIcon.setImageResource(item.isFavorite ? R.mipmap.icon_like_on : R.mipmap.icon_like_off);

            // Comments are hidden and cleared first so a recycled holder never shows another
            // status's comments; at most the first three are listed.
            rcv_comments.setVisibility(View.GONE);
            commentAdapter.getDataSource().clear();
            //说说评论
            if (ListUtils.size(item.comments) > 0) {
                rcv_comments.setVisibility(View.VISIBLE);
                commentAdapter.getDataSource().addAll(ListUtils.takeFirst(item.comments, 3));
                commentAdapter.notifyDataSetChanged();
            }

            //查看更多评论
            String moreCommentsTip = String.format(ResourceUtils.getString(R.string.check_more_status_comment), item.commentCount);
            txt_moreComments.setText(moreCommentsTip);
            txt_moreComments.setVisibility(item.commentCount > commentAdapter.getDataSource().size() ? View.VISIBLE : View.GONE);
        }

        /**
         * Ignores a repeat click on the same view within 500 ms, then dispatches on the clicked
         * view's id.
         */
        @Override
        public void onClick(View v) {
            if (ViewUtils.isThrottled(v, 500)) {
                return;
            }

            if (v.getId() == R.id.view_likeMenu) {
                mPresenter.loadFavorite();
            } else if (v.getId() == R.id.view_commentMenu) {
                StatusAdapter.this.view_status.showCommentInput(this, null);
            } else if (v.getId() == R.id.view_shareMenu) {
                mPresenter.checkShareState();
            } else if (v.getId() == R.id.view_action) {
                //点击屏蔽或者删除图标
                final BottomPopupWindowMenuFragment fragment = new BottomPopupWindowMenuFragment();
                final List<MenuItemEntity> items = new ArrayList<>();
                // 根据当前用户的权限来动态展示
                UserType creatorType = UserType.parse(getEntity().creator.role);
                // The shield entry reads as cancel when the status is already shielded, and
                // shieldStatus picks the matching dialog.
                String showContent = ResourceUtils.getString(getEntity().isShield ? R.string.statue_title_cancel : R.string.statue_title);
                if (signInType != null) switch (signInType) {
                    case ADMINISTRATOR:
                    case KINDERGARTEN_LEADER:
                        if (creatorType == UserType.TEACHER || creatorType == UserType.PARENT) {
                            items.add(new MenuItemEntity(MENU_TITLE, showContent));
                            items.add(new MenuItemEntity(MENU_DELETE, ResourceUtils.getString(R.string.statue_delete)));
                        }
                        break;
                    case TEACHER:
                        if (creatorType == UserType.PARENT) {
                            items.add(new MenuItemEntity(MENU_TITLE, showContent));
                            items.add(new MenuItemEntity(MENU_DELETE, ResourceUtils.getString(R.string.statue_delete)));
                        }
                        break;
                }
                if (!getEntity().isFromMe()) {
                    items.add(new MenuItemEntity(MENU_REPORT, ResourceUtils.getString(R.string.statue_report)));
                } else {
                    if (signInType != null) switch (signInType) {
                        case ADMINISTRATOR:
                        case KINDERGARTEN_LEADER:
                        case TEACHER:
                            items.add(new MenuItemEntity(MENU_TITLE, showContent));
                    }
                    items.add(new MenuItemEntity(MENU_DELETE, ResourceUtils.getString(R.string.statue_delete)));
                }
                fragment.setItems(items);
                // Delete goes through a confirmation dialog and reaches the presenter only on the
                // positive button. Report opens ReportInfoActivity with type 1 and this statusId
                // as targetId.
                fragment.setOnMenuItemSelectedListener((index, item) -> {
                    if (item.getKey().equals(MENU_TITLE)) {
                        shieldStatus();
                    } else if (item.getKey().equals(MENU_DELETE)) {
                        YesOrNoBaseFragment deleteFragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.reminder), ResourceUtils.getString(R.string.delete_status_confirm));
                        deleteFragment.setContentGone(View.GONE);
                        deleteFragment.show(((AbstractActivity) StatusAdapter.this.context).getSupportFragmentManager(), "fragment_delete");
                        deleteFragment.setOnPostiveonClick(() -> {
                            mPresenter.deleteStatus();
                            deleteFragment.dismiss();
                        });
                    } else if (item.getKey().equals(MENU_REPORT)) {
                        Intent intent = new Intent(getContext(), ReportInfoActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("targetId", getEntity().statusId);
                        context.startActivity(intent);
                    }
                });
                fragment.setCancelColor(R.color.black);
                // Highlights the delete entry in red by matching its label text.
                fragment.setSelectedItem(ResourceUtils.getString(R.string.statue_delete), Color.RED);
                fragment.show(fragmentManager, "status_action");
            } else if (v.getId() == R.id.view_video_cover) {
                // 进入播放界面，首先判断当前的网络状况
                if (NetworkEvent.isNetworkConnected() && !NetworkEvent.isWifiConnected()) {
                    YesOrNoBaseFragment yesOrNoBaseFragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.is_goon),
                            ResourceUtils.getString(R.string.nowifi_detail),
                            ResourceUtils.getString(R.string.user4G));
                    yesOrNoBaseFragment.show(((AbstractActivity) context).getSupportFragmentManager(),
                            "video_4g_confirm");
                    yesOrNoBaseFragment.setOnPostiveonClick(() -> {
                        goToVideoPlayer();
                        yesOrNoBaseFragment.dismiss();
                    });
                } else {
                    goToVideoPlayer();
                }
            } else if (v.getId() == R.id.img_picture) {
                // Passes a one-element array because this view is shown only when the status has
                // exactly one picture.
                String[] images = {getEntity().pictures.get(0)};
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("dataSource", images);
                getContext().startActivity(intent);
            }
        }

        /**
         * Tapping a comment opens the reply input aimed at it, except on the user's own comments.
         */
        @Override
        public void onCommentClick(StatusCommentEntity item) {
            if (!item.isFromMe()) {
                StatusAdapter.this.view_status.showCommentInput(this, item);
            }
        }

        /**
         * The menu has one entry, so any selection deletes this comment by id. The menu appears
         * only when the holder's context is an AbstractActivity.
         */
        @Override
        public void onCommentLongClick(final StatusCommentEntity item) {
            final BottomPopupWindowMenuFragment fragment = new BottomPopupWindowMenuFragment();
            final List<MenuItemEntity> items = new ArrayList<>();
            items.add(new MenuItemEntity("delete", ResourceUtils.getString(R.string.delete)));
            fragment.setItems(items);
            fragment.setOnMenuItemSelectedListener((index, item1) -> mPresenter.deleteComment(item.commentId));
            Context current = getContext();
            if (null != current && current instanceof AbstractActivity) {
                fragment.show(((AbstractActivity) current).getSupportFragmentManager(), "delete_comment");
            }
        }

        /**
         * Passes both the video URL and its cover URL to the player screen.
         */
        private void goToVideoPlayer() {
            Intent intent = new Intent(getContext(), SimpleVideoPlayerActivity.class);
            intent.putExtra("video_url", getEntity().video);
            intent.putExtra("video_cover_url", getEntity().videoCover);
            getContext().startActivity(intent);
        }

        /**
         * Called by the expandable content view; opens the detail screen for the bound status.
         */
        @Override
        public void onclickAction() {
            Intent intent = new Intent(context, StatusDetailActivity.class);
            intent.putExtra("statusId", getEntity().statusId);
            context.startActivity(intent);
        }

        // 屏蔽状态
        public void shieldStatus() {
            if (context != null && context instanceof AbstractActivity) {
                AbstractActivity activity = (AbstractActivity) context;
                if (mStatusItem.isShield) {
                    YesOrNoBaseFragment dialog = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.cancelyincang_title), ResourceUtils.getString(R.string.cancelyincang));
                    dialog.show(activity.getSupportFragmentManager(), "cancel_shield");
                    dialog.setOnPostiveonClick(() -> {
                        mPresenter.toggleShield();
                        dialog.dismiss();
                    });
                } else {
                    String postnum = mStatusItem.creator.userId.substring(0, 1);
                    String content = UserType.TEACHER.getValue().equals(postnum) ? ResourceUtils.getString(R.string.screen_setail_p) :
                            ResourceUtils.getString(R.string.screen_setail_t);
                    YesOrNoBaseFragment dialog = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.screen_title), content);
                    dialog.show(activity.getSupportFragmentManager(), "shield");
                    dialog.setOnPostiveonClick(() -> {
                        mPresenter.toggleShield();
                        dialog.dismiss();
                    });
                }
            }
        }

        /**
         * Adds a copy entry only when the bound entity has non-blank content, ordered by the
         * holder's position.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (null != entity && StringUtil.isNotBlank(entity.content)) {
                menu.add(StatusAdapter.MENU_COPY_GROUP_ID, StatusAdapter.MENU_COPY_ITEM_ID, getIndex(), ResourceUtils.getString(R.string.copy));
            }
        }

        /**
         * The loading dialog is created as not cancelable and stays until onHideLoading closes it.
         */
        @Override
        public void onShowLoading() {
            ProgressDialogWidget.show(getContext(), false);
        }

        @Override
        public void onHideLoading() {
            ProgressDialogWidget.close();
        }

        /**
         * Re-binds the current entity so presenter changes such as like or shield state show on
         * the card.
         */
        @Override
        public void onNotifyItemChanged() {
            invalid(getEntity());
        }

        /**
         * Removes every entry with this statusId from the shared dataSource. The i-- rechecks the
         * slot the next element shifted into: in [a,b,b,c], removing b at index 1 moves the second
         * b to index 1, which is then examined again.
         */
        @Override
        public void onNotifyStatusRemoved() {
            String statusId = getEntity().statusId;
            for (int i = 0; i < dataSource.size(); i++) {
                if (statusId.equals(dataSource.get(i).statusId)) {
                    dataSource.remove(i);
                    i--;
                }
            }
            notifyDataChanged();
        }

        /**
         * A shielded status only gets a toast. Otherwise sharing uses the platform FragmentManager
         * of the tracked current activity, not the support one.
         */
        @Override
        public void onShareStateCheck(boolean isShield) {
            // 判断说说是否屏蔽
            if (isShield) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.has_screen_cant_do));
            } else {
                android.app.FragmentManager fm = ActivityTracker.getInstance().getCurrentActivity().getFragmentManager();
                ShareHandlerManager.getStatusShareHandler().share(fm, mStatusItem);
            }
        }

        /**
         * Status -5 gets a modal dialog instead of a toast; any other error shows the server
         * message.
         */
        @Override
        public void onRequestError(int status, String message) {
            if (status == -5) {
                YesFragment dialog = new YesFragment("", ResourceUtils.getString(R.string.cannot_say), ResourceUtils.getString(R.string.ok));
                dialog.show(((AbstractActivity) StatusAdapter.this.context).getSupportFragmentManager(), "canNotSay");
                return;
            }

            ToastUtils.showToast(message);
        }
    }

    /**
     * 广告动态展示
     */
    public class AdvertiseHolder extends AbstractRecycleViewHolder<StatusItemEntity> implements View.OnClickListener {
        /**
         * Shows only avatar, name, content, an optional picture and a link hint; there are no
         * counts, comments or action menu.
         */
        private CircleImageView img_creatorHeadIcon = findView(R.id.img_creator_head_icon);
        private TextView txt_statusCreatorUserName = findView(R.id.txt_creator_name);

        private ExpandableTextView txt_statusContent = findView(R.id.txt_status_content);
        private AsyncImageView img_picture = findView(R.id.img_picture);
        private TextView txt_moreComments = findView(R.id.txt_more_comments);
        private String cacheStatusId;

        public AdvertiseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Unlike the status card, the profile value goes to Glide unchanged, without CdnUrl. Here
         * txt_moreComments is visible only when advertLink is non-blank.
         */
        @Override
        protected void invalid(StatusItemEntity item) {

            if (null == item || null == item.creator) {
                LogUtil.debug("status is null %s", item);
                return;
            }

            img_picture.setOnClickListener(this);

            // 头像显示
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_head_default)
                    .skipMemoryCache(true)
                    .error(R.mipmap.icon_head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(StatusAdapter.this.context).applyDefaultRequestOptions(options)
                    .load(StringUtil.isNotBlank(item.creator.profile) ?
                            (Object) item.creator.profile : (Object) R.mipmap.icon_head_default)
                    .into(img_creatorHeadIcon);

            txt_statusCreatorUserName.setText(item.creator.name);
            txt_statusContent.setText(StringUtil.isBlank(item.content) ? " " : StringUtil.normalizeNewlines(item.content), getIndex());
            txt_statusContent.setVisibility(StringUtil.isBlank(item.content) ? View.GONE : View.VISIBLE);
            txt_moreComments.setVisibility(StringUtil.isBlank(item.advertLink) ? View.GONE : View.VISIBLE);

            if (!item.statusId.equals(cacheStatusId)) {
                cacheStatusId = item.statusId;
            }

            // 显示广告图片
            if (StringUtil.isNotBlank(item.advertPicture)) {
                img_picture.setVisibility(View.VISIBLE);
                img_picture.setAsyncLoadingUrl(item.advertPicture);
            } else {
                img_picture.setVisibility(View.GONE);
            }
        }

        /**
         * Uses a 300 ms repeat-click window, shorter than the status card's 500 ms.
         */
        @Override
        public void onClick(View v) {
            if (ViewUtils.isThrottled(v, 300)) {
                return;
            }

            if (v.getId() == R.id.img_picture) {
                String[] url = {getEntity().advertPicture};
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("dataSource", url);
                getContext().startActivity(intent);
            }
        }
    }

}
