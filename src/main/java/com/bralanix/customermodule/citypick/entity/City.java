package com.bralanix.customermodule.citypick.entity;

/**
 * A pickable city. Two cities with the same name are the same city, so a province and a city of
 * one name are listed once.
 */
public class City {
    private int id;
    private String name;
    private String pinyin;
    private boolean isHot;
    private String firstLetter;

    public City(int id, String name, String pinyin, boolean isHot, String firstLetter) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.isHot = isHot;
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return isHot;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof City && name.equals(((City) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
