/*
 * Screen that picks a type value (1 or 2) for one course and submits it. onCreate reads courseId
 * and the starting type from the intent, sets the selector text and detail visibility to match,
 * and registers with a CourseSettingPresenter. The header's right-hand text submits courseSetting
 * together with the school id from DataRepository. On success it posts a
 * DeleteAndChangeTypeCourseEvent carrying courseId and the chosen type, which the list screens use
 * to update publishRange, and then closes; on failure it shows a toast.
 */
package com.daltaria.orangeshare.ui.mycourse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.widget.windowMenu.WindowMenuFragment;
import com.belvotia.core.data.DataRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseSettingActivity extends BaseActivity implements CourseSettingContract.View {
    private TextView tv_detail;
    private TextView tv_select;
    private String courseId;
    /**
     * Current choice: 1 and 2 come from the two menu entries, and 0 when the intent has no TYPE
     * extra. The value is sent in the request and again in the success event.
     */
    private int mSeeType;
    /**
     * Intent extra keys read in onCreate; callers put courseId and the type under these names.
     */
    public static final String COURSE_ID = "courseId";
    public static final String TYPE = "type";

    @Override
    public void courSettingFail(int errorCode, String message) {
        // Codes 10001 to 10004 all show the same cannotdo text. Any other code is turned into text
        // through ErrorCodes. The server message parameter is not used.
        switch (errorCode) {
            case 10001:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10002:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10003:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10004:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            default:
                ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
                break;
        }
    }

    @Override
    public void courSettingSuccess() {
        // mSeeType is read when the reply arrives, so the posted type is the one selected at that
        // moment.
        EventBus.getDefault().post(new DeleteAndChangeTypeCourseEvent(courseId, mSeeType));
        finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getIntent().getStringExtra(COURSE_ID);
        // If the extra is absent the type is 0, neither branch below matches, and the selector
        // keeps its layout text.
        mSeeType = getIntent().getIntExtra(TYPE, 0);
        setTitle(ResourceUtils.getString(R.string.fabusetting));
        txt_headRight.setText(R.string.fabu);
        txt_headRight.setTextColor(getResources().getColor(R.color.color_multi_concat));
        // Clicks arrive in onClick below, which passes them to super first and then checks the
        // view id.
        txt_headRight.setOnClickListener(this);
        tv_detail = findView(R.id.tv_detail);
        tv_select = findView(R.id.tv_select);
        tv_select.setOnClickListener(this);
        if (mSeeType == 1) {
            tv_select.setText(R.string.menu_class);
            tv_detail.setVisibility(View.VISIBLE);
        } else if (mSeeType == 2) {
            tv_select.setText(R.string.menu_mine);
            tv_detail.setVisibility(View.GONE);
        }
        // Registered only after the views exist; onDestroy unregisters before calling super.
        presenter.registerView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.unregisterView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_select) {
            // A new menu with the same two entries is built on each tap.
            WindowMenuFragment fragment = new WindowMenuFragment();
            List<MenuItemEntity> data = new ArrayList<>();
            data.add(new MenuItemEntity(MENU_CLASS, ResourceUtils.getString(R.string.menu_class)));
            data.add(new MenuItemEntity(MENU_MINE, ResourceUtils.getString(R.string.menu_mine)));
            fragment.setMenuData(data);
            fragment.setOnSelectedItemCallback(new WindowMenuFragment.OnSelectedItemCallback() {
                @Override
                public void onSelectedMenuItem(int position, MenuItemEntity item) {
                    // The selected key decides the type: MENU_CLASS sets 1 and shows tv_detail,
                    // while MENU_MINE sets 2 and hides it.
                    if (item.getKey().equals(MENU_CLASS)) {
                        tv_select.setText(R.string.menu_class);
                        mSeeType = 1;
                        tv_detail.setVisibility(View.VISIBLE);
                    } else if (item.getKey().equals(MENU_MINE)) {
                        tv_select.setText(R.string.menu_mine);
                        mSeeType = 2;
                        tv_detail.setVisibility(View.GONE);
                    }
                }
            });
            fragment.show(getSupportFragmentManager(), "menu_who_can_see");
        } else if (v.getId() == R.id.txt_head_right) {
            // The school id text is parsed with Long.parseLong, which throws NumberFormatException
            // if it is null or not numeric.
            String schoolId = DataRepository.getInstance().getSchoolId();
            presenter.courseSetting(courseId,Long.parseLong(schoolId),mSeeType);
        }
    }

    private final String MENU_COUNTRY = "menu_country";
    /**
     * Menu keys that the selection callback compares with equals.
     */
    private final String MENU_CLASS = "menu_class";
    private final String MENU_MINE = "menu_mine";

    /**
     * Created at field initialisation; the view is attached later, in onCreate.
     */
    private CourseSettingContract.Presenter presenter = new CourseSettingPresenter();
}
