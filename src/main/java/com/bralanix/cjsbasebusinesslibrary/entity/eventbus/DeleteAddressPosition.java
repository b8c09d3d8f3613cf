/*
 * Event with the list position and the address that was removed; AddOrEditAddressActivity posts it
 * once the delete succeeds, using the position it was launched with.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;

/**
 * Description: 删除了地址
 */
public class DeleteAddressPosition {

    private int position;
    private AddressEntity addressEntity;

    public DeleteAddressPosition(int position, AddressEntity addressEntity) {
        this.position = position;
        this.addressEntity = addressEntity;
    }

    public int getPosition() {
        return position;
    }

    public AddressEntity getAddressEntity() {
        return addressEntity;
    }
}
