/*
 * Adapts an RxJava Consumer so each emitted value is handed, with the repository captured by
 * create, to the static DataRepository.saveUserId.
 */
package com.belvotia.core.data;

import io.reactivex.functions.Consumer;

/**
 * 用户编号保存
 */
final class StringConsumer implements Consumer {
    /**
     * 仓储
     */
    private final DataRepository repository;

    /**
     * 构造函数
     *
     * @param repository 仓储
     */
    private StringConsumer(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * 创建用户编号保存器
     *
     * @param repository 仓储
     * @return 用户编号保存器
     */
    public static Consumer create(DataRepository repository) {
        return new StringConsumer(repository);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value must be a String or null; anything else throws ClassCastException out
        // of accept.
        DataRepository.saveUserId(this.repository, (String) o);
    }
}
