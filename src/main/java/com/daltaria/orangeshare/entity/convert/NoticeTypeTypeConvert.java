/*
 * DBFlow TypeConverter that stores NOTICE_RANGE as its string value, and falls back to ALL when
 * writing a null value or reading a blank one.
 */
package com.daltaria.orangeshare.entity.convert;

import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.enums.NOTICE_RANGE;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class NoticeTypeTypeConvert extends TypeConverter<String, NOTICE_RANGE> {

    @Override
    public String getDBValue(NOTICE_RANGE model) {
        return model != null ? model.getValue() : NOTICE_RANGE.ALL.getValue();
    }

    @Override
    public NOTICE_RANGE getModelValue(String value) {
        // Non-blank text is turned back into an enum constant by NOTICE_RANGE.setValue.
        return StringUtil.isBlank(value) ? NOTICE_RANGE.ALL : NOTICE_RANGE.setValue(value);
    }
}
