/*
 * Shows a full-screen search dialog for courses that queries as the user types, waiting 500 ms
 * after the last keystroke before asking the presenter for the first page. The presenter answers
 * through the view callbacks, which switch between the result list and the empty notice, and
 * append later pages when the list's load-more footer fires. Tapping a result opens its detail
 * screen and closes the dialog. While created, the fragment also listens on the default EventBus,
 * so a course change made elsewhere either reloads the current search or patches the matching rows
 * in place.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.PopupDialogFragmentV4;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligenceAdapter2;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.CourseEntity;

import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 ：搜索课程页面
 */
public class SearchCourseFragment extends PopupDialogFragmentV4 implements SearchCourseContract.View {

    private View view_emptyNotice;
    private XRecyclerView rcv_course;
    private KinestheticIntelligenceAdapter2 adapter;
    /**
     * Created during field initialisation with this fragment as its view, and detached in
     * onDestroy.
     */
    private SearchCourseContract.Presenter presenter = new SearchCoursePresenter(this);
    private EditText edt_input;

    /**
     * Latest text from the input box; load-more and the event-driven reload only run while it is
     * not blank.
     */
    private String keyWord;

    /**
     * One instance is reused for every keystroke, so whichever post is still pending searches with
     * the most recently set keyword.
     */
    private SearcnRunnable searcnRunnable = new SearcnRunnable();

    /**
     * Time of the last non-empty keystroke, used to decide whether the pending search should be
     * cancelled.
     */
    private long lastInputTime = 0;

