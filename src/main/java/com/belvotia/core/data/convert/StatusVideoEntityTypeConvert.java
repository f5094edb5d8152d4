/*
 * Stores a single Attachment in one text column as JSON and parses it back into an Attachment when
 * a row is read, through DBFlow's TypeConverter.
 */
package com.belvotia.core.data.convert;

import cn.alviro.xui.util.JsonUtils2;

import com.belvotia.core.module.status.Attachment;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class StatusVideoEntityTypeConvert extends TypeConverter<String, Attachment> {

    @Override
    public String getDBValue(Attachment model) {
        return JsonUtils2.toJson(model);
    }

    @Override
    public Attachment getModelValue(String data) {
        return JsonUtils2.parseToEntity(data, Attachment.class);
    }
}
