/*
 * Builds Gson instances that read a JSON null into an empty String wherever a String is expected.
 * Every other type keeps Gson's default handling.
 */
package com.briveto.paigong.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonUtils {
    /**
     * Builds a fresh Gson on each call.
     */
    public static Gson createGson() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullToEmptyStringAdapterFactory<>())
                .create();
        return gson;
    }

    /**
     * Reading and writing are asymmetric: reading {"a":null} yields "", and writing that back
     * gives {"a":""}, while a Java null is still written as JSON null.
     */
    private static class NullToEmptyStringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                // The null token has to be consumed here, or the reader would stay on it for the
                // next value.
                reader.nextNull();
                return "";//null 值返回空字符串
            }
            // nextString also accepts JSON numbers, returning 12 as "12". Other tokens, such as
            // objects, make it throw.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    private static class NullToEmptyStringAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null makes Gson move on to its next factory, so non-String types are
            // untouched.
            if (rawType != String.class) {
                return null; // this class only serializes 'String'
            }
            return (TypeAdapter<T>) new NullToEmptyStringAdapter();

        }
    }
}
