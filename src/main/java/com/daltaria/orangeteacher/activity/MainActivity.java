/*
 * Runs the main screen: a bottom bar of five tabs drives a pager of four fragments with touch
 * paging off, and a start-side drawer lists classes. Tab clicks, EventBus events and a
 * push-message intent all end in selectTab, which greys every tab, highlights one and moves the
 * pager; the publish tab opens a popup menu instead. A GetClassEvent refills the drawer from the
 * repository's school, preselects the first entry and saves it to preferences and the home
 * fragment; later drawer clicks take the same save path through selectClass. onCreate logs into
 * IM, starts the push queue, checks for an update and registers for events and network changes,
 * and onDestroy undoes those registrations.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.config.ToastUtil;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.container.LooperViewPager;

import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.eventbus.ChangeTabEvent;
import com.daltaria.orangeshare.eventbus.GetClassEvent;
import com.daltaria.orangeshare.push.PushMessageQueue;
import com.daltaria.orangeshare.eventbus.SelectIndexEvent;
import com.daltaria.orangeshare.ui.main.NewVersionFragment;
import com.daltaria.orangeshare.ui.main.TeacherClassAdapter;
import com.daltaria.orangeshare.ui.weribodialog.PopupMenuUtil;
import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.fragment.ConversationFragment;
import com.daltaria.orangeteacher.fragment.KindergartenFragment;
import com.daltaria.orangeteacher.fragment.KinestheticIntelligenceFragmentTeacher;
import com.daltaria.orangeteacher.fragment.MineFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.type.UserType;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.CheckUpdateEntity;
import com.belvotia.core.data.entity.ClassEntity;
import com.belvotia.core.data.entity.SchoolEntity;
import com.belvotia.core.holder.DiscoverTabEvent;
import com.belvotia.core.module.im.ImManager;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.core.mvp.update.CheckUpdateContract;
import com.belvotia.core.mvp.update.CheckUpdatePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        AbstractActivity.PermissionCallback, AbstractRecycleViewHolderAdapter.ItemPositionClickListener, NetworkEvent.NetworkChangeListener, CheckUpdateContract.CheckUpdateView {

    /**
     * Tab index stored in the saved-state bundle under radioIndexKey and reapplied in
     * onRestoreInstanceState, where values of 4 or more fall back to 0.
     */
    private int savedIndex = 0;
    private final String radioIndexKey = "radioIndex";
    /**
     * Static so openDrawer and closeDrawer work without an instance; it holds the drawer of
     * whichever MainActivity last ran onCreate.
     */
    static DrawerLayout drawerLayout;

    private XRecyclerView classList;
    private TextView noClassText;
    private TextView changeText;
    TeacherClassAdapter classAdapter;

    private RelativeLayout homeTab;
    private RelativeLayout discoverTab;
    private RelativeLayout publishTab;
    private RelativeLayout messageTab;
    private RelativeLayout mineTab;

    private ImageView homeIcon;
    private ImageView discoverIcon;
    private ImageView publishIcon;
    private ImageView messageIcon;
    private ImageView mineIcon;

    private TextView homeLabel;
    private TextView discoverLabel;
    private TextView messageLabel;
    private TextView mineLabel;

    private KindergartenFragment kindergartenFragment;
    private KinestheticIntelligenceFragmentTeacher kinestheticFragment;
    private ConversationFragment conversationFragment;
    private MineFragment mineFragment;
    private FragmentPagerAdapter pagerAdapter;
    private LooperViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab index of the last page shown (0, 1, 3 or 4, since tab 2 never sets it), reapplied when a
     * SelectIndexEvent arrives.
     */
    private int currentIndex = 0;

    private CheckUpdatePresenterImpl presenter;
    private NewVersionFragment newVersionFragment;
    private View noticeView;

    /**
     * Throws NullPointerException if called before onCreate has bound noticeView.
     */
    public void setNoticeVisible(boolean visible) {
        noticeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void getRequestCode(int requestCode) {
        // A request code of -3 ends this app's process outright rather than finishing the
        // activity.
        if (requestCode == -3) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFinishOnTouchOutside(true);
        super.onCreate(savedInstanceState);

        // IM login uses the repository's last user id and IM token and runs before any view is set
        // up.
        ImManager.login(this, DataRepository.getInstance().getLastUserId(), DataRepository.getInstance().getImToken());
        // The signed-in user's pushes that were not yet handled are dispatched again.
        PushMessageQueue.start();
        // Finishes every other activity known to the tracker, leaving this screen on its own.
        ActivityTracker.getInstance().finishOthers(MainActivity.this);


        drawerLayout = findView(R.id.drawer_layout);
        drawerLayout.addDrawerListener(drawerListener);

        changeText = findView(R.id.tv_change);
        changeText.setOnClickListener(this);

        noClassText = findView(R.id.tv_noclass);
        classList = findView(R.id.rcv_list);
        noticeView = findView(R.id.notice);


        homeTab = findView(R.id.rl_1);
        discoverTab = findView(R.id.rl_2);
        publishTab = findView(R.id.rl_3);
        messageTab = findView(R.id.rl_4);
        mineTab = findView(R.id.rl_5);

        homeIcon = findView(R.id.iv_1);
        discoverIcon = findView(R.id.iv_2);
        publishIcon = findView(R.id.iv_3);
        messageIcon = findView(R.id.iv_4);
        mineIcon = findView(R.id.iv_5);

        homeLabel = findView(R.id.tv_1);
        discoverLabel = findView(R.id.tv_2);
        messageLabel = findView(R.id.tv_4);
        mineLabel = findView(R.id.tv_5);

        homeTab.setOnClickListener(this);
        discoverTab.setOnClickListener(this);
        publishTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        viewPager = findView(R.id.view_pager);

        kindergartenFragment = new KindergartenFragment();
        kinestheticFragment = new KinestheticIntelligenceFragmentTeacher();
        conversationFragment = new ConversationFragment();
        mineFragment = new MineFragment();
        fragments.add(kindergartenFragment);
        fragments.add(kinestheticFragment);
        fragments.add(conversationFragment);
        fragments.add(mineFragment);
        // Pager pages are positions 0 to 3 of fragments while tabs are numbered 0 to 4, so
        // selectTab maps tab 3 to page 2 and tab 4 to page 3.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // With touch off, only selectTab changes pages; an offscreen limit equal to the fragment
        // count keeps all four pages alive once created.
        viewPager.setTouchEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        // The index read here is applied later by onRestoreInstanceState; onCreate itself always
        // starts on tab 0.
        if (savedInstanceState != null) {
            savedIndex = savedInstanceState.getInt(radioIndexKey);
        }

        classAdapter = new TeacherClassAdapter(this, classList);
        classList.setLoadingMoreProgressStyle(22);
        // Pull-to-refresh and load-more are both off, so the list changes only in onGetClassEvent.
        classList.setPullRefreshEnabled(false);
        classList.setLoadingMoreEnabled(false);

        classAdapter.setOnItemClickPositionListener(this);

        newVersionFragment = new NewVersionFragment();

        presenter = new CheckUpdatePresenterImpl(this);
        // showUpdate is this view's callback for displaying an available update.
        presenter.checkUpdate();
        selectTab(0);
        // Registration comes after the views and adapter exist because the handlers use them; the
        // direct onConnectivityChanged(true) call fetches the current user once at start-up.
        EventBus.getDefault().register(this);
        NetworkEvent.addListener(this);
        this.onConnectivityChanged(true);
    }

    @Override
    public void showUpdate(CheckUpdateEntity entity) {
        newVersionFragment.setContent(entity.content);
        newVersionFragment.setDownloadUrl(entity.downLoadLink);
        // Content and link are refreshed on every result, but the dialog is shown only when not
        // already visible, so repeated results don't stack dialogs.
        if (!newVersionFragment.isVisible()) {
            newVersionFragment.show(getFragmentManager(), "newVersion");
        }
    }

    // Moves the main content along with the sliding drawer.
    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // Child 0 is the main content; it shifts by drawer width times offset, e.g. a 300 px
            // drawer at offset 0.5 moves it 150 px.
            ViewCompat.setTranslationX(drawerLayout.getChildAt(0),
                    drawerView.getWidth() * slideOffset);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat clicks on the same view are dropped before any tab changes.
        if (ViewUtils.isThrottled(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_1:
                selectTab(0);
                break;
            case R.id.rl_2:
                selectTab(1);
                break;
            case R.id.rl_3:
                // Teachers whose school has no classes get a toast instead of the publish menu;
                // other user types, or a missing local user, reach the menu.
                UserInformationEntity entity = DataRepository.getInstance().getLocalUser();
                if (null != entity
                        && entity.getUserType() == UserType.TEACHER
                        && DataRepository.getInstance().getSchool().classesIsEmpty()) {
                    ToastUtil.showToast(R.string.no_classes);
                }else {
                    selectTab(2);
                }
                break;
            case R.id.rl_4:
                selectTab(3);
                break;
            case R.id.rl_5:
                selectTab(4);
                break;
        }
    }

    /**
     * Greys the four tabs that have labels; the publish icon is never changed anywhere in this
     * class, so it is left out.
     */
    private void resetTabIcons() {
        homeIcon.setImageResource(R.mipmap.icon_home_off);
        homeLabel.setTextColor(ResourceUtils.getColor(R.color.color_font_gray_99));

        discoverIcon.setImageResource(R.mipmap.icon_discrover_off);
        discoverLabel.setTextColor(ResourceUtils.getColor(R.color.color_font_gray_99));

        messageIcon.setImageResource(R.mipmap.icon_message_off);
        messageLabel.setTextColor(ResourceUtils.getColor(R.color.color_font_gray_99));

        mineIcon.setImageResource(R.mipmap.icon_mine_off);
        mineLabel.setTextColor(ResourceUtils.getColor(R.color.color_font_gray_99));
    }

    /**
     * Two back presses within 800 ms exit; a first press, or one after a longer gap, only records
     * the time and shows a hint.
     */
    private long lastBackPressTime = 0;
    private long backPressInterval = 800;

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime > backPressInterval) {
            lastBackPressTime = time;
            ToastUtil.showToast(R.string.press_back_again_exit);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tab 2 opens the publish popup anchored on its icon but leaves currentIndex and the page
     * unchanged, and since the reset above has already run, no tab stays highlighted; any index
     * outside 0 to 4 only resets the highlights.
     */
    private void selectTab(int page) {
        resetTabIcons();
        switch (page) {
            case 0:
                currentIndex = 0;
                homeIcon.setImageResource(R.mipmap.icon_home_on);
                homeLabel.setTextColor(ResourceUtils.getColor(R.color.color_title));
                if (kindergartenFragment == null) {
                    kindergartenFragment = new KindergartenFragment();
                }
                viewPager.setCurrentItem(0);
                break;
            case 1:
                currentIndex = 1;
                discoverIcon.setImageResource(R.mipmap.icon_discrover_on);
                discoverLabel.setTextColor(ResourceUtils.getColor(R.color.color_title));
                if (kinestheticFragment == null) {
                    kinestheticFragment = new KinestheticIntelligenceFragmentTeacher();
                }
                viewPager.setCurrentItem(1);
                break;
            case 2:
                PopupMenuUtil.getInstance()._show(this, publishIcon);
                break;
            case 3:
                currentIndex = 3;
                messageIcon.setImageResource(R.mipmap.icon_message_on);
                messageLabel.setTextColor(ResourceUtils.getColor(R.color.color_title));
                if (conversationFragment == null) {
                    conversationFragment = new ConversationFragment();
                }
                // Tab 3 shows pager page 2 because the publish tab has no page.
                viewPager.setCurrentItem(2);
                break;
            case 4:
                currentIndex = 4;
                mineIcon.setImageResource(R.mipmap.icon_mine_on);
                mineLabel.setTextColor(ResourceUtils.getColor(R.color.color_title));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Throws NullPointerException if no MainActivity has been created yet.
     */
    public static void openDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public static void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Clicking the class that is already selected does nothing; otherwise the selection moves to
     * the clicked row, the list redraws, the choice is saved and the drawer closes.
     */
    public void selectClass(ClassEntity classEntity, int position) {
        if (!classEntity.isSelect) {
            // Every flag is cleared first so only one row stays selected.
            ListUtils.forEachItem(classAdapter.getDataSource(), entity -> entity.isSelect = false);
            classAdapter.getDataSource().get(position).isSelect = true;
            classAdapter.notifyDataChanged();
            saveSelectedClass(classEntity);
            closeDrawer();
        }
    }

    private void saveSelectedClass(final ClassEntity classEntity) {
        // A null entry is passed to the home fragment as is.
        if (kindergartenFragment != null) {
            kindergartenFragment.showClass(classEntity);
        }
        PrefsHelper prefsEditor = PrefsHelper.getInstance();
        String id = "";
        String name = "";
        if (classEntity != null) {
            // The school-wide entry is stored with an empty id, and null stores an empty id and
            // name; e.g. a school entry named X saves id "" and name X.
            id = classEntity.isSchool ? "" : classEntity.id;
            name = classEntity.name;
        }
        prefsEditor.putString("key_selected_class_id", id);
        prefsEditor.putString("key_selected_class_name", name);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedIndex = savedInstanceState.getInt(radioIndexKey);
        }
        // Clamps 4 or more to 0, so tab 4 itself is restored as tab 0.
        savedIndex = savedIndex < 4 ? savedIndex : 0;
        selectTab(savedIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the base class's permissionFlag is set, the permission group is requested again on
        // every resume.
        if (permissionFlag) {
            setBackPermission(this);
            PermissionUtil.requestPermissionGroup(this, mPermissionGrant, 2);
        }
        // Runs on each resume, including the first one after onCreate.
        presenter.checkLoginState();

    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only savedIndex is written; currentIndex is not saved.
        outState.putInt(radioIndexKey, savedIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's view, closes the permission dialog and unregisters from
        // EventBus and network changes.
        presenter.detachView();
        PermissionUtil.dismissDialog();
        EventBus.getDefault().unregister(this);
        NetworkEvent.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassEvent(GetClassEvent event) {
        List<ClassEntity> classEntityList = DataRepository.getInstance().getSchool().classes;
        // A null class list is treated as empty.
        if (classEntityList == null) {
            classEntityList = new ArrayList<>();
        }

        UserType userType = DataRepository.getInstance().getLocalUser().getUserType();
        // Leaders and administrators get an extra first entry for the whole school, with id "0"
        // and isSchool set, which saveSelectedClass stores as an empty id.
        if (userType == UserType.KINDERGARTEN_LEADER || userType == UserType.ADMINISTRATOR) {

            SchoolEntity entityList = DataRepository.getInstance().getSchool();
            if (entityList != null) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.name = entityList.name;
                classEntity.id = "0";
                classEntity.isSchool = true;
                classEntityList.add(0, classEntity);
            }
        }

        // The first entry, which is the school entry when one was added, becomes selected and
        // saved; with no entries the list is hidden, the empty text shown and the saved selection
        // cleared.
        if (ListUtils.isNotEmpty(classEntityList)) {
            for (ClassEntity entity : classEntityList) {
                entity.isSelect = false;
            }
            classEntityList.get(0).isSelect = true;

            classAdapter.getDataSource().clear();
            classAdapter.getDataSource().addAll(classEntityList);
            classAdapter.notifyDataChanged();

            classList.setVisibility(View.VISIBLE);
            noClassText.setVisibility(View.GONE);
            saveSelectedClass(classEntityList.get(0));
        } else {
            classList.setVisibility(View.GONE);
            noClassText.setVisibility(View.VISIBLE);
            saveSelectedClass(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscoverTabEvent event) {
        selectTab(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabEvent(ChangeTabEvent event) {
        selectTab(event.getIndex());
    }

    @Override
    public void onItemPositionClick(Object item, int position) {
        // The class adapter's items are ClassEntity, and the position is the adapter row used by
        // selectClass.
        selectClass((ClassEntity) item, position);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // On connect with a signed-in user, reloads the current user on an IO thread with results
        // on the main thread; the value is ignored and failures are only logged, and a disconnect
        // does nothing.
        if (connected) {
            if (DataRepository.getInstance().isSignedIn()) {
                DataRepository.getInstance().getCurrentUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userInformation -> {
                            // The result is not used here.
                        }, new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException error) {
                                LogUtil.error("request user information %s", error.toString());
                            }
                        });
            }
        }
    }

    @Override
    public void onNetworkTypeChanged(boolean connected) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelecetIndexEvent(SelectIndexEvent indexEvent) {
        // Reapplies the last page's tab, restoring its highlight after something like the publish
        // tab has greyed every tab.
        selectTab(currentIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with a non-blank Pushmessage extra jumps to the message tab (tab 3, pager
        // page 2).
        if (null != intent && StringUtil.isNotBlank(intent.getStringExtra("Pushmessage"))) {
            selectTab(3);
        }
    }
}
