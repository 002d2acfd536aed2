/*
 * Both converters match only the exact class String; any other type, including CharSequence or a
 * generic type, gets null, which makes Retrofit try its next registered factory.
 */
package com.brararen.idream.data.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts response bodies to the raw String the services return (callers parse the JSON
 * themselves), and String bodies to plain text. Other types are left to Retrofit.
 */
public class StringConverterFactory extends Converter.Factory {

    /**
     * Parsed once and shared by every request body this factory creates.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // string() reads the whole body into memory, and the finally block closes the body
                // even when reading throws, releasing the connection.
                try {
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                // The charset in TEXT makes OkHttp encode the text as UTF-8 whatever the platform
                // default is.
                return RequestBody.create(TEXT, value);
            }
        };
    }
}
