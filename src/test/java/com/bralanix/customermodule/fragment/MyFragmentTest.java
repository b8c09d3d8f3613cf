/*
 * Logs in by phone, opens the "my" tab and checks the user name text and that the picture view
 * ends up holding a bitmap.
 */
package com.bralanix.customermodule.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralanix.customermodule.R;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "my" tab shows the user (its entries are tested with the screens they open). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsTheUsersNameAndPicture() {
        MainActivity main = MainScreen.open("13800000001");
        // Fails unless the view takes the click, then idles the main looper so the tab switch has
        // run before views are looked up.
        Screens.click(main, R.id.my_button_rl);

        assertEquals("测试用户", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        ImageView picture = main.findViewById(R.id.user_icon_iv);
        // Polls the main looper every 10 ms, failing after 10 s, until the picture is set.
        MainLooper.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
    }
}
