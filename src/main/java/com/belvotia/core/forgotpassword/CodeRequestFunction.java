/*
 * Bridges the registration check to the token request. Given the upstream value, it returns the
 * repository's signed-token source for the mobile number fixed at creation, so it can serve as a
 * flatMap step.
 */
package com.belvotia.core.forgotpassword;

import com.belvotia.core.data.DataRepository;

import io.reactivex.functions.Function;

final class CodeRequestFunction implements Function {

    private final String mobile;

    private CodeRequestFunction(String mobile) {
        this.mobile = mobile;
    }

    public static Function create(String mobile) {
        return new CodeRequestFunction(mobile);
    }

    @Override
    public Object apply(Object o) throws Exception {
        Boolean b = (Boolean) o;
        return DataRepository.getInstance().requestSignedToken(mobile);
    }
}
