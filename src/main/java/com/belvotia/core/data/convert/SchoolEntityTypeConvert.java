/*
 * Stores a single SchoolEntity in one text column as JSON and parses it back into an entity when a
 * row is read, through DBFlow's TypeConverter.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.data.entity.SchoolEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class SchoolEntityTypeConvert extends TypeConverter<String, SchoolEntity> {

    @Override
    public String getDBValue(SchoolEntity model) {
        return JsonUtils2.toJson(model);
    }

    @Override
    public SchoolEntity getModelValue(String data) {
        return JsonUtils2.parseToEntity(data, SchoolEntity.class);
    }
}
