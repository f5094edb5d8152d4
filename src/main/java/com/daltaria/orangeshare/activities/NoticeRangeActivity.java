/*
 * Lets the user choose notice recipients, either classes or teachers, and hands the choice back to
 * the caller as a result code plus a parcelable list extra. The presenter loads each list, and its
 * callbacks rebuild the adapter rows and then apply, once, any preselection passed in through the
 * intent extras. The radio group switches which list and status view is visible and reloads that
 * list. The select-all checkbox and the adapters' all-selected callbacks keep the two lists
 * exclusive, so selecting in one clears the other, and submit reads the selected flags straight
 * from the source lists.
 */
package com.daltaria.orangeshare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.NoticeRangeAdapter;
import com.daltaria.orangeshare.entity.other.SelectedMenuItemEntity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.type.UserType;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.ClassEntity;
import com.belvotia.core.data.entity.TeacherEntity;
import com.belvotia.core.send.recipient.RecipientContract;
import com.belvotia.core.send.recipient.RecipientPresenter;

import java.util.ArrayList;
import java.util.List;

public class NoticeRangeActivity extends AbstractActivity implements RadioGroup.OnCheckedChangeListener,
    RecipientContract.View2 {

  private RecyclerView rcv_classes, rcv_teachers;
  private RelativeLayout rl_all, rll_publish_range;
  private RadioGroup rgp_publishRange;
  private RadioButton rb_class, rb_teacher;
  private Button btn_submit;

  private CheckBox cbx_selectAll;
  private NoticeRangeAdapter classesAdapter, teachersAdapter;

  /**
   * Remembered all-selected state per list, restored into the shared checkbox on each tab switch
   * and inverted on each checkbox click.
   */
  private boolean classesAllSelected, teacherAllSelected;

  private MultipleStatusView view_multiple_status1, view_multiple_status2;

  /**
   * Guards visibility and selection changes that span both lists.
   */
  private Object dataLocker = new Object();

  private RecipientContract.Presenter mPresenter;

  /**
   * Row lists handed to the two adapters; their selected flags are what submit reads.
   */
  private List<SelectedMenuItemEntity> classesSource = new ArrayList<>(),
      teachersSource = new ArrayList<>();

  /**
   * Result codes telling the caller which extra, classes or teachers, the result intent carries.
   */
  public static final int RESULT_CLASSES_SELECTED = 101, RESULT_TEACHER_SELECTED = 100;

  /**
   * Intent extra keys under which the caller passes the recipients that should start selected.
   */
  public static final String NOTICE_CLASSES = "classes", NOTICE_TEACHERS = "teachers";

  /**
   * Preselected entries from the intent, applied once by the matching init method and then
   * cleared.
   */
  private ArrayList<ClassEntity> classSelectData = new ArrayList<>();

  private ArrayList<TeacherEntity> teacherSelectData = new ArrayList<>();

  @Override protected int getContentLayout() {
    return R.layout.activity_publish_notice_range;
  }

  /**
   * Ticks each row whose menu id equals a preselected class id; if the row count equals the
   * preselection count, e.g. 3 rows and 3 preselected, the checkbox and flag are set to all
   * selected.
   */
  public void initClassAdapter() {
    if (ListUtils.size(classSelectData) > 0) {
      if (classesAdapter.getDataSource().size() == classSelectData.size()) {
        cbx_selectAll.setChecked(true);
        classesAllSelected = true;
      }
      List<SelectedMenuItemEntity> list = classesAdapter.getDataSource();

      for (ClassEntity classEntity : classSelectData) {
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i)
              .getMenuId()
              .equals(classEntity.id)) {
            list.get(i)
                .setSelected(true);
          }
        }
      }
      classesAdapter.notifyDataSetChanged();
      // Cleared so later reloads, which run on every switch to the class tab, do not reapply the
      // preselection over the user's changes.
      classSelectData.clear();
    }
  }

  public void initTeacherAdapter() {
    if (ListUtils.size(teacherSelectData) > 0) {
      // Unlike the class version, this only sets the flag; the checkbox is updated when the
      // teacher tab's change handler runs.
      if (teachersAdapter.getDataSource().size() == teacherSelectData.size()) {
        teacherAllSelected = true;
      }
      List<SelectedMenuItemEntity> list = teachersAdapter.getDataSource();

      for (TeacherEntity teacherEntity : teacherSelectData) {
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i)
              .getMenuId()
              .equals(teacherEntity.getTeacherId())) {
            list.get(i)
                .setSelected(true);
          }
        }
      }
      teachersAdapter.notifyDataSetChanged();
      teacherSelectData.clear();
    }
  }

  /**
   * Each switch reloads the chosen list from the presenter and shows that list's stored
   * all-selected state in the one checkbox.
   */
  @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    if (checkedId == R.id.rb_class) {
      mPresenter.loadClasses();
      cbx_selectAll.setChecked(classesAllSelected);
      synchronized (dataLocker) {
        rcv_classes.setVisibility(View.VISIBLE);
        rcv_teachers.setVisibility(View.GONE);
        view_multiple_status1.setVisibility(View.VISIBLE);
        view_multiple_status2.setVisibility(View.GONE);
      }
    } else if (checkedId == R.id.rb_teacher) {
      mPresenter.loadTeachers();
      cbx_selectAll.setChecked(teacherAllSelected);
      synchronized (dataLocker) {
        rcv_teachers.setVisibility(View.VISIBLE);
        rcv_classes.setVisibility(View.GONE);
        view_multiple_status2.setVisibility(View.VISIBLE);
        view_multiple_status1.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.btn_submit) {

      List<SelectedMenuItemEntity> selectedClasses = getSelectedItems(classesSource),
          selectedTeachers = getSelectedItems(teachersSource);
      // With nothing selected in either list the screen stays open and only a toast is shown.
      if (ListUtils.isEmpty(selectedClasses) && ListUtils.isEmpty(selectedTeachers)) {
        ToastUtils.showToast(ResourceUtils.getString(R.string.select_palace));
      } else if (!selectedClasses.isEmpty()) {
        ArrayList<ClassEntity> selectClasses = new ArrayList<>();
        for (SelectedMenuItemEntity item : selectedClasses) {
          // Each returned entity is rebuilt from the row's id and title only.
          ClassEntity classEntity = new ClassEntity();
          classEntity.id = item.getMenuId();
          classEntity.name = item.getMenuTitle();
          selectClasses.add(classEntity);
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_classes", selectClasses);
        setResult(RESULT_CLASSES_SELECTED, intent);
        finish();
      } else if (!selectedTeachers.isEmpty()) {
        ArrayList<TeacherEntity> selectTeachers = new ArrayList<>();
        for (SelectedMenuItemEntity item : selectedTeachers) {
          TeacherEntity teacherEntity = new TeacherEntity();
          teacherEntity.setTeacherId(item.getMenuId());
          teacherEntity.setTeacherName(item.getMenuTitle());
          selectTeachers.add(teacherEntity);
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_teachers", selectTeachers);
        setResult(RESULT_TEACHER_SELECTED, intent);
        finish();
      }
    } else if (v.getId() == R.id.cbx_select_all) {
      // Selecting all of one list clears any selection in the other list
      synchronized (dataLocker) {
        if (rb_teacher.isChecked()) {
          // The flag is inverted instead of reading the checkbox, so it must stay in step with
          // what the checkbox shows.
          teacherAllSelected = !teacherAllSelected;
          for (SelectedMenuItemEntity item : teachersSource)
            item.setSelected(teacherAllSelected);

          if (teacherAllSelected) {
            classesAllSelected = false;
            for (SelectedMenuItemEntity item : classesSource)
              item.setSelected(false);
          }
        } else if (rb_class.isChecked()) {
          classesAllSelected = !classesAllSelected;
          for (SelectedMenuItemEntity item : classesSource)
            item.setSelected(classesAllSelected);

          if (classesAllSelected) {
            teacherAllSelected = false;
            for (SelectedMenuItemEntity item : teachersSource)
              item.setSelected(false);
          }
        }
        // Both adapters refresh because a click on one list may have cleared the other.
        classesAdapter.notifyDataSetChanged();
        teachersAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rcv_classes = findView(R.id.rcv_classes);
    rcv_teachers = findView(R.id.rcv_teachers);
    rl_all = findView(R.id.rl_all);
    rll_publish_range = findView(R.id.rll_publish_range);
    rgp_publishRange = findView(R.id.rgp_publish_range);
    rb_class = findView(R.id.rb_class);
    rb_teacher = findView(R.id.rb_teacher);
    btn_submit = findView(R.id.btn_submit);
    view_multiple_status1 = findView(R.id.view_multiple_status1);
    view_multiple_status2 = findView(R.id.view_multiple_status2);

    // Retry reloads the list; the teacher retry also switches its status view to loading first.
    view_multiple_status1.setOnRetryClickListener(v -> mPresenter.loadClasses());
    view_multiple_status2.setOnRetryClickListener(v -> {
      view_multiple_status2.showLoading();
      mPresenter.loadTeachers();
    });

    btn_submit.setOnClickListener(this);
    rgp_publishRange.setOnCheckedChangeListener(this);
    txt_headTitle.setText(ResourceUtils.getString(R.string.publish_range));

    rcv_classes.setVisibility(View.VISIBLE);
    rcv_teachers.setVisibility(View.GONE);
    view_multiple_status1.setVisibility(View.VISIBLE);
    view_multiple_status2.setVisibility(View.GONE);

    classesAdapter = new NoticeRangeAdapter(this, classesSource);
    teachersAdapter = new NoticeRangeAdapter(this, teachersSource);

    // When any class is selected, every teacher selection and the teacher all-selected flag are
    // cleared, keeping the lists exclusive.
    classesAdapter.setAllSelectedListener((allSelected) -> {
      cbx_selectAll.setChecked(allSelected);
      synchronized (dataLocker) {
        if (!classesAdapter.getSelected()
            .isEmpty()) {
          for (SelectedMenuItemEntity item : getSelectedItems(teachersSource))
            item.setSelected(false);
          teacherAllSelected = false;
        }
        classesAllSelected = allSelected;
        teachersAdapter.notifyDataSetChanged();
      }
    });

    // Mirror of the class callback: any teacher selection clears the class selections.
    teachersAdapter.setAllSelectedListener((allSelected) -> {
      cbx_selectAll.setChecked(allSelected);
      synchronized (dataLocker) {
        if (!teachersAdapter.getSelected()
            .isEmpty()) {
          for (SelectedMenuItemEntity item : getSelectedItems(classesSource))
            item.setSelected(false);
          classesAllSelected = false;
        }
        teacherAllSelected = allSelected;
        classesAdapter.notifyDataSetChanged();
      }
    });

    classesAdapter.attachToRecyclerView(rcv_classes);
    teachersAdapter.attachToRecyclerView(rcv_teachers);

    // Must be assigned before the first class load, because the init method it ends with can set
    // this checkbox.
    cbx_selectAll = findView(R.id.cbx_select_all);
    cbx_selectAll.setOnClickListener(this);

    classSelectData = getIntent().getParcelableArrayListExtra(NOTICE_CLASSES);
    teacherSelectData = getIntent().getParcelableArrayListExtra(NOTICE_TEACHERS);

    mPresenter = new RecipientPresenter(this);
    // Classes load first since the class tab is the initial one.
    mPresenter.loadClasses();

    // Checking the teacher button fires the change handler, which loads teachers and swaps the
    // visible list.
    if (ListUtils.size(teacherSelectData) > 0) {
      rb_teacher.setChecked(true);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Detaches the view from the presenter when the screen is destroyed.
    mPresenter.detachView();
  }

  @Override public void onLoadClasses(List<ClassEntity> classes) {
    // An empty result overrides the content state with the empty state and hides the select-all
    // row.
    view_multiple_status1.showContent();
    rl_all.setVisibility(View.VISIBLE);
    if (ListUtils.isEmpty(classes)) {
      view_multiple_status1.showEmpty();
      rl_all.setVisibility(View.GONE);
    }
    // The logged-in user's role decides whether the class-or-teacher radio row is shown.
    UserType identity = UserType.parse(DataRepository.getInstance()
        .getLocalUser().role);
    switch (identity) {
      case KINDERGARTEN_LEADER:
      case ADMINISTRATOR:
        rll_publish_range.setVisibility(View.VISIBLE);
        teachersAdapter.getDataSource().clear();
        ListUtils.forEachItem(classes, e -> {
          teachersAdapter.getDataSource().add(new SelectedMenuItemEntity(((ClassEntity) e).id, (
              (ClassEntity) e).name));
        });
        teachersAdapter.notifyDataChanged();
        break;
      default:
        rll_publish_range.setVisibility(View.GONE);
        break;
    }
    // Selections survive a reload by id: if the class with a given id was ticked before and is
    // still returned, its new row starts ticked.
    List<SelectedMenuItemEntity> previouslySelected = getSelectedItems(classesAdapter.getDataSource());
    classesAdapter.getDataSource().clear();
    ListUtils.forEachItem(classes, e -> {
      SelectedMenuItemEntity item = new SelectedMenuItemEntity(((ClassEntity) e).id, (
          (ClassEntity) e).name);
      for (SelectedMenuItemEntity previous : previouslySelected) {
        if (previous.getMenuId().equals(item.getMenuId())) {
          item.setSelected(true);
        }
      }
      classesAdapter.getDataSource().add(item);
    });
    classesAdapter.notifyDataSetChanged();
    // Intent preselection is applied after the rows are rebuilt, since it matches against them.
    initClassAdapter();
  }

  @Override public void onLoadTeacherInfo(List<UserInformationEntity> teacherInfos) {
    // Same empty handling as for classes, on the teacher status view.
    view_multiple_status2.showContent();
    rl_all.setVisibility(View.VISIBLE);
    if (ListUtils.isEmpty(teacherInfos)) {
      view_multiple_status2.showEmpty();
      rl_all.setVisibility(View.GONE);
    }
    // Rows are rebuilt from each teacher's user id and name, all unselected until the intent
    // preselection is applied.
    teachersSource.clear();
    ListUtils.forEachItem(teacherInfos, e -> {
      teachersSource.add(new SelectedMenuItemEntity(((UserInformationEntity) e).userId, (
          (UserInformationEntity) e).name));
    });
    teachersAdapter.notifyDataSetChanged();
    initTeacherAdapter();
  }

  /**
   * Returns a new list holding the same row objects, so changing a returned item's selected flag
   * changes the source list too.
   */
  private List<SelectedMenuItemEntity> getSelectedItems(List<SelectedMenuItemEntity> adapter) {
    ArrayList<SelectedMenuItemEntity> result = new ArrayList<>();
    ListUtils.forEachItem(adapter, e -> {
      if (((SelectedMenuItemEntity) e).isSelected()) {
        result.add((SelectedMenuItemEntity) e);
      }
    });
    return result;
  }

  @Override public void onRequestError(String message) {
    // Errors are shown on the teacher status view, and the select-all row is hidden.
    view_multiple_status2.showError();
    rl_all.setVisibility(View.GONE);
    ToastUtils.showToast(message);
  }
}
