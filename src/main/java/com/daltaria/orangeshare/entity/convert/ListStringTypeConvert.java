/*
 * DBFlow TypeConverter that stores a list of strings in one text column, joining them with ";" and
 * splitting on the same separator when read back.
 */
package com.daltaria.orangeshare.entity.convert;

import cn.alviro.xui.util.ListUtils;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListStringTypeConvert extends TypeConverter<String, List<String>> {

    @Override
    public String getDBValue(List<String> model) {
        return ListUtils.join(model, ";");
    }

    @Override
    public List<String> getModelValue(String value) {
        return ListUtils.split(value, ";");
    }
}
