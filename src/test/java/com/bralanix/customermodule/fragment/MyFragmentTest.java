package com.bralanix.customermodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralanix.customermodule.MainScreen;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.activity.MyAddressActivity;
import com.bralanix.customermodule.activity.SettingActivity;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "my" tab: the user's name and picture, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsTheUserAndOpensItsEntries() {
        MainActivity main = MainScreen.open("13800000001");
        Screens.click(main, R.id.my_button_rl);

        assertEquals("测试用户", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        ImageView picture = main.findViewById(R.id.user_icon_iv);
        MainLooper.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);

        Screens.click(main, R.id.my_add_rl);
        assertTrue(Screens.next() instanceof MyAddressActivity);
        Screens.click(main, R.id.setting_iv);
        assertTrue(Screens.next() instanceof SettingActivity);
    }
}