    /**
     * Course type sent with every query; it stays 0 unless setTypeId is called.
     */
    private long typeId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_course_search;
    }

    /**
     * Appends the next page below the existing rows and ends the footer's loading state.
     */
    @Override
    public void loadMoreSuccess(List<CourseEntity> data) {
        rcv_course.loadMoreComplete();
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
    }

    @Override
    public void noMore() {
        rcv_course.setNoMore(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event) {
        // 类型为 -1 时刷新列表，否则更新对应课程的发布范围
        if (event.getType() == -1) {
            // A reload needs a keyword; it restarts at the first page with courseId 0.
            if (!StringUtil.isBlank(keyWord)) {
                presenter.loadCourse(typeId, 0l, keyWord, false);
            }
        } else {
            // Every row whose courseId matches is updated, not only the first one, and the list is
            // then redrawn once.
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                if (adapter.getDataSource().get(i).courseId.equals(event.getCourseId())) {
                    adapter.getDataSource().get(i).publishRange = event.getType();
                }
            }
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops any old rows and shows the empty notice in place of the list.
     */
    @Override
    public void onEmptyResult() {
        adapter.getDataSource().clear();
        adapter.notifyDataChanged();
        rcv_course.setVisibility(View.GONE);
        view_emptyNotice.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFragmentCreate(ViewFinder viewFinder) {
        rcv_course = viewFinder.findView(R.id.rcv_course);
        view_emptyNotice = viewFinder.findView(R.id.view_empty_notice);
        edt_input = viewFinder.findView(R.id.edt_input);

        String appType = DataRepository.getInstance().getAppType();
        // App type "T" picks one hint string; any other value, including null, picks the other.
        edt_input.setHint("T".equals(appType) ? ResourceUtils.getString(R.string.search_kc) : ResourceUtils.getString(R.string.search_kc_parent));

        view_emptyNotice.setVisibility(View.VISIBLE);
        adapter = new KinestheticIntelligenceAdapter2(getContext(), rcv_course);
        // Pull-to-refresh stays off; load-more stays off until onLoadCourseSuccess turns it on for
        // a non-empty list.
        rcv_course.setPullRefreshEnabled(false);
        rcv_course.setLoadingMoreEnabled(false);
        rcv_course.setLoadingMoreProgressStyle(22);
        rcv_course.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (!StringUtil.isBlank(keyWord)) {
                    // Passing isLoadMore true keeps the presenter's page counter and routes the
                    // result to loadMoreSuccess, which appends rather than replaces.
                    presenter.loadCourse(typeId, 0l, keyWord, true);
                }

            }
        });
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener<CourseEntity>() {
            @Override
            public void onItemClick(CourseEntity courseEntity) {
                // Opens the detail screen with the tapped course's fields, then closes the search
                // dialog.
                KinestheticIntelligenceDetailActivity
                        .launch(getActivity(), courseEntity.courseId, courseEntity.courseTypeId, courseEntity.publishId, courseEntity.title, courseEntity.cover,
                                courseEntity.publishRange, courseEntity.publishRole);
                dismiss();
            }
        });

        viewFinder.findView(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        edt_input.addTextChangedListener(watcher);

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            keyWord = edt_input.getText().toString();
            // Clearing the box cancels any pending search and empties the list, showing neither
            // the empty notice nor a footer.
            if (TextUtils.isEmpty(keyWord)) {
                ThreadUtil.getHandler().removeCallbacks(searcnRunnable);
                adapter.getDataSource().clear();
                view_emptyNotice.setVisibility(View.GONE);
                rcv_course.setVisibility(View.VISIBLE);
                adapter.notifyDataChanged();

                rcv_course.setNoFootView();
            } else {
                long time = System.currentTimeMillis();
                searcnRunnable.setKeyWorld(keyWord);
                // Example: typing 'a' at t=0 posts a search due at t=500. Typing 'b' at t=200
                // falls inside 500 ms, so that post is removed and a new one fires near t=700 with
                // "ab". A gap of 500 ms or more skips the removal.
                if ((time - lastInputTime) < 500) {
                    ThreadUtil.getHandler().removeCallbacks(searcnRunnable);
                }
                ThreadUtil.getHandler().postDelayed(searcnRunnable, 500);
                lastInputTime = System.currentTimeMillis();
            }
        }
    };

    @Override
    public void onLoadCourseFailed(int errorCode, String errorMessage) {
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, errorMessage));
    }

    @Override
    public void onLoadCourseSuccess(List<CourseEntity> data) {
        // A non-empty result replaces all rows. An empty one only shows the empty notice and
        // leaves the adapter's rows as they were.
        if (ListUtils.isNotEmpty(data)) {
            rcv_course.setVisibility(View.VISIBLE);
            view_emptyNotice.setVisibility(View.GONE);

            rcv_course.refreshComplete();
            adapter.getDataSource().clear();
            adapter.getDataSource().addAll(data);
            adapter.notifyDataChanged();
        } else {
            rcv_course.setVisibility(View.GONE);
            view_emptyNotice.setVisibility(View.VISIBLE);
        }

        // The load-more footer is enabled only while the adapter holds rows.
        rcv_course.setLoadingMoreEnabled(!adapter.getDataSource().isEmpty());
    }

    @Override
    public void onLoadMoreCourseFailed(int errorCode, String message) {
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode, message));
        rcv_course.loadMoreComplete();
    }

    @Override
    public void onLoadMoreCourseSuccess(List<CourseEntity> result) {
        adapter.getDataSource().addAll(result);
        adapter.notifyDataChanged();
        rcv_course.loadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to fill the screen over the search-bar background colour.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.color_contact_search_nav_background)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes((WindowManager.LayoutParams) params);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window interact with the soft
        // keyboard.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        edt_input.setFocusableInTouchMode(true);
        edt_input.requestFocus();
        // The keyboard is requested from a posted runnable so it runs after the focus request, on
        // the view's message queue.
        edt_input.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edt_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_input, 0);
            }
        });
    }

    /**
     * Debounced search task posted by the text watcher. Each run asks for the first page of
     * results for the stored keyword and typeId, with courseId 0.
     */
    class SearcnRunnable implements Runnable {
        private String keyWorld;

        @Override
        public void run() {
            if (typeId == 0l) {
                presenter.loadCourse(0l, 0l, keyWorld, false);
            } else {
                presenter.loadCourse(typeId, 0l, keyWorld, false);
            }
        }

        public void setKeyWorld(String keyWorld) {
            this.keyWorld = keyWorld;
        }
    }

    /**
     * Sets the course type used by every later query, reload and load-more.
     */
    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }
}
