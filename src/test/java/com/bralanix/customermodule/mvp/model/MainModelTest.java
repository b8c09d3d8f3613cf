package com.bralanix.customermodule.mvp.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cunjisong.mvp.model.LoginModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.TestBackEnd;
import com.bralanix.uilibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackEndServer;

/** VersionService through MainModel: a newer version is offered in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainModelTest {

    @After
    public void backEndAgain() {
        TestBackEnd.start();
    }

    @Test
    public void newerVersionIsOfferedInADialog() {
        // a back end of its own: a newer version on the shared one would reach every later test
        TestBackEnd.start();
        BackEndServer own = BackEndServer.start(0);
        try {
            own.getStore().publishVersion("and_customer", 125, "1.2.5", 0, "修复若干问题");
            System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + own.getPort() + "/");
            Activity activity = Robolectric.setupActivity(Activity.class);
            CallbackRecorder<String> code = new CallbackRecorder<>();
            LoginModel.getInstance().getLoginVerificationCode(activity, "13712340000", code);
            CallbackRecorder<UserInfo> user = new CallbackRecorder<>();
            LoginModel.getInstance().usePhoneLogin(activity, "13712340000", code.awaitSuccess(), user);
            user.awaitSuccess();

            MainModel.getInstance().checkIsNewVersion(activity);
            MainLooper.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 1.2.5", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        } finally {
            own.stop();
        }
    }
}
