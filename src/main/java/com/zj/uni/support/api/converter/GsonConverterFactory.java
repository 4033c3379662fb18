/*
 * Retrofit asks responseBodyConverter once for each response type. Page results get
 * GsonResponsePageBodyConverter; every other type gets a converter that streams the body through
 * the Gson adapter for that exact type.
 */
package com.zj.uni.support.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.zj.uni.support.result.DataPageListResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用给定的 Gson 解析响应体。分页结果（DataPageListResult 的子类）交给 GsonResponsePageBodyConverter，
 * 它单独按子类的泛型参数解析 data.list。请求体都是 RequestBody，由 Retrofit 自带的转换处理。
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        // A null Gson fails at setup instead of on the first response.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeToken<?> typeToken = TypeToken.get(type);
        // The raw class is tested, so any parameterised subclass of DataPageListResult matches.
        if (DataPageListResult.class.isAssignableFrom(typeToken.getRawType())) {
            return new GsonResponsePageBodyConverter<>(gson, typeToken);
        }
        // The adapter is looked up once per type here, not once per response.
        final TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // The body is closed in finally, so its connection is released even when parsing
                // throws.
                try {
                    JsonReader jsonReader = gson.newJsonReader(value.charStream());
                    return adapter.read(jsonReader);
                } finally {
                    value.close();
                }
            }
        };
    }
}
