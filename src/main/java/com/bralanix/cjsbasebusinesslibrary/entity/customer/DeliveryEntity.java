package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * The rider delivering an order; lat and lng are strings.
 */
public class DeliveryEntity {

    private String name;
    private String phone;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
