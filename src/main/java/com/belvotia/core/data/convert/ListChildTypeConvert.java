/*
 * Stores a list of ChildEntity in one text column as JSON and parses it back into a list when a
 * row is read, through DBFlow's TypeConverter.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.data.entity.ChildEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListChildTypeConvert extends TypeConverter<String, List<ChildEntity>> {
    @Override
    public String getDBValue(List<ChildEntity> model) {
        return JsonUtils2.toJson(model);
    }

    @Override
    public List<ChildEntity> getModelValue(String data) {
        return JsonUtils2.jsonToList(data, ChildEntity.class);
    }
}
