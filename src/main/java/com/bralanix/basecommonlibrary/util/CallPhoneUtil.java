/*
 * Opens the phone dialer for a given number.
 */
package com.bralanix.basecommonlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtil {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills the number in; the user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // Needed when context is not an Activity, since starting an activity from another context
        // without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
