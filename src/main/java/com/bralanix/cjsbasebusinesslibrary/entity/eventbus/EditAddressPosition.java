/*
 * Event with the list position the edit screen was opened with and the edited address, which is
 * the same object that screen just saved.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;

/**
 * Description: 编辑了地址
 */
public class EditAddressPosition {

    private int position;
    private AddressEntity addressEntity;

    public EditAddressPosition(int position, AddressEntity addressEntity) {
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
