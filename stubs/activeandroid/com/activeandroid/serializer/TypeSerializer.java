// Stand-in for ActiveAndroid's TypeSerializer, written for this app: converts a field type
// (here the app's enums) to and from a value SQLite can store. Subclasses are listed in the
// manifest meta-data "AA_SERIALIZERS".
package com.activeandroid.serializer;

public abstract class TypeSerializer {

    // How the serialized value is stored in its column.
    public enum SerializedType {
        STRING, INTEGER, REAL
    }

    public abstract Class<?> getDeserializedType();

    public abstract SerializedType getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
