/*
 * Builds an RxJava Function that passes a fixed int, chosen at creation, plus each ArrayResponse
 * to a static DataRepository helper.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class IndexedArrayResponseMapper implements Function {

    /**
     * The same value is used for every apply call, so a different index needs a new mapper.
     */
    private final int index;

    private IndexedArrayResponseMapper(int index) {
        this.index = index;
    }

    public static Function create(int index) {
        return new IndexedArrayResponseMapper(index);
    }

    @Override
    public Object apply(Object arrayResponse) throws Exception {
        return DataRepository.access$5400(
                this.index,
                (ArrayResponse) arrayResponse);
    }
}
