package com.bralanix.customermodule.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** AddressService through the address models: a user's addresses are added, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestBackEnd.logInNewUser();
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        AddressEntity address = new AddressEntity();
        address.setUserName("李四");
        address.setPhone("13700001111");
        address.setAddress("文三路8号");
        address.setHouseNumber("2幢");
        address.setLat("30.2741");
        address.setLng("120.1551");
        CallbackRecorder<AddressEntity> added = new CallbackRecorder<>();
        AddOrEditAddressModel.getInstance().addAddress(context, address, added);
        String id = added.awaitSuccess().getAddressId();

        address.setHouseNumber("5幢");
        CallbackRecorder<Object> edited = new CallbackRecorder<>();
        AddOrEditAddressModel.getInstance().editAddress(context, id, address, edited);
        edited.awaitSuccess();
        CallbackRecorder<List<AddressEntity>> list = new CallbackRecorder<>();
        MyAddressModel.getInstance().getAddressList(context, list);
        List<AddressEntity> addresses = list.awaitSuccess();
        assertEquals(1, addresses.size());
        assertEquals(id, addresses.get(0).getAddressId());
        assertEquals("5幢", addresses.get(0).getHouseNumber());

        CallbackRecorder<Object> deleted = new CallbackRecorder<>();
        AddOrEditAddressModel.getInstance().deleteAddress(context, id, deleted);
        deleted.awaitSuccess();
        CallbackRecorder<List<AddressEntity>> after = new CallbackRecorder<>();
        HomeLocationModel.getInstance().getMyAddressList(context, after);
        assertTrue(after.awaitSuccess().isEmpty());
    }
}
