/*
 * DBFlow TypeConverter that stores a list of TeacherEntity as one JSON string column through
 * JsonUtils2, and parses the JSON back into a list when read.
 */
package com.daltaria.orangeshare.entity.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.data.entity.TeacherEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class TeacherssEntityTypeConvert  extends TypeConverter<String, List<TeacherEntity>> {
    @Override
    public String getDBValue(List<TeacherEntity> model) {
        return  JsonUtils2.toJson(model);
    }

    @Override
    public List<TeacherEntity> getModelValue(String value) {
        return JsonUtils2.jsonToList(value,TeacherEntity.class);
    }
}
