/*
 * Event delivering a list of LocationTypeEntity items, with a getter and setter around the public
 * list field.
 */
package com.daltaria.orangeshare.eventbus;

import com.daltaria.orangeshare.entity.other.LocationTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class SueveillianceDevicesEvent {
    public List<LocationTypeEntity> locationTypeEntities = new ArrayList<>();

    public SueveillianceDevicesEvent(List<LocationTypeEntity> locationTypeEntities) {
        // Drops the initial empty list and holds the caller's own list, so a null argument leaves
        // the field null.
        this.locationTypeEntities = locationTypeEntities;
    }

    public List<LocationTypeEntity> getLocationTypeEntities() {
        return locationTypeEntities;
    }

    public void setLocationTypeEntities(List<LocationTypeEntity> locationTypeEntities) {
        this.locationTypeEntities = locationTypeEntities;
    }
}
