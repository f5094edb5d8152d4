/*
 * Pairs a school id with a parent id, both stored as given.
 */
package com.belvotia.core.data.request;

public class DeleteParentBody {
    public String schoolId;
    public String parentId;

    public DeleteParentBody(String schoolId, String parentId) {
        this.schoolId = schoolId;
        this.parentId = parentId;
    }
}
