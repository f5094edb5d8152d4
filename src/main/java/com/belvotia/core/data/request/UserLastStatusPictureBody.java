/*
 * Request body carrying a user pid and a school id. Both are set once through the constructor and
 * kept as public fields.
 */
package com.belvotia.core.data.request;

public class UserLastStatusPictureBody {
    public String userPid;
    public String schoolId;

    public UserLastStatusPictureBody(String userPid, String schoolId) {
        this.userPid = userPid;
        this.schoolId = schoolId;
    }
}
