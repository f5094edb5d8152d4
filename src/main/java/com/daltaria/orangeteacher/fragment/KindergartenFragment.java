package com.daltaria.orangeteacher.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.adapter.ViewPagerAdapter;
import cn.alviro.xui.config.ToastUtil;
import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.BaseRefreshHeader;
import cn.alviro.xui.widget.container.LooperViewPager;

import com.daltaria.orangeshare.activities.StatusOutboxActivity;
import com.daltaria.orangeshare.eventbus.GetClassEvent;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveTeacherEvent;
import com.daltaria.orangeshare.ui.classmanage.ClassManagerActivity;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListTeacherActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeshare.widget.popupwindow.ActionItem;
import com.daltaria.orangeshare.widget.popupwindow.TitlePopup;
import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.activity.SchoolCameraDevicesListActivity;
import com.daltaria.orangeteacher.activity.SchoolManagerActivity;
import com.daltaria.orangeteacher.adapter.HomeTeacherMenuAdapter;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.ClassEntity;
import com.belvotia.core.data.entity.NoticeUnReadTotalEntity;
import com.belvotia.core.data.entity.SchoolEntity;
import com.belvotia.core.data.type.UserType;
import com.belvotia.core.event.AskForLeaveChangeEvent;
import com.belvotia.core.presenter.kindergarten.KindergartenContract;
import com.belvotia.core.presenter.kindergarten.KindergartenPresenterImpl;
import com.belvotia.core.notice.unread.UnreadTotalContract;
import com.belvotia.core.notice.unread.UnreadTotalPresenterImpl;
import com.belvotia.core.ui.alpha.AlphaRelativeLayout;
import com.belvotia.core.ui.tint.TintUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.webview.AgentWebViewActivity;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 幼儿园fragment
 */

