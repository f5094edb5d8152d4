/*
 * Pairs a string key with a string value; both are public and are set by the constructor.
 */
package com.daltaria.orangeshare.entity.other;

public class ConfigEntity {
    public String key;
    public String value;

    public ConfigEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
