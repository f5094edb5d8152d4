/*
 * An RxJava Consumer shared through one static instance. Each value it accepts is cast to
 * UserInformationEntity and passed to the static MainActivity.access$4700.
 */
package com.daltaria.orangeteacher.activity;

import com.belvotia.core.data.db.UserInformationEntity;

import io.reactivex.functions.Consumer;

final class UserInfoConsumer implements Consumer {
  private static final UserInfoConsumer INSTANCE = new UserInfoConsumer();

  private UserInfoConsumer() {}

  @Override
  public void accept(Object user) throws Exception {
    // Any other emitted type throws ClassCastException here.
    MainActivity.access$4700((UserInformationEntity) user);
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }
}
