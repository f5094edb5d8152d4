/*
 * Wraps a list of CourseOneEntity records together with an Extend value. toString nests both
 * through their own toString.
 */
package com.belvotia.core.data.entity;

import java.util.List;

/**
 * 描述：CourseClassifyEntity
 */
public class CourseClassifyEntity {

    public Extend extend;
    public List<CourseOneEntity> records;

    @Override
    public String toString() {
        return "CourseClassifyEntity{" +
                "extend=" + extend +
                ", records=" + records +
                '}';
    }
}
