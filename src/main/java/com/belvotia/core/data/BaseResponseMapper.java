/*
 * Maps a BaseResponse to the value a static DataRepository helper returns, exposed as one shared
 * RxJava Function.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseMapper implements Function {

    private static final BaseResponseMapper INSTANCE = new BaseResponseMapper();

    private BaseResponseMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object result) throws Exception {
        // Input of any other type fails this cast.
        return DataRepository.access$15200((BaseResponse) result);
    }
}
