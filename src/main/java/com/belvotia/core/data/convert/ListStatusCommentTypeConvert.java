/*
 * Stores a list of StatusCommentEntity in one text column as JSON through DBFlow's TypeConverter,
 * and parses that JSON back into a list when a row is loaded.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.data.entity.StatusCommentEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListStatusCommentTypeConvert extends TypeConverter<String, List<StatusCommentEntity>> {
    @Override
    public String getDBValue(List<StatusCommentEntity> model) {
        return JsonUtils2.toJson(model);
    }

    @Override
    public List<StatusCommentEntity> getModelValue(String data) {
        return JsonUtils2.jsonToList(data, StatusCommentEntity.class);
    }
}
