package com.bralanix.cjsbasebusinesslibrary.entity.customer;

/**
 * The hours in which a shop takes reserved orders, "HH:mm".
 */
public class ReserveTimeEntity {

    private String startTimeStr;
    private String endTimeStr;

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }
}
