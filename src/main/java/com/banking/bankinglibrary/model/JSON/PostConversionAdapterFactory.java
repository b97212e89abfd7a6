package com.banking.bankinglibrary.model.JSON;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson factory that lets a parsed configuration object finish itself: once Gson has read an
 * object that is a PostConversion, its afterConversion() runs.
 */
public class PostConversionAdapterFactory implements TypeAdapterFactory {

    /** An object with work to do once all of its fields are read. */
    public interface PostConversion {
        void afterConversion();
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T value = delegate.read(in);
                if (value instanceof PostConversion) {
                    ((PostConversion) value).afterConversion();
                }
                return value;
            }
        };
    }
}
