/*
 * Holds paging, a class id and a see flag for a list query.
 */
package com.belvotia.core.data.request;

public class AskLeaveListBody {
    public int pageNum; //分页页码
    public int count; //每页数量
    public int seeFlag; //0 待批， 1 已批, 2 我的
    public String classId; //班级ID


    /**
     * Takes classId before seeFlag, unlike the field order; no value is range-checked.
     */
    public AskLeaveListBody(int pageNum, int count, String classId,int seeFlag) {
        this.pageNum = pageNum;
        this.count = count;
        this.seeFlag = seeFlag;
        this.classId = classId;
    }
}
