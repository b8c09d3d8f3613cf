package com.bralanix.cunjisong.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.mvp.model.MyAddressModel;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** UserService through LoginModel: phone login with the code the back end issued. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneLoginTakesOnlyTheIssuedCodeAndStoresTheUserWhoseTokenIsThenSent() {
        TestBackEnd.start();
        String phone = "13612345678";
        CallbackRecorder<String> code = new CallbackRecorder<>();
        LoginModel.getInstance().getLoginVerificationCode(context, phone, code);
        String issued = code.awaitSuccess();

        CallbackRecorder<UserInfo> wrong = new CallbackRecorder<>();
        LoginModel.getInstance().usePhoneLogin(context, phone, issued + "9", wrong);
        assertEquals("验证码错误", wrong.awaitError());
        assertNull(SharedPreferenceUtil.getUserInfo(context));

        CallbackRecorder<UserInfo> login = new CallbackRecorder<>();
        LoginModel.getInstance().usePhoneLogin(context, phone, issued, login);
        String token = login.awaitSuccess().getToken();
        assertEquals(token, SharedPreferenceUtil.getUserInfo(context).getToken());
        assertEquals(token, SharedPreferenceUtil.getUserInfoToken(context));

        CallbackRecorder<List<AddressEntity>> addresses = new CallbackRecorder<>();
        MyAddressModel.getInstance().getAddressList(context, addresses);
        addresses.awaitSuccess();
    }
}
