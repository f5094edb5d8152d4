/*
 * Turns each picture path given to StatusRequest into a Picture whose url is that path and appends
 * it to the request's picture list; items must be Strings.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.util.ListUtils;

/**
 * 处理图片转换
 */
final class AddPictureHandler implements ListUtils.ItemCallback {

    private final StatusRequest request;

    private AddPictureHandler(StatusRequest request) {
        this.request = request;
    }

    public static ListUtils.ItemCallback create(StatusRequest request) {
        return new AddPictureHandler(request);
    }

    @Override
    public void onItem(Object item) {
        Picture picture = new Picture();
        picture.url = (String) item;
        request.pictures.add(picture);
    }
}
