/*
 * Orders PinyinSortable items by their getPingYin text and places those starting with "#" after
 * all others.
 */
package cn.alviro.xui.contact;

import java.util.Comparator;

/**
 * 拼音比较器
 */

public class PinyinComparator implements Comparator {

    /**
     * Two "#" keys, or two other keys, compare as plain strings. For example "b", "#a", "a" sort
     * to "a", "b", "#a".
     */
    public int comparePinyin(PinyinSortable o1, PinyinSortable o2) {
        //以#开头的排在最后
        if (o1.getPingYin().startsWith("#") && o2.getPingYin().startsWith("#")) {
            return o1.getPingYin().compareTo(o2.getPingYin());
        } else if (o2.getPingYin().startsWith("#")) {
            return -1;
        } else if (o1.getPingYin().startsWith("#")) {
            return 1;
        } else {
            return o1.getPingYin().compareTo(o2.getPingYin());
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Objects that are not PinyinSortable throw ClassCastException.
        return comparePinyin((PinyinSortable) o1, (PinyinSortable) o2);
    }
}
