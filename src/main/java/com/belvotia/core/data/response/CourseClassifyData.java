/*
 * Course category page holding an Extend block and course records already in entity form. convert
 * hands both references to a CourseClassifyEntity without converting anything.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CourseClassifyEntity;
import com.belvotia.core.data.entity.CourseOneEntity;
import com.belvotia.core.data.entity.Extend;

import java.util.List;

public class CourseClassifyData implements DataToEntity<CourseClassifyEntity> {

    public Extend extend;
    public List<CourseOneEntity> records;


    @Override
    public CourseClassifyEntity convert() {
        CourseClassifyEntity entity=new CourseClassifyEntity();
        entity.extend = extend;
        // Same list object as this one, so later edits on either side show in both.
        entity.records = records;
        return entity;
    }

    @Override
    public String toString() {
        return "CourseClassifyData{" +
                "extend=" + extend +
                ", records=" + records +
                '}';
    }
}
