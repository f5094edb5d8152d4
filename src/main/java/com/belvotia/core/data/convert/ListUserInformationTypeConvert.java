/*
 * Stores a list of UserInformationEntity in one text column as JSON through DBFlow's
 * TypeConverter, and parses that JSON back into a list of entities when a row is read.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.data.db.UserInformationEntity;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListUserInformationTypeConvert extends TypeConverter<String, List<UserInformationEntity>> {
    @Override
    public String getDBValue(List<UserInformationEntity> model) {
        return JsonUtils2.toJson(model);
    }

    @Override
    public List<UserInformationEntity> getModelValue(String data) {
        return JsonUtils2.jsonToList(data, UserInformationEntity.class);
    }
}
