/*
 * A stateless ListUtils item callback shared through one static instance. It casts each item to
 * ClassEntity and passes it to the static MainActivity.access$4800.
 */
package com.daltaria.orangeteacher.activity;

import com.belvotia.core.data.entity.ClassEntity;

import cn.alviro.xui.util.ListUtils;

final class ClassItemCallback implements ListUtils.ItemCallback {
  private static final ClassItemCallback INSTANCE = new ClassItemCallback();

  private ClassItemCallback() {}

  @Override
  public void onItem(Object item) {
    MainActivity.access$4800((ClassEntity) item);
  }

  public static ListUtils.ItemCallback getInstance() {
    return INSTANCE;
  }
}
