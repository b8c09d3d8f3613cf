/*
 * Robolectric test of the home page's notice: it logs in a new user and shows the main screen. It
 * waits for the notice title that the back end supplies, opens the notice screen, checks its title
 * and text, and leaves it with the back icon.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back end's notice, from the home page to its own screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void theHomePagesNoticeOpensWithItsTitleAndText() {
        TestBackEnd.logInNewUser();
        MainActivity main = MainScreen.show();
        // The title is filled in after the back end answers, so the test waits for both the view
        // and non-empty text before it clicks the notice row.
        MainLooper.waitUntil(() -> main.findViewById(R.id.notice_title_tv) != null
                && ((TextView) main.findViewById(R.id.notice_title_tv)).getText().length() > 0);
        Screens.click(main, R.id.notice_rl);
        NoticeActivity notice = Screens.next();
        assertEquals("平台公告", ((TextView) notice.findViewById(R.id.notice_detail_title_tv)).getText().toString());
        assertEquals("雨天配送可能延迟，请耐心等待骑手。", ((TextView) notice.findViewById(R.id.notice_detail_content_tv)).getText().toString());
        Screens.click(notice, R.id.notice_detail_back_iv);
        assertTrue(notice.isFinishing());
    }
}
