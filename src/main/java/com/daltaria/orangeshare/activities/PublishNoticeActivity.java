/*
 * Composes and sends a notice made of a title, body text, up to ten pictures, a recipient range of
 * either classes or teachers, and a device-sync switch shown only to some roles. On create it
 * restores the current user's stored draft in showInit, and the range comes from
 * NoticeRangeActivity through startActivityForResult and onActivityResult. Sending goes through
 * the presenter, whose outcome arrives via the View2 callbacks for loading, progress, error and
 * success. Leaving by the back key or the header icon runs saveNoticeData, which either finishes
 * at once or asks whether to keep the draft. Range state lives in two list pairs kept in step:
 * t_classes/t_teachers travel to the picker and into the draft, while
 * mSelectedClasses/mSelectedTeachers supply the ids that are sent.
 */
package com.daltaria.orangeshare.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.SelectedPictureAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.ui.base.YesOrNoBaseFragment;
import com.daltaria.orangeshare.widget.dialog.ProgressDialogWidget;
import com.belvotia.core.data.DataPlaceholder;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ClassEntity;
import com.belvotia.core.data.entity.NoticeCacheEntity;
import com.belvotia.core.data.entity.NoticeCacheEntity_Table;
import com.belvotia.core.data.entity.TeacherEntity;
import com.belvotia.core.send.NoticePresenterImpl;
import com.belvotia.core.send.SendContract;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class PublishNoticeActivity extends BaseActivity implements SendContract.View2 {
    /**
     * Passed to the picture adapter's setMaxCount in onCreate.
     */
    public static final int MAX_PICTURES = 10;
    /**
     * Request code for the range picker. onActivityResult only reads range data when the request
     * code matches this value.
     */
    public final int RESULT_CODE_RANGE = 190;

    protected SendContract.Presenter mPresenter;

    protected SelectedPictureAdapter mPictureAdapter;

    protected EditText edt_title;
    protected EditText edt_content;
    protected XRecyclerView rcv_pictures;


    private TextView txt_classRange;
    private Switch switch_syncDevices;

    private View view_syncDevices;
    private View view_recyclerViewHeader;
    private TextView txt_count;
    /**
     * Draft row loaded in showInit for the last user id, or null when none exists. onSendSucceed
     * deletes it after a successful send.
     */
    public NoticeCacheEntity noticeCacheEntity;
    /**
     * Source of the class ids handed to the presenter on send. It mirrors t_classes after every
     * pick and after a draft is restored.
     */
    private List<ClassEntity> mSelectedClasses = new ArrayList<>();
    private List<TeacherEntity> mSelectedTeachers = new ArrayList<>();
    /**
     * Length cap given to InputLengthWatcher and shown as the denominator of the counter, e.g.
     * "0/2000".
     */
    private int INPUT_MAX_COUNT = 2000;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_publish_notice_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture adapter sees every result before the range check, so results for its own
        // requests reach it whatever the request code.
        mPictureAdapter.onActivityResult(requestCode, resultCode, data);

        if (RESULT_CODE_RANGE == requestCode) {

            // Stays null when the picked list is empty, which later selects the placeholder text
            // and colour.
            String classRangeDesc = null;

            switch (resultCode) {
                case NoticeRangeActivity.RESULT_CLASSES_SELECTED:
                    // Choosing classes empties the teacher range, and choosing teachers does the reverse,
                    // so t_classes and t_teachers never both hold items after a pick.
                    t_teachers.clear();
                    mSelectedTeachers.clear();
                    t_classes = data.getParcelableArrayListExtra("selected_classes");
                    mSelectedClasses.clear();
                    ListUtils.addAll(mSelectedClasses, t_classes);
                    if (ListUtils.isNotEmpty(mSelectedClasses)) {
                        ArrayList<String> names = new ArrayList<>();
                        ListUtils.forEachItem(t_classes, item -> {
                            ClassEntity classInfo = (ClassEntity) item;
                            names.add(classInfo.name);
                        });
                        // Names are joined with "、", e.g. classes "A" and "B" give "A、B".
                        classRangeDesc = ListUtils.join(names, "、");
                    }
                    break;

                case NoticeRangeActivity.RESULT_TEACHER_SELECTED:
                    t_classes.clear();
                    mSelectedClasses.clear();
                    t_teachers = data.getParcelableArrayListExtra("selected_teachers");
                    mSelectedTeachers.clear();
                    ListUtils.addAll(mSelectedTeachers, t_teachers);
                    if (ListUtils.isNotEmpty(mSelectedTeachers)) {
                        ArrayList<String> names = new ArrayList<>();
                        ListUtils.forEachItem(t_teachers, item -> {
                            TeacherEntity teacherInfo = (TeacherEntity) item;
                            names.add(teacherInfo.getTeacherName());
                        });
                        classRangeDesc = ListUtils.join(names, "、");
                    }
                    break;
                default:
                    // Any other result code, such as a cancelled pick, leaves the label and all
                    // four lists untouched.
                    return;
            }
            // A blank description gets the color_multi_video colour and the publish_notice_range
            // prompt text. A non-blank one is shown in orange.
            int classRangeDescColor = ResourceUtils.getColor(StringUtil.isBlank(classRangeDesc) ? R.color
                    .color_multi_video : R.color.orange);
            classRangeDesc = StringUtil.isBlank(classRangeDesc) ? ResourceUtils.getString(R.string
                    .publish_notice_range) : classRangeDesc;
            txt_classRange.setText(classRangeDesc);
            txt_classRange.setTextColor(classRangeDescColor);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click that ViewUtils reports as throttled within a 1000 ms window is dropped before
        // any action runs.
        if (ViewUtils.isThrottled(v, 1000L)) {
            return;
        }

        if (R.id.view_class_range == v.getId()) {
            Intent intent = new Intent(this, NoticeRangeActivity.class);
            // The current range is handed to the picker, which returns its choice under the result
            // codes handled in onActivityResult.
            intent.putParcelableArrayListExtra("teachers", t_teachers);
            intent.putParcelableArrayListExtra("classes", t_classes);
            startActivityForResult(intent, RESULT_CODE_RANGE);
        } else if (v == txt_headRight) {
            String title = getTextTrim(edt_title);
            String content = getTextTrim(edt_content);
            if (StringUtil.isBlank(title) || StringUtil.isBlank(content)) {
                ToastUtils.showToast(R.string.notice_input_tip);
                return;
            }

            // The empty-range check uses the t_ lists, while the ids below come from the mSelected
            // lists. This only works because both pairs are always filled together.
            if (ListUtils.isEmpty(t_teachers) && ListUtils.isEmpty(t_classes)) {
                ToastUtils.showToast(R.string.publish_notice_range);
                return;
            }
            ArrayList<String> classeIds = new ArrayList<>();
            ListUtils.forEachItem(mSelectedClasses, (item) -> {
                ClassEntity entity = (ClassEntity) item;
                classeIds.add(entity.id);
            });
            ArrayList<String> teacherIds = new ArrayList<>();
            ListUtils.forEachItem(mSelectedTeachers, (item) -> {
                TeacherEntity entity = (TeacherEntity) item;
                teacherIds.add(entity.getTeacherId());
            });
            // The result comes back through onShowLoading, onProgress, onRequestError and
            // onSendSucceed.
            mPresenter.send(title, content, mPictureAdapter.getDataSource(), switch_syncDevices.isChecked(),
                    classeIds, teacherIds);
        }
    }

    /**
     * Lists exchanged with the range picker and serialised into the draft. After a pick, at most
     * one of them holds items.
     */
    ArrayList<ClassEntity> t_classes = new ArrayList<>();
    ArrayList<TeacherEntity> t_teachers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.publish_notice);


        txt_headRight.setText(R.string.send);
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.normal_four));
        txt_headRight.setOnClickListener(this);


        edt_title = findView(R.id.edt_title);
        edt_content = findView(R.id.edt_content);

        rcv_pictures = findView(R.id.rcv_pictures);

        txt_classRange = findView(R.id.tv_class_range);

        txt_count = findView(R.id.txt_content_input_count);
        switch_syncDevices = findView(R.id.sw_sync_to_device);
        view_syncDevices = findView(R.id.view_sync_devices);
        findView(R.id.view_class_range).setOnClickListener(this);
        findView(R.id.txt_head_right).setOnClickListener(this);


        //获取recyclerView的顶部View.用于填充recyclerView的高度
        view_recyclerViewHeader = findView(R.id.recycler_view_header);

        mPictureAdapter = new SelectedPictureAdapter(this);
        mPictureAdapter.setMaxCount(MAX_PICTURES);
        // The counter starts at zero before any text is entered.
        String inputCount = String.format("0/%d", INPUT_MAX_COUNT);
        txt_count.setText(inputCount);
        // Keep the parent from intercepting scrolls while the content box is touched
        edt_content.setOnTouchListener((v, event) -> {
            // Returning false lets the EditText still handle the touch. The parent regains
            // interception only on ACTION_UP.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });


        // The header back icon goes through the same save-or-discard prompt as the back key.
        img_headLeft.setOnClickListener(v -> {
            saveNoticeData();
        });


        edt_content.setHighlightColor(ResourceUtils.getColor(R.color.xui_text_high_light));
        // The header view is detached from its layout parent first, because a view can belong to
        // only one parent.
        ViewUtils.removeFromParent(view_recyclerViewHeader);
        rcv_pictures.addHeaderView(view_recyclerViewHeader);
        rcv_pictures.setLoadingMoreEnabled(false);
        rcv_pictures.setPullRefreshEnabled(false);
        // Raises the recycled-view pool for view type 0 to 30 holders.
        rcv_pictures.getRecycledViewPool().setMaxRecycledViews(0, 30);
        // Pictures are laid out in a grid of three columns.
        rcv_pictures.setLayoutManager(new GridLayoutManager(this, 3));
        rcv_pictures.setAdapter(mPictureAdapter);

        // The watcher enforces INPUT_MAX_COUNT, and its callback rewrites the counter, e.g.
        // "125/2000" after 125 characters.
        edt_content.addTextChangedListener(new InputLengthWatcher(edt_content, INPUT_MAX_COUNT, (s,
                                         start, count) -> txt_count.setText(String.format("%d/%d", count,
                INPUT_MAX_COUNT))));

        switch_syncDevices.setOnCheckedChangeListener((buttonView, isChecked) -> switch_syncDevices.setChecked
                (isChecked));

        // The presenter receives this activity as its view and is detached in onDestroy.
        mPresenter = new NoticePresenterImpl(this);

        // The sync row is visible only for KINDERGARTEN_LEADER and ADMINISTRATOR. Every other role
        // has it set to GONE.
        String roleName = DataRepository.getInstance().getLocalUser().role;
        USER_TYPE role1 = USER_TYPE.setValue(roleName);
        switch (role1) {
            case KINDERGARTEN_LEADER:
            case ADMINISTRATOR:
                view_syncDevices.setVisibility(View.VISIBLE);
                break;
            default:
                view_syncDevices.setVisibility(View.GONE);
                break;
        }
        // showInit runs last because it fills the views, lists and adapter set up above.
        checkStoragePermission();
        showInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this activity when the activity is destroyed.
        mPresenter.detachView();
    }


    @Override
    public void onHiddenLoading() {
        // Closes both the waiting dialog opened by onShowLoading and, if it is open, the progress
        // dialog opened by onProgress.
        closeWaitingDialog();
        if (ProgressDialogWidget.isShowing()) {
            ProgressDialogWidget.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the draft prompt and is consumed. Other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveNoticeData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgress(int percent) {
        if (!ProgressDialogWidget.isShowing()) {
            // The progress dialog is opened on the first progress update and then only has its
            // text refreshed.
            ProgressDialogWidget.show(this, false);
        }
        //显示提交动画
        ProgressDialogWidget.updateContent(String.format("通知发布中……（%d", percent) + "%）");
    }

    @Override
    public void onRequestError(int errCode, String errMsg) {
        // An error code of -1 shows the local network-invalid message instead of the message
        // passed in.
        if (errCode == -1) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.net_invalid));
        } else {
            ToastUtils.showToast(errMsg);
        }
    }

    @Override
    public void onSendSucceed() {
        // A draft restored at start is deleted once the notice is sent.
        if (noticeCacheEntity != null) {
            noticeCacheEntity.delete();
        }


        ProgressDialogWidget.close();
        ToastUtils.showToast(R.string.publish_notice_ok);
        finish();
    }

    @Override
    public void onShowLoading() {
        showWaitingDialog(false);
    }


    public void saveNoticeData() {
        String etTitle = StringUtil.trim(getTextTrim(edt_title));
        String etContent = StringUtil.trim(getTextTrim(edt_content));
        // Picture paths are stored as a JSON string in the draft.
        String piclist = JsonUtils2.listToJson(mPictureAdapter.getDataSource());
        boolean isCheck = switch_syncDevices.isChecked();

        List<ClassEntity> selectClasses = new ArrayList<>();
        List<TeacherEntity> selectTeachers = new ArrayList<>();
        // Copies keep only id and name, so the draft JSON holds just those two fields per class or
        // teacher.
        if (ListUtils.isNotEmpty(t_classes)) {
            ListUtils.forEachItem(t_classes, (item) -> {
                ClassEntity classEntity = (ClassEntity) item;
                selectClasses.add(new ClassEntity(classEntity.id, classEntity.name));
            });
        }

        if (ListUtils.isNotEmpty(t_teachers)) {
            ListUtils.forEachItem(t_teachers, (item) -> {
                TeacherEntity teacherEntity = (TeacherEntity) item;
                selectTeachers.add(new TeacherEntity(teacherEntity.getTeacherId(), teacherEntity.getTeacherName()));
            });
        }
        String classesStr = JsonUtils2.toJson(selectClasses);
        String teachersStr = JsonUtils2.toJson(selectTeachers);

        // If nothing was entered, the screen closes without a prompt. A checked sync switch alone
        // counts as something entered.
        if (StringUtil.isBlank(etTitle) && StringUtil.isBlank(etContent) && ListUtils.isEmpty(mPictureAdapter
                .getDataSource()) && !isCheck && ListUtils.isEmpty(selectClasses) &&
                ListUtils.isEmpty(selectTeachers)) {
            finish();
        } else {
            // Asks whether to keep the draft. The two handlers below save it or delete it, and
            // both then finish.
            YesOrNoBaseFragment fragment = new YesOrNoBaseFragment(ResourceUtils.getString(R.string.reminder),
                    ResourceUtils.getString(R.string.notice_saveorno));
            fragment.setContentGone(View.GONE);
            fragment.show(getSupportFragmentManager(), "fragment_noice_save");

            fragment.setOnPostiveonClick(new YesOrNoBaseFragment.onPostiveonClick() {
                @Override
                public void onSureClick() {
                    // Builds the row from values captured when the prompt opened, so edits made
                    // while it is showing are not stored.
                    NoticeCacheEntity noticeData = new NoticeCacheEntity();
                    noticeData.userId = DataRepository.getInstance().getLastUserId();
                    noticeData.title = etTitle;
                    noticeData.content = etContent;
                    noticeData.piclist = piclist;
                    noticeData.isAddToAttend = isCheck;
                    noticeData.selectedClasses = classesStr;
                    noticeData.selectedTeachers = teachersStr;
                    noticeData.save();
                    if (null != fragment) {
                        fragment.dismiss();
                    }
                    finish();
                }
            });
            fragment.setOnInPostiveonClick(new YesOrNoBaseFragment.onInPostiveonClick() {
                @Override
                public void onCancelClick() {
                    // Discarding also removes any draft already stored for this user, not just the
                    // current edits.
                    NoticeCacheEntity cachedNotice = SQLite.select().from(NoticeCacheEntity.class).where(
                            NoticeCacheEntity_Table.userId.eq(DataRepository.getInstance().getLastUserId()))
                            .querySingle();
                    if (null != cachedNotice) {
                        cachedNotice.delete();
                    }
                    finish();
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showInit() {
        synchronized (DataPlaceholder.class) {
            noticeCacheEntity = SQLite.select().from(NoticeCacheEntity.class).where(NoticeCacheEntity_Table.userId.eq
                    (DataRepository.getInstance().getLastUserId())).querySingle();
        }
        if (noticeCacheEntity != null) {
            String title = noticeCacheEntity.title;
            String content = noticeCacheEntity.content;
            String strPiclist = noticeCacheEntity.piclist;
            // Reverses saveNoticeData's serialisation: the picture JSON becomes path strings and
            // the class and teacher JSON become entity lists.
            List<String> nPicList = JsonUtils2.jsonToStringList(strPiclist);
            boolean isAddToAttend = noticeCacheEntity.isAddToAttend;
            ArrayList<ClassEntity> cClasseEntities = JsonUtils2.jsonToArrayList(noticeCacheEntity.selectedClasses,
                    ClassEntity.class);
            ArrayList<TeacherEntity> tTeacherEntities = JsonUtils2.jsonToArrayList(noticeCacheEntity
                    .selectedTeachers, TeacherEntity.class);
            // Both list pairs are filled from the same parsed lists, so the send-time range check
            // and id collection agree.
            t_classes.addAll(cClasseEntities);
            t_teachers.addAll(tTeacherEntities);
            mSelectedClasses.addAll(cClasseEntities);
            mSelectedTeachers.addAll(tTeacherEntities);

            edt_title.setText(title);
            edt_content.setText(content);
            List<String> indexPic = new ArrayList<>();
            // Only pictures whose files still exist are restored, e.g. three saved paths with one
            // file deleted show two pictures.
            for (String str : nPicList) {
                if (FileUtils2.isFileExists(str)) {
                    indexPic.add(str);
                }
            }
            if (indexPic != null && indexPic.size() > 0) {
                mPictureAdapter.getDataSource().addAll(indexPic);
                mPictureAdapter.notifyDataChanged();
            }
            switch_syncDevices.setChecked(isAddToAttend);
            StringBuilder builder = new StringBuilder();
            // Classes take precedence over teachers. Each name is followed by "、" and the last
            // character is cut, so "A、B、" becomes "A、B". With no saved range, the label keeps its
            // layout text.
            if (t_classes != null && t_classes.size() != 0) {
                for (ClassEntity names : t_classes) {
                    builder.append(names.name + "、");
                }
                txt_classRange.setText(builder.substring(0, builder.length() - 1));
                txt_classRange.setTextColor(ResourceUtils.getColor(R.color.orange));
            } else if (t_teachers != null && t_teachers.size() != 0) {
                for (TeacherEntity names : t_teachers) {
                    builder.append(names.getTeacherName() + "、");
                }
                txt_classRange.setText(builder.substring(0, builder.length() - 1));
                txt_classRange.setTextColor(ResourceUtils.getColor(R.color.orange));
            }
        }
    }

}
