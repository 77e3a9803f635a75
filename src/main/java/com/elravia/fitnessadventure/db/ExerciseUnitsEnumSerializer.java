/*
 * Lets ActiveAndroid store ModelConstants.ExerciseUnit fields as text columns. serialize writes
 * the enum's toString text and passes null through as null. deserialize turns the stored value
 * back into a constant with valueOf, so the stored text must match a constant name exactly.
 */
package com.elravia.fitnessadventure.db;

import com.activeandroid.serializer.TypeSerializer;
import com.elravia.fitnessadventure.constants.ModelConstants;

/**
 * The Class ExerciseUnitsEnumSerializer defines serialization of {@link
 * ModelConstants.ExerciseUnit} class for ActiveAndroid library.
 */
public final class ExerciseUnitsEnumSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return ModelConstants.ExerciseUnit.class;
    }

    @Override
    public SerializedType getSerializedType() {
        return SerializedType.STRING;
    }

    @Override
    public String serialize(Object data) {
        return data == null ? null : ((ModelConstants.ExerciseUnit) data).toString();
    }

    @Override
    public ModelConstants.ExerciseUnit deserialize(Object data) {
        return ModelConstants.ExerciseUnit.valueOf(String.valueOf(data));
    }


}
