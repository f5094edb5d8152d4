/*
 * Collects named request parameters in a HashMap. getParams returns that same live map, and
 * putting a name again replaces its earlier value.
 */
package com.daltaria.orangeshare.network;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Map<String, Object> params = new HashMap<>();

    public Map<String, Object> getParams() {
        return this.params;
    }

    public void put(String name, Object value) {
        this.params.put(name, value);
    }
}
