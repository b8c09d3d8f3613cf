package com.bralanix.customermodule.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void starts() throws Exception {
        backend.BackEndServer server = backend.BackEndServer.start(0);
        System.setProperty("cjs.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        okhttp3.OkHttpClient c = new okhttp3.OkHttpClient();
        String code = new com.google.gson.JsonParser().parse(c.newCall(new okhttp3.Request.Builder().url(base + "api/buyer/login/verifyCode?phone=13800000001").build()).execute().body().string()).getAsJsonObject().get("data").getAsString();
        String body = c.newCall(new okhttp3.Request.Builder().url(base + "api/buyer/login").post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"phone\":\"13800000001\",\"verifyCode\":\"" + code + "\"}")).build()).execute().body().string();
        UserInfo u = new com.google.gson.Gson().fromJson(new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("data"), UserInfo.class);
        System.out.println("BODY " + body);
        SharedPreferenceUtil.setUserInfo(RuntimeEnvironment.getApplication(), u);
        com.bralanix.cjsbasebusinesslibrary.application.ApplicationConfig.applicationContext = RuntimeEnvironment.getApplication();
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
        System.out.println("TOK " + SharedPreferenceUtil.getUserInfo(RuntimeEnvironment.getApplication()).getToken());
        System.out.println("VER " + c.newCall(new okhttp3.Request.Builder().url(base + "api/v1/app/version/and_customer?versionNum=124").header("token", u.getToken()).build()).execute().code());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        a.findViewById(R.id.order_button_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ITEM " + ((ViewPager) a.findViewById(R.id.container_view_page)).getCurrentItem());
        a.findViewById(R.id.my_button_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ITEM " + ((ViewPager) a.findViewById(R.id.container_view_page)).getCurrentItem());
        server.stop();
    }
}
