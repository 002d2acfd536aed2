/*
 * Serializes values with the adapter for their runtime class rather than the declared type, while
 * read always uses the wrapped delegate. write asks the shared Gson for the adapter of the runtime
 * type and keeps the delegate only when that adapter is reflective and the delegate is not, so a
 * non-reflective adapter is preferred.
 */
package com.brararen.idream.data.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class MyTypeAdapterWrapper<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;
    private final Gson context;
    private final Type type;

    MyTypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {

        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter = context.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * A null value keeps the declared type; since any Class qualifies, a value declared as Object
     * but holding an Integer gets Integer.class, and a subclass instance gets its subclass type.
     */
    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        if (value != null
                && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            type = value.getClass();
        }
        return type;
    }
}
