/*
 * Wraps GsonConverterFactory so that a response conversion ending in EOFException, as an empty
 * body does, yields null instead of an error; request bodies are converted by Gson unchanged.
 * Instances come only from create().
 */
package com.belvotia.core.net.converter;

import java.io.EOFException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Returns null instead of failing when the response body is empty.
 */
public class EmptyJsonConverterFactory extends Converter.Factory {
    private GsonConverterFactory mGsonConverterFactory;

    private EmptyJsonConverterFactory(GsonConverterFactory factory) {
        mGsonConverterFactory = factory;
    }

    public static EmptyJsonConverterFactory create(GsonConverterFactory factory) {
        return new EmptyJsonConverterFactory(factory);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // One delegate per endpoint type, built when Retrofit asks for the converter.
        Converter<ResponseBody, ?> delegate = mGsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
        return (Converter<ResponseBody, Object>) body -> {
            Object result = null;
            // Only EOFException is caught, so malformed JSON still fails; callers must accept a
            // null result from any endpoint using this factory.
            try {
                result = delegate.convert(body);
            } catch (EOFException ignored) {
            }
            return result;
        };
    }
}
