/*
 * Wraps one AddressEntity that is filled through the setter after construction; getAddressEntity
 * returns null until setAddressEntity has run.
 */
package com.bralanix.cjsbasebusinesslibrary.entity.eventbus;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;

/**
 * Description: 添加地址成功 事件总线
 */

public class AddAddressSuccess {

    private AddressEntity addressEntity;

    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }
}
