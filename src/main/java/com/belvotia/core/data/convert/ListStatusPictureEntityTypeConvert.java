/*
 * Stores a list of Picture objects in one text column as JSON and parses it back into a list when
 * a row is read, through DBFlow's TypeConverter.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.module.status.Picture;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class ListStatusPictureEntityTypeConvert extends TypeConverter<String, List<Picture>> {

    @Override
    public String getDBValue(List<Picture> model) {
        return JsonUtils2.toJson(model);
    }

    @Override
    public List<Picture> getModelValue(String data) {
        return JsonUtils2.jsonToList(data, Picture.class);
    }
}
