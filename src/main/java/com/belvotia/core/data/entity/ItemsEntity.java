/*
 * Pairs an image reference with an item string, rewriting the image into a CDN address each time
 * it is read.
 */
package com.belvotia.core.data.entity;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.url.CdnUrl;

public class ItemsEntity {

    public String img;
    public String item;

    public ItemsEntity(String img, String item) {
        this.img = img;
        this.item = item;
    }

    public String getImg() {
        if(!StringUtil.isBlank(this.img) && !this.img.startsWith("file"))
            return CdnUrl.toCdnUrl(img);
        else
            return this.img;
    }

    public String getItem() {
        return item;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public String toString() {
        // Prints the stored img, not the CDN form getImg returns.
        return "ItemsEntity{" +
                "img='" + img + '\'' +
                ", item='" + item + '\'' +
                '}';
    }
}
