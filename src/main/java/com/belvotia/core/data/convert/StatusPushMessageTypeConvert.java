/*
 * Stores a PushMessageType in an integer column as its numeric code and maps the number back to a
 * constant through fromValue.
 */
package com.belvotia.core.data.convert;

import com.belvotia.core.data.type.PushMessageType;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class StatusPushMessageTypeConvert extends TypeConverter<Integer, PushMessageType> {

    @Override
    public Integer getDBValue(PushMessageType model) {
        return model.getValue();
    }

    @Override
    public PushMessageType getModelValue(Integer data) {
        // A code with no matching constant, such as 4, comes back as null.
        return PushMessageType.fromValue(data);
    }
}
