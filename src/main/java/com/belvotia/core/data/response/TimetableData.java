/*
 * Groups a timetable id with its list of schedule entries.
 */
package com.belvotia.core.data.response;

import java.util.List;

public class TimetableData {
    public String id;
    public List<TimeItemData> scheduleDetails;
}
