/*
 * Plain holder for a logo, a name and a skip URL, all public fields with no accessors.
 */
package com.daltaria.orangeshare.entity.fgq;

public class OperationEntity {
    public String logo;
    public String name;
    public String skipUrl;
}
