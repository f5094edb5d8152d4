/*
 * Pairs a name with a logo string; toString prints them in reverse order and labels name as
 * childName.
 */
package com.belvotia.core.data.entity;

public class Extend {

    public String name;
    public String logo;

    @Override
    public String toString() {
        return "Extend{" +
                "logo='" + logo + '\'' +
                ", childName='" + name + '\'' +
                '}';
    }
}
