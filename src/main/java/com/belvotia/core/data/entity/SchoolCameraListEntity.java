/*
 * Holds district and device lists together, each initialised empty so callers need no null check.
 */
package com.belvotia.core.data.entity;

import java.util.ArrayList;
import java.util.List;

public class SchoolCameraListEntity {
    public List<SchoolCameraDistrictEntity> districts = new ArrayList<>();
    public List<SchoolCameraItemEntity> devices = new ArrayList<>();
}
