/*
 * Success consumer for the user refresh that UserCoreModule starts on reconnect. Its accept
 * ignores the entity, so the fetched user is not used at this point.
 */
package com.belvotia.core.module.user;

import com.belvotia.core.data.db.UserInformationEntity;

import io.reactivex.functions.Consumer;

final class SaveUserInfoConsumer implements Consumer<UserInformationEntity> {

    private static final SaveUserInfoConsumer INSTANCE = new SaveUserInfoConsumer();

    private SaveUserInfoConsumer() {

    }

    public static Consumer<UserInformationEntity> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(UserInformationEntity entity) throws Exception {
        // do nothing
    }
}
