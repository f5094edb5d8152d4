package cn.alviro.xui.contact;

/**
 * 拼音排序
 */

public interface PinyinSortable {
    /**
     * 获取拼音
     */
    String getPingYin();
}
