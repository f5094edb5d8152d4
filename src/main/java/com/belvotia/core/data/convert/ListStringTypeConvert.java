/*
 * Stores a list of strings in one text column by joining the items with ';' and splitting on ';'
 * when the column is read. The round trip depends on no item containing ';'.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.ListUtils;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListStringTypeConvert extends TypeConverter<String, List<String>> {
    @Override
    public String getDBValue(List<String> model) {
        return ListUtils.join(model, ";");
    }

    @Override
    public List<String> getModelValue(String data) {
        return ListUtils.split(data, ";");
    }
}
