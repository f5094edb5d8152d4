/*
 * Second half of the screen checks, resting on the same SignedInApp start and sign-in that runs
 * before each test. The single test opens leave, class management, course, mine, ranking,
 * material, recipe, school bus and settings screens one after another through open(). Each screen
 * is driven to resumed with the main looper idled, so it has received the stub backend's answers
 * before the next screen is built. Most intents are written by hand. One is taken from the started
 * queue after a real launch call. The course-material screens get a small course tree built in the
 * test itself.
 */
package com.daltaria.orangeshare.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belvotia.core.data.entity.CourseOneEntity;
import com.belvotia.core.data.entity.CourseTwoEntity;
import com.daltaria.orangeshare.SignedInApp;
import com.daltaria.orangeshare.ui.classmanage.ClassManagerActivity;
import com.daltaria.orangeshare.ui.classmanage.applydetail.KindergartenApplicationDetailActivity;
import com.daltaria.orangeshare.ui.classmanage.timecard.AttendanceCardManagerActivity;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.daltaria.orangeshare.ui.leave.askforleave.AskForLeaveActivity;
import com.daltaria.orangeshare.ui.leave.askforleave.AskForLeaveTeacherActivity;
import com.daltaria.orangeshare.ui.leave.askforleavedetail.AskForLeaveDetailActivity;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListParentActivity;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListTeacherActivity;
import com.daltaria.orangeshare.ui.leave.choosechildren.ChooseChildrenActivity;
import com.daltaria.orangeshare.ui.mine.collection.CollectionActivity;
import com.daltaria.orangeshare.ui.mine.comments.CommentsActivity;
import com.daltaria.orangeshare.ui.mycourse.CourseSettingActivity;
import com.daltaria.orangeshare.ui.mycourse.MyCourseActivity;
import com.daltaria.orangeshare.ui.rangking.RankingActivity;
import com.daltaria.orangeshare.ui.recipes.RecipesActivity;
import com.daltaria.orangeshare.ui.recipes.RecipesWebViewActivity;
import com.daltaria.orangeshare.ui.schoolbus.AttendanceDetailActivity;
import com.daltaria.orangeshare.ui.schoolbus.ChildrenChoiceActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusClassChoiceActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.parent.SchoolBusTrackInfoActivity;
import com.daltaria.orangeshare.ui.schoolbus.teacher.SchoolBusTrackInfoActivityT;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.SchoolbusHistoryTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime.SchoolBusRealTimeTrackActivity;
import com.daltaria.orangeshare.ui.setting.AboutUsActivity;
import com.daltaria.orangeshare.ui.setting.feedback.FeedbackActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.AllClassifyActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.SourseShowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * orangeshare.ui, part 1: album, camera, video, chat, contacts, notices, web pages. Each screen
 * opens with the extras its callers send.
 */
/**
 * orangeshare.ui, part 2: courses, leave, class management, school bus, recipes, mine, settings. Each screen
 * opens with the extras its callers send; the rules these screens rest on.
 */
