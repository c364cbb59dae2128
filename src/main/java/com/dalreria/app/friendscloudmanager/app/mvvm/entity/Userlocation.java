package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable map data for customer locations: one project marker with an address and
 * coordinates, a list of weighted customer points, and a list of hot-area entries with percentages
 * and gradient colors.
 */
public class Userlocation implements Serializable {

    /**
     * Time range label for the map, held as ready-made text.
     */
    public String timeShowStr;
    public BuildProjectListBean buildProjectMap;
    public List<CustomeListBean> customeList;
    public List<CustomerLocationDistributionHotAreaBean> customerLocationDistributionHotArea;

    public static class BuildProjectListBean implements Serializable{
        public String address;
        public String buildingProjectName;
        public double latitude;
        public double longitude;
    }

    /**
     * Weighted customer point; weight is an Integer and can be null, unlike the primitive
     * coordinates, which default to 0.
     */
    public static class CustomeListBean implements Serializable{
        public double latitude;
        public double longitude;
        public Integer weight;
    }

    /**
     * Hot-area entry holding the share both as a float and as ready-made text, with start and end
     * color strings for its gradient.
     */
    public static class CustomerLocationDistributionHotAreaBean implements Serializable{
        public Integer data;
        public String endColor;
        public float percent;
        public String percentStr;
        public String startColor;
        public String textStr;
    }
}
