package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * One option of a commodity's specification; price in fen.
 */
public class OptionEntity {

    private int id;
    private String name;
    private int price;//分
    private boolean select;//本地选中状态

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
