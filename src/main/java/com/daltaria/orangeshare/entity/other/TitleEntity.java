/*
 * Holds a title name and a clicked flag, both set by the constructor.
 */
package com.daltaria.orangeshare.entity.other;

public class TitleEntity {
    public int a;
    public String name;     //title名称
    public boolean isclick;   //是否点击

    /**
     * Reads the same public field that setIsclick writes, so setting the field directly and
     * calling the setter have the same effect.
     */
    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public TitleEntity(int a, String name, boolean isclick) {
        this.a = a;
        this.name = name;
        this.isclick = isclick;
    }
}
