// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.converter;

/**
 * Turns a model field of type ModelClass into the value stored in its column, and back.
 */
public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
