/*
 * Sends the address list request through MyAddressModel or MyAddressPresenter and checks each
 * failure route: an expired token, a refused connection while online, and the same while offline.
 * On a 401 the stored user must be cleared and the login type screen asked for; the other cases
 * check the messages given to the view and the toasts. TestBackEnd.start runs after each test,
 * since two tests move the base URL property to a closed port.
 */
package com.bralanix.httplibrary.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bralanix.cjsbasebusinesslibrary.R;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cunjisong.activity.SelectLoginTypeActivity;
import com.bralanix.customermodule.mvp.model.MyAddressModel;
import com.bralanix.customermodule.mvp.present.MyAddressPresenter;
import com.bralanix.customermodule.mvp.view.MyAddressView;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The error paths every request takes through BaseWebObserver. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebObserverTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void backEndAgain() {
        TestBackEnd.start();
    }

    @Test
    public void unauthorizedRequestClearsTheStoredUserAndOpensLoginType() {
        UserInfo user = TestBackEnd.logInNewUser();
        // Replaces the stored token after login, so the request is refused with 401.
        user.setToken("expired");
        SharedPreferenceUtil.setUserInfo(context, user);

        CallbackRecorder<List<AddressEntity>> list = new CallbackRecorder<>();
        MyAddressModel.getInstance().getAddressList(context, list);
        // awaitError idles the main looper until the model reports, and fails if it reports
        // success.
        assertTrue(list.awaitError().contains("401"));
        assertNull(SharedPreferenceUtil.getUserInfo(context));
        // Runs the posted navigation; nextIntent then takes the request, passing over any
        // permission requests.
        MainLooper.idle();
        Intent next = Screens.nextIntent();
        assertEquals(SelectLoginTypeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedRequestShowsTheDefaultMessageAndTheScreensFailure() throws IOException {
        TestBackEnd.logInNewUser();
        // Online, but the request goes to a port with no listener, so it fails without a reply.
        pointAtClosedPort();
        List<String> failures = new ArrayList<>();
        MyAddressPresenter presenter = new MyAddressPresenter(context);
        // Only failures are recorded; the test waits until the first one arrives.
        presenter.attachView(new MyAddressView() {
            @Override
            public void onGetAddressListSuccess(List<AddressEntity> addressEntityList) {
            }

            @Override
            public void onGetAddressListFailure(String msg) {
                failures.add(msg);
            }
        });

        presenter.getMyAddressList();
        MainLooper.waitUntil(() -> !failures.isEmpty());
        // The presenter gives its view a message with this prefix, while the toast shows the
        // default error text.
        assertTrue(failures.get(0).startsWith("获取地址列表失败："));
        assertEquals(context.getString(R.string.errmsg_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestWhileOfflineShowsDisconnected() throws IOException {
        // With no active network, the same failure shows the disconnected text instead.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pointAtClosedPort();

        CallbackRecorder<List<AddressEntity>> list = new CallbackRecorder<>();
        MyAddressModel.getInstance().getAddressList(context, list);
        // The error text is not checked here, only the toast.
        list.awaitError();
        assertEquals(context.getString(R.string.errmsg_disconnecting), ShadowToast.getTextOfLatestToast());
    }

    private static void pointAtClosedPort() throws IOException {
        int port;
        // Port 0 lets the system pick a free port on loopback; the socket closes when the block
        // ends, leaving that port unbound.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    }
}
