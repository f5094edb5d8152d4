package com.daltaria.orangeshare.ui.leave.askforleavelist;

import com.daltaria.orangeshare.ui.classmanage.timecard.TimeCardListPresenter;

/**
 * Fetches the leave requests of a school, or of one class when classId is set, a page at a time: the time
 * card list's paging, for the leave list pages.
 */
public class AskForLeaveListPresenter extends TimeCardListPresenter implements AskForLeaveContactList.Presenter {

    public AskForLeaveListPresenter(AskForLeaveContactList.View view) {
        super(view);
    }
}