public class ShareUiPart2Test extends SignedInApp {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * State left behind by one screen is still present for the later ones, because start and
     * sign-in run once per test, not once per screen.
     */
    @Test
    public void screensOpenWithTheirCallersExtras() {
        // Class id "101" is the same class passed to the class manager, the attendance card screen
        // and the attendance detail below.
        assertNotNull(open(AskForLeaveListTeacherActivity.class, new Intent().putExtra("class_id", "101")));
        assertNotNull(open(AskForLeaveListParentActivity.class, new Intent()));
        // Screens given an empty Intent must cope with every extra being absent; one that required
        // an extra would fail in setup here.
        assertNotNull(open(AskForLeaveTeacherActivity.class, new Intent()));
        assertNotNull(open(AskForLeaveActivity.class, new Intent()));
        // leaveType is an int and leaveId is a string, matching how the detail screen is opened
        // here.
        assertNotNull(open(AskForLeaveDetailActivity.class, new Intent().putExtra("leaveId", "3001").putExtra("leaveType", 0)));
        // Both lists are empty, so the screen opens with no children offered and none selected.
        assertNotNull(open(ChooseChildrenActivity.class, new Intent().putExtra(ChooseChildrenActivity.CHILDREN_DATA, new ArrayList<>())
                .putExtra(ChooseChildrenActivity.SELECT_DATA, new ArrayList<>())));
        // isHaveApply true opens the class manager in its state with pending applications flagged.
        assertNotNull(open(ClassManagerActivity.class, new Intent().putExtra("class_id", "101").putExtra("class_name", "小一班")
                .putExtra("isHaveApply", true)));
        assertNotNull(open(AttendanceCardManagerActivity.class, new Intent().putExtra("class_id", "101")));
        assertNotNull(open(KindergartenApplicationDetailActivity.class, new Intent().putExtra(KindergartenApplicationDetailActivity.PARAM_ID, "5001")));
        // Rather than writing this intent by hand, launch is called on a live MyCourseActivity so
        // the extras are exactly those that launch builds. The next call takes that intent off the
        // started queue and opens the detail screen with it. If launch started nothing,
        // nextStarted gives null and open fails when it sets the class.
        KinestheticIntelligenceDetailActivity.launch(open(MyCourseActivity.class, new Intent()), "7001", 2L, 4001L, "跳绳", "course/7001.jpg", 0, "T");
        assertNotNull(open(KinestheticIntelligenceDetailActivity.class, nextStarted()));
        // CourseSettingActivity's key constants are used instead of literal strings, so a change
        // to a key name still reaches this test.
        assertNotNull(open(CourseSettingActivity.class, new Intent().putExtra(CourseSettingActivity.COURSE_ID, "7001")
                .putExtra(CourseSettingActivity.TYPE, 0)));
        assertNotNull(open(MyCourseActivity.class, new Intent()));
        assertNotNull(open(CollectionActivity.class, new Intent()));
        assertNotNull(open(CommentsActivity.class, new Intent()));
        assertNotNull(open(RankingActivity.class, new Intent()));
        // Builds a one-entry tree of course kinds: top-level kind 2, "运动", whose only child is
        // kind 21, "跳绳".
        CourseTwoEntity rope = new CourseTwoEntity();
        rope.childTypeId = 21L;
        rope.childTypeName = "跳绳";
        CourseOneEntity sport = new CourseOneEntity();
        sport.typeId = 2L;
        sport.typeName = "运动";
        // The child list is wrapped in an ArrayList so the field holds a modifiable list rather
        // than the fixed singleton.
        sport.children = new ArrayList<>(Collections.singletonList(rope));
        // AllClassifyActivity receives the whole tree as a list of top-level kinds.
        assertNotNull(open(AllClassifyActivity.class, new Intent().putExtra(AllClassifyActivity.ALL, new ArrayList<>(Collections.singletonList(sport)))));
        // SourseShowActivity receives a copy of one kind's children together with that kind's id 2
        // and its title. CHILDTYPEID 0 and POSITION 0 start the screen at the first tab of those
        // children.
        assertNotNull(open(SourseShowActivity.class, new Intent().putExtra(SourseShowActivity.LIST_TWO, new ArrayList<>(sport.children))
                .putExtra(SourseShowActivity.TYPE_ID, 2L).putExtra(SourseShowActivity.TITLE, "运动")
                .putExtra(SourseShowActivity.CHILDTYPEID, 0L).putExtra(SourseShowActivity.POSITION, 0)));
        assertNotNull(open(RecipesWebViewActivity.class, new Intent()));
        // The date is text in year-month-day form, the same form AttendanceDetailActivity gets
        // below. itemType goes as the string "1", not an int.
        assertNotNull(open(RecipesActivity.class, new Intent().putExtra("date", "2026-12-17").putExtra("itemType", "1")));
        assertNotNull(open(SchoolBusTrackActivity.class, new Intent()));
        assertNotNull(open(SchoolBusTrackInfoActivityT.class, new Intent()));
        assertNotNull(open(SchoolBusTrackInfoActivity.class, new Intent()));
        assertNotNull(open(SchoolBusClassChoiceActivity.class, new Intent()));
        assertNotNull(open(ChildrenChoiceActivity.class, new Intent()));
        // Every extra of the attendance detail is given: the child, the date, range 0 and class
        // 101.
        assertNotNull(open(AttendanceDetailActivity.class, new Intent().putExtra("childName", "小明").putExtra("childId", "2001")
                .putExtra("date", "2026-12-17").putExtra("range", 0).putExtra("classId", "101")));
        // The real-time and history track screens open with no extras, like the other school bus
        // screens above.
        assertNotNull(open(SchoolBusRealTimeTrackActivity.class, new Intent()));
        assertNotNull(open(SchoolbusHistoryTrackActivity.class, new Intent()));
        assertNotNull(open(AboutUsActivity.class, new Intent()));
        assertNotNull(open(FeedbackActivity.class, new Intent()));
    }

    private static View page(Activity activity, int pagerId, int position) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
    }
}