public class KindergartenFragment extends AbstractV4Fragment implements View.OnClickListener, PopupWindow.OnDismissListener, AbstractRecycleViewHolderAdapter.ItemClickListener, TitlePopup.OnItemOnClickListener,
        KindergartenContract.KindergartenView, UnreadTotalContract.UnreadTotalView
        , com.scwang.smartrefresh.layout.c.d_2 {
    List<View> bannerViews = new ArrayList<>();
    public KindergartenContract.KindergartenPresenter homePresenter;
    private UnreadTotalContract.UnreadTotalPresenter teacherPresenter = new UnreadTotalPresenterImpl(this);

    private View headView;
    private ImageView rightIconView;
    private TextView titleText;
    private TextView userNameText;
    private AlphaRelativeLayout headRightMenu;
    private AlphaRelativeLayout rightMenu;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView menuRecycler;
    private HomeTeacherMenuAdapter menuAdapter;
    private ImageView failIconView;
    private TextView failNumText;
    private TextView schoolNumText;
    private TitlePopup titlePopup;
    private LooperViewPager bannerPager;
    private CircleIndicator bannerIndicator;
    private ViewPagerAdapter bannerAdapter;
    private ClassEntity classEntity;
    private UserInformationEntity userInfo;

    public final int teacherAttendCode = 1;
    public final int teacherLeaveCode = 2;
    public final int attendanceCode = 3;

    public final int schoolManagerCode = 4;

    public final int cameraCode = 5;
    public final int recipeCode = 6;
    public final int websiteCode = 7;

    public final int busCode = 8;

    public final int surveillanceCode = 20;
    public final int askLeaveCode = 21;
    public final int timetableCode = 22;
    public final int teacherAttendWebCode = 23;
    public final int classManagerCode = 24;
    public final int leaderInspectCode = 25;//园长巡查
    public final int teacherInspectCode = 26;//教师巡查

    private UserType userType;
    private boolean haveApply = false;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean needSaveInstanceState() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskForLeaveChangeEvent(AskForLeaveChangeEvent event) {
        loadClassData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (ViewUtils.isThrottled(v)) {
            return;
        }

        SchoolEntity school = DataRepository.getInstance().getSchool();

        switch (v.getId()) {
            case R.id.rl_right_menu://校园通知
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.no_classes));
                    return;
                }
                startActivity(new Intent(getAttachedActivity(), SchoolNoticeReceivedActivity.class));
                break;
            case R.id.rl_head_left:
                MainActivity.openDrawer();
                break;
            case R.id.rl_head_right_menu:
                startActivity(new Intent(getActivity(), StatusOutboxActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        teacherPresenter.detachView();
        homePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();
        headView = findView(R.id.view_head);
        titleText = findView(R.id.txt_head_title);
        headView.setOnClickListener(this);
        rightMenu = findView(R.id.rl_right_menu);
        rightMenu.setOnClickListener(this);
        menuRecycler = findView(R.id.rv_menu);
        userNameText = findView(R.id.tv_title);
        headRightMenu = findView(R.id.rl_head_right_menu);
        headRightMenu.setOnClickListener(this::onClick);
        rightIconView = findView(R.id.img_right_icon);
        failIconView = findView(R.id.iv_fail);
        failNumText = findView(R.id.tv_fail_num);
        schoolNumText = findView(R.id.tv_schoolnum);
        refreshLayout = findView(R.id.srl_refresh);
        findView(R.id.rl_head_left).setOnClickListener(this);
        refreshLayout.a(new BaseRefreshHeader(getAttachedActivity()));
        refreshLayout.c(60.0F);
        refreshLayout.b(false);
        refreshLayout.a(this);

        titlePopup = new TitlePopup(getContext(), -2, -2);
        titlePopup.setOnDismissListener(this);
        titlePopup.setItemOnClickListener(this);
        titlePopup.addAction(new ActionItem(getContext(), ResourceUtils.getString(R.string.publish_notice), R.mipmap.sy_icon_notice));
        titlePopup.addAction(new ActionItem(getContext(), ResourceUtils.getString(R.string.photo_and_text_status), R.mipmap.sy_icon_twdt));
        titlePopup.addAction(new ActionItem(getContext(), ResourceUtils.getString(R.string.video_status), R.mipmap.sy_icon_video));

        //初始化banner轮播
        bannerPager = findView(R.id.view_pager);
        bannerIndicator = findView(R.id.indicator);

        //初始化菜单
        menuAdapter = new HomeTeacherMenuAdapter(getContext());
        menuRecycler.setAdapter(menuAdapter);
        GridLayoutManager lm = new GridLayoutManager(getContext(), 4);
        lm.setAutoMeasureEnabled(true);
        menuRecycler.setLayoutManager(lm);
        menuAdapter.setOnItemClickListener(this);

        homePresenter = new KindergartenPresenterImpl(this);
        homePresenter.loadKindergarten();

        EventBus.getDefault().register(this);

        SchoolEntity school = DataRepository.getInstance().getSchool();
        if (school != null) {
            titleText.setText(school.name);
        }

        refreshLayout.h();
        EventBus.getDefault().post(new GetClassEvent());
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
    }

    @Override
    public void onItemClick(Object o) {
        handleMenuClick((HomeTeacherMenuAdapter.MenuItem2) o);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (titlePopup != null && titlePopup.isShowing()) {
            titlePopup.dismiss();
        }
    }

    private void buildMenu(boolean isSchoolNotice) {
        List<HomeTeacherMenuAdapter.MenuItem2> menuList = new ArrayList<>();

        if (isSchoolNotice) {
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(teacherAttendCode, R.drawable.icon_jiaoshikaoqing, ResourceUtils.getString(R.string.teachers_attendance)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(teacherLeaveCode, R.drawable.icon_jiaoshiqingjia, ResourceUtils.getString(R.string.teachers_ask_leave)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(schoolManagerCode, R.drawable.icon_rectangle, ResourceUtils.getString(R.string.kindergarten_manager)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(cameraCode, R.drawable.icon_yuanyoushi, ResourceUtils.getString(R.string.kindergarten_camera)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(recipeCode, R.drawable.icon_shipu, ResourceUtils.getString(R.string.recipes)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(websiteCode, R.drawable.icon_guanwang, ResourceUtils.getString(R.string.kindergarten_web_site)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(busCode, R.drawable.icon_xiaoche, ResourceUtils.getString(R.string.school_bus)));
            menuList.add(new HomeTeacherMenuAdapter.MenuItem2(leaderInspectCode, R.drawable.icon_chenjian, ResourceUtils.getString(R.string.check)));
        } else {
            if (DataRepository.getInstance().getSchool() == null || ListUtils.isEmpty(DataRepository.getInstance().getSchool().classes)) {
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(recipeCode, R.drawable.icon_shipu, ResourceUtils.getString(R.string.recipes)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(websiteCode, R.drawable.icon_guanwang, ResourceUtils.getString(R.string.kindergarten_web_site)));
            } else {
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(recipeCode, R.drawable.icon_shipu, ResourceUtils.getString(R.string.recipes)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(websiteCode, R.drawable.icon_guanwang, ResourceUtils.getString(R.string.kindergarten_web_site)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(surveillanceCode, R.drawable.icon_yuanyoushi, ResourceUtils.getString(R.string.school_network_surveillance_devices)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(busCode, R.drawable.icon_xiaoche, ResourceUtils.getString(R.string.school_bus)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(askLeaveCode, R.drawable.icon_jiaoshiqingjia, ResourceUtils.getString(R.string.ask_leave)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(timetableCode, R.drawable.icon_jiaoxuejihua, ResourceUtils.getString(R.string.kindergarten_timetables)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(attendanceCode, R.drawable.icon_kaoqin, ResourceUtils.getString(R.string.attendance)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(classManagerCode, R.drawable.icon_rectangle, ResourceUtils.getString(R.string.classes_manager)));
                menuList.add(new HomeTeacherMenuAdapter.MenuItem2(teacherInspectCode, R.drawable.icon_chenjian, ResourceUtils.getString(R.string.check)));
            }

        }

        menuAdapter.getDataSource().clear();


        menuAdapter.getDataSource().addAll(menuList);
        menuAdapter.notifyDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadClassData();
        if (classEntity != null && !classEntity.isSchool) {
            homePresenter.loadUserInfo(classEntity.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAskForLeaveTeacherEvent(UnAskForLeaveTeacherEvent event) {
        loadClassData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showBanners(List<BannerEntity> bannerEntities) {

        //停止banner
        bannerPager.stopLooper();

        bannerViews.clear();

        //每个banner生成一个图片页，有链接时点击打开网页
        ListUtils.forEachItem(bannerEntities, banner -> {
            View bannerView = layoutInflater.inflate(R.layout.xui_item_bannerimage, null);
            AsyncImageView imageView = (AsyncImageView) bannerView.findViewById(R.id.xui_img_view);
            imageView.setAsyncLoadingUrl(banner.picture);
            if (StringUtil.isNotBlank(banner.link)) {
                imageView.setOnClickListener(view -> {
                    Intent intent = new Intent(getContext(), AgentWebViewActivity.class);
                    intent.putExtra("web_url", banner.link);
                    getContext().startActivity(intent);
                });
            }
            bannerViews.add(bannerView);
        });

        bannerAdapter = new ViewPagerAdapter(bannerViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);

        //设置banner间隔时间
        bannerPager.setLooperInterval(3000);
        //开启banner
        bannerPager.startLooper();
    }


    @Override
    public void showUserInfo(UserInformationEntity userInformationEntity) {
        userInfo = userInformationEntity;
        if (userInformationEntity != null) {
            userType = userInformationEntity.getUserType();
            userNameText.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer().append(userInformationEntity.name).append("，").append(DateUtils.getGreeting());
            userNameText.setText(buffer.toString());
            if (TextUtils.equals(DateUtils.getGreeting(), "早上好")) {
                TintUtils.setTextIcon(getAttachedActivity(), userNameText, (R.drawable.morning));
            } else if (TextUtils.equals(DateUtils.getGreeting(), "中午好")) {
                TintUtils.setTextIcon(getAttachedActivity(), userNameText, (R.drawable.noon));
            } else if (TextUtils.equals(DateUtils.getGreeting(), "下午好")) {
                TintUtils.setTextIcon(getAttachedActivity(), userNameText, (R.drawable.afternoon));
            } else if (TextUtils.equals(DateUtils.getGreeting(), "晚上好")) {
                TintUtils.setTextIcon(getAttachedActivity(), userNameText, (R.drawable.evening));
            } else {
                userNameText.setCompoundDrawables(null, null, null, null);
            }

        } else {
            userNameText.setVisibility(View.GONE);
        }
    }

    public void showClass(ClassEntity c) {
        classEntity = c;
        if (c != null) {
            if (titleText != null) {
                titleText.setText(TextUtils.isEmpty(c.name) ? "" : c.name);
            }
            if (!c.isSchool) {
                homePresenter.loadUserInfo(c.id);
            }

            buildMenu(classEntity.isSchool);

        } else {
            buildMenu(false);
        }
        loadClassData();
    }

    private void loadClassData() {
        if (classEntity != null && !classEntity.isSchool) {
            teacherPresenter.loadUnreadTotal(classEntity.id);
        } else {
            teacherPresenter.loadUnreadTotal("");
        }
    }

    public void handleMenuClick(HomeTeacherMenuAdapter.MenuItem2 menuItem) {

        SchoolEntity school = DataRepository.getInstance().getSchool();
        String accessToken = DataRepository.getInstance().getAccessToken();

        String schoolId = school != null ? school.id : "0";
        String schoolName = school != null ? school.name : "";

        PrefsHelper ps = PrefsHelper.getInstance();

        switch (menuItem.menuId) {
            case teacherAttendCode://教师考勤
            case teacherAttendWebCode://教师考勤
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                if (userInfo != null) {
                    String url = StringUtils.format("https://h5.school-platform.example/h5_v2_1/teacher_attend?AccessToken={accessToken}&schoolId={schoolId}&userType=T&version={version}&osType={osType}&role={role}&classId={classId}", accessToken, schoolId, AppInfoUtils.getVersionCode(), "ANDROID", userInfo.role);
                    Intent intent = new Intent(getAttachedActivity(), WebViewActivity.class);
                    intent.putExtra("web_site", url);
                    intent.putExtra("head_title", ResourceUtils.getString(R.string.attendance));
                    intent.putExtra("show_header", true);
                    startActivity(intent);
                }
                break;
            case teacherLeaveCode://教师请假
            case askLeaveCode://教师请假
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                Intent intent = new Intent(getActivity(), AskForLeaveListTeacherActivity.class);
                if (classEntity != null && !classEntity.isSchool) {
                    //只有班级的时候，才传classId,否则什么都不用传
                    intent.putExtra("class_id", classEntity.id);
                }
                startActivity(intent);
                break;
            case attendanceCode://考勤管理
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                if (userInfo != null) {
                    String classId = ps.getString("key_selected_class_id");
                    String url = StringUtils.format("https://h5.school-platform.example/h5_v2_1/teacher_attend?AccessToken={accessToken}&schoolId={schoolId}&userType=T&version={version}&osType={osType}&role={role}&classId={classId}", accessToken, schoolId, AppInfoUtils.getVersionCode(), "ANDROID", userInfo.role, classId);
                    Intent intent1 = new Intent(getAttachedActivity(), WebViewActivity.class);
                    intent1.putExtra("web_site", url);
                    intent1.putExtra("head_title", ResourceUtils.getString(R.string.attendance));
                    intent1.putExtra("show_header", true);
                    startActivity(intent1);

                }
                break;
            case schoolManagerCode://幼园管理
                startActivity(new Intent(getAttachedActivity(), SchoolManagerActivity.class));
                break;
            case cameraCode://幼园摄像头
            case surveillanceCode://幼园摄像头
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                startActivity(new Intent(getAttachedActivity(), SchoolCameraDevicesListActivity.class));
                break;
            case recipeCode://学校食谱
                if (userInfo != null) {
                    String recipeUrl = StringUtils.format("https://h5.school-platform.example/h5_v2_1/parent_recipe?schoolId={schoolId}&AccessToken={accessToken}&role={role}&version={version}&osType={osType}", schoolId, accessToken, userInfo.role, AppInfoUtils.getVersionCode(), "ANDROID");
                    Intent intent2 = new Intent(getAttachedActivity(), WebViewActivity.class);
                    intent2.putExtra("web_site", recipeUrl);
                    intent2.putExtra("head_title", ResourceUtils.getString(R.string.recipe));
                    startActivity(intent2);
                }
                break;
            case websiteCode://官网
                if (userInfo != null) {
                    String uid = userInfo.getEncodeUid();
                    Intent websiteIntent = new Intent(getActivity(), WebViewActivity.class);
                    websiteIntent.putExtra("web_site", StringUtils.format("https://h5.school-platform.example/h5_v2_1/tiny_website?schoolId={schoolId}&role={role}&version={version}&osType={osType}&uid={uid}&isShare={isShare}", schoolId, userInfo.role, AppInfoUtils.getVersionCode(), "ANDROID", uid, false));
                    websiteIntent.putExtra("schoolId", schoolId);
                    websiteIntent.putExtra("head_title", schoolName);
                    websiteIntent.putExtra("head_right_isShare", true);
                    startActivity(websiteIntent);
                }
                break;
            case busCode://校车接送
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                startActivity(new Intent(getActivity(), SchoolBusTrackActivity.class));
                break;

            case timetableCode://教学计划
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                if (classEntity != null && userInfo != null) {
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra("web_site", StringUtils.format("https://h5.school-platform.example/h5_v2_1/course_list?version={version}&osType={osType}&role={role}&schoolId={schoolId}&AccessToken={AccessToken}&classId={classId}", AppInfoUtils.getVersionCode(), "ANDROID", userInfo.role, schoolId, accessToken, classEntity.id));
                    i.putExtra("head_title", "教学计划");
                    i.putExtra("show_header", true);

                    startActivity(i);
                }

                break;
            case classManagerCode://班级管理
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtils.showToast(R.string.no_classes);
                    return;
                }
                Intent ClassManagerIntent = new Intent(getActivity(), ClassManagerActivity.class);
                if (classEntity != null) {

                    ClassManagerIntent.putExtra("class_id", classEntity.id);
                    ClassManagerIntent.putExtra("class_name", classEntity.name);
                    ClassManagerIntent.putExtra("isHaveApply", haveApply);
                    startActivity(ClassManagerIntent);
                }

                break;

            case leaderInspectCode:// 园长巡查
                if (userInfo != null) {
                    Intent Intent23 = new Intent(getActivity(), WebViewActivity.class);
                    Intent23.putExtra("web_site", StringUtils.format("https://h5.school-platform.example/h5_v2_1/leader_inspect?AccessToken={AccessToken}&role={role}&version={version}&osType={osType}&schoolId={schoolId}", accessToken, userInfo.role, AppInfoUtils.getVersionCode(), "ANDROID", schoolId));
                    Intent23.putExtra("head_title", ResourceUtils.getString(R.string.check));
                    Intent23.putExtra("show_header", true);
                    Intent23.putExtra("enable_pre", true);
                    startActivity(Intent23);
                }
                break;
            case teacherInspectCode:// 教师巡查
                if (userType == UserType.TEACHER && ListUtils.isEmpty(school.classes)) {
                    ToastUtil.showToast(R.string.no_classes);
                    return;
                }
                if (classEntity != null && userInfo != null) {
                    Intent Intent240 = new Intent(getActivity(), WebViewActivity.class);
                    Intent240.putExtra("web_site", StringUtils.format("https://h5.school-platform.example/h5_v2_1/teacher_inspect?AccessToken={AccessToken}&role={role}&version={version}&osType={osType}&classId={classId}&schoolId={schoolId}", accessToken, userInfo.role, AppInfoUtils.getVersionCode(), "ANDROID", classEntity.id, schoolId));
                    Intent240.putExtra("head_title", ResourceUtils.getString(R.string.check));
                    Intent240.putExtra("show_header", true);
                    Intent240.putExtra("enable_pre", true);
                    startActivity(Intent240);
                }
            default:
                break;
        }

    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        homePresenter.loadKindergarten();
        loadClassData();
    }

    @Override
    public void hideLoading() {
        refreshLayout.g();
    }

    @Override
    public void showError(String error) {
        refreshLayout.g();
    }

    @Override
    public void unReadTotal(NoticeUnReadTotalEntity noticeUnReadTotalEntity) {
        schoolNumText.setVisibility((noticeUnReadTotalEntity != null && noticeUnReadTotalEntity.unreadSchoolNoticeCount > 0) ? View.VISIBLE : View.INVISIBLE);

        if (noticeUnReadTotalEntity != null) {
            final int askForLeaveCount = noticeUnReadTotalEntity.getUnreadLeaveCount();

            //请假菜单的红点
            ListUtils.<HomeTeacherMenuAdapter.MenuItem2>forEachItem(menuAdapter.getDataSource(), item -> {
                if (item.menuId == askLeaveCode || item.menuId == teacherLeaveCode) {
                    item.showNotice = askForLeaveCount > 0 || noticeUnReadTotalEntity.haveBeenApproval > 0;
                }
            });

            menuAdapter.notifyDataChanged();

        }
    }

    @Override
    public void showUnreadCount(int askLeaveCount, boolean haveUncheckLeave) {

    }


    @Override
    public void setHasUnread(boolean hasUnread) {
        haveApply = hasUnread;
        //班级管理、幼园管理菜单的红点
        ListUtils.<HomeTeacherMenuAdapter.MenuItem2>forEachItem(menuAdapter.getDataSource(), item -> {
            if (item.menuId == classManagerCode || item.menuId == schoolManagerCode) {
                item.showNotice = hasUnread;
            }
        });
        menuAdapter.notifyDataChanged();
    }

}
