/*
 * Stores ModelConstants.UserClass fields as text columns for ActiveAndroid. serialize writes the
 * enum's toString text, or null for null. deserialize maps the stored value back through valueOf,
 * so the text has to equal one of the constant names exactly.
 */
package com.elravia.fitnessadventure.db;

import com.activeandroid.serializer.TypeSerializer;
import com.elravia.fitnessadventure.constants.ModelConstants;

/**
 * The Class UserClassesEnumSerializer defines serialization of {@link
 * ModelConstants.UserClass} class for ActiveAndroid library.
 */
public final class UserClassesEnumSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return ModelConstants.UserClass.class;
    }

    @Override
    public SerializedType getSerializedType() {
        return SerializedType.STRING;
    }

    @Override
    public String serialize(Object data) {
        return data == null ? null : ((ModelConstants.UserClass) data).toString();
    }

    @Override
    public ModelConstants.UserClass deserialize(Object data) {
        return ModelConstants.UserClass.valueOf(String.valueOf(data));
    }

}
