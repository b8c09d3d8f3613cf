/*
 * A plain bean with a getter and setter for each of its ten fields. Nine fields describe the
 * address, and select marks it as chosen in a list.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * A delivery address of the user (the body and result of the address endpoints); lat and lng are strings.
 */
public class AddressEntity {

    private String addressId;
    private String userName;
    private String phone;
    private String address;//地址
    private String addressDes;//地址描述
    private String houseNumber;//门牌号
    /**
     * Kept as text, so code that needs coordinates must parse lat and lng; Double.parseDouble
     * throws on null or non-numeric text.
     */
    private String lat;
    private String lng;
    /**
     * distance is whole metres, so 1.5 km is 1500; an int field that is never set stays 0.
     */
    private int distance;//米
    /**
     * select starts false on each new object, so a freshly loaded list has nothing chosen unless
     * the data carries a value for it.
     */
    private boolean select;//本地选中状态

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDes() {
        return addressDes;
    }

    public void setAddressDes(String addressDes) {
        this.addressDes = addressDes;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
