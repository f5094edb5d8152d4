/*
 * Maps one kinship option to a Pair whose first value is relationCode and whose second value is
 * realtionName; for the sample above, code 1 becomes the first element.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.base.Pair;

import com.belvotia.core.data.base.DataToEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 * 亲属关系相关
 */
public class RelationshipData implements DataToEntity<Pair<String,String>> {

    /**
     * realtionName : 父母
     * relationCode : 1
     */

    public String realtionName;
    public String relationCode;

    @Override
    public Pair<String, String> convert() {
        return new Pair<>(relationCode, realtionName);
    }
}
