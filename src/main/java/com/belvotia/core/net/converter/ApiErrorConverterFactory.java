/*
 * Wraps another converter factory so that each response is first parsed as a BizException and
 * thrown when its code marks a business error, and is only otherwise converted to the type the
 * endpoint declares. Request bodies go to the delegate unchanged. The body is read once into a
 * string and rebuilt for each of the two conversions, because a response stream can be consumed
 * only once.
 */
package com.belvotia.core.net.converter;

import android.text.TextUtils;

import cn.alviro.xui.util.LogUtil;

import com.google.gson.JsonSyntaxException;
import com.belvotia.core.net.exception.BizException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses every response as a {@link BizException} first and throws it when it carries a business error.
 */
public class ApiErrorConverterFactory extends Converter.Factory {

    /**
     * Does the real parsing, both for the error probe and for the declared type.
     */
    private final Converter.Factory mDelegateFactory;

    public ApiErrorConverterFactory(Converter.Factory delegateFactory) {
        mDelegateFactory = delegateFactory;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return mDelegateFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Both converters are fetched when Retrofit builds the converter for an endpoint, not on
        // every response.
        Converter<ResponseBody, ?> bizConverter = mDelegateFactory.responseBodyConverter(BizException.class, annotations, retrofit);
        Converter<ResponseBody, ?> converter = mDelegateFactory.responseBodyConverter(type, annotations, retrofit);
        return body -> {
            MediaType contentType = body.contentType();
            String result = body.string();

            if (!TextUtils.isEmpty(result)) {
                com.orhanobut.logger.Logger.json(result);
            }

            // Only JsonSyntaxException is swallowed: a body that does not fit BizException falls
            // through to normal conversion, while I/O errors still propagate.
            try {
                Object error = bizConverter.convert(ResponseBody.create(contentType, result));
                // Code 200 passes; any other code, e.g. 401, throws here and the declared type is
                // never converted.
                if (error instanceof BizException && ((BizException) error).isBizError()) {
                    LogUtil.error("ApiErrorConvert %s", error);
                    throw (BizException) error;
                }
            } catch (JsonSyntaxException e) {
            }

            return converter.convert(ResponseBody.create(contentType, result));
        };
    }
}
