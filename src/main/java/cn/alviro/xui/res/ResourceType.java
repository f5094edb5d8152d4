/*
 * Lists the resource kinds by the lowercase names that ResourceFinder uses as outer keys, which
 * match the R nested class names.
 */
package cn.alviro.xui.res;

import cn.alviro.xui.util.StringUtil;

public enum ResourceType {
    LAYOUT("layout"),
    ID("id"),
    DRAWABLE("drawable"),
    STYLE("style"),
    STRING("string"),
    COLOR("color"),
    DIMEN("dimen"),
    RAW("raw"),
    ANIM("anim"),
    STYLEABLE("styleable");


    private String value;

    ResourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ResType{" +
                "value='" + value + '\'' +
                '}';
    }

    /**
     * Returns ID when no value matches, so an unknown or null name is quietly treated as an id
     * lookup.
     */
    public static ResourceType parse(String name){
        for (ResourceType value : values()) {
            if (StringUtil.equalsNullable(value.getValue(), name)) {
                return value;
            }
        }
        return ID;
    }

}
