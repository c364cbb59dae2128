/*
 * Plain data holder filled from the backend; the nested classes model one weighted point and one
 * area's share, and no member holds logic.
 */
package com.dalreria.senior.manager.lib.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Heat-map data: the building's place, the customers' addresses (or the zip {@code jsonDataPath}
 * holding them) and the customer share per area.
 */
public class LocationBean {
    public String buildingLatitude;
    public String buildingLongitude;
    public String buildingProjectName;
    public String address;
    public String jsonDataPath;
    public List<CustomAddrList> customAddrList;
    public List<AreaData> areaData;

    public static class CustomAddrList {
        public double latitude;
        public double longitude;
        public double weight;
    }

    public static class AreaData {
        public String color;
        /**
         * Exact value of the area, kept apart from the float percent and its display text
         * percentStr.
         */
        public BigDecimal data;
        public String textStr;
        public float percent;
        public String percentStr;
    }
}
