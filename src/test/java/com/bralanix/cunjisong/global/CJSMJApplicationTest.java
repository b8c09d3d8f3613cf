/*
 * Checks what the application's start leaves in place: a notification channel for the
 * rider-took-the-order notice, and ARouter routes. The route test scans the Java sources for the
 * first @Route path in each file and turns the file path into a class name. It then checks that
 * ARouter resolves the path to that class, skipping classes that cannot be loaded.
 */
package com.bralanix.cunjisong.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class CJSMJApplicationTest {

    @Test
    public void startCreatesTheRiderNotificationChannel() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CJSMJApplication);
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("cunjisong_customer_android");
        assertEquals("骑手已接单", channel.getDescription());
    }

    /** Every @Route of the sources that is in the build is found by its path after the start. */
    @Test
    public void everyRouteIsReachableByItsPath() throws IOException {
        // Only the exact form @Route(path = "...") with these single spaces is matched; other
        // spellings are not counted.
        Pattern route = Pattern.compile("@Route\\(path = \"([^\"]+)\"\\)");
        List<Path> sources;
        // The path is relative, so the test must run with the module folder that holds
        // src/main/java as its working directory.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            sources = files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList());
        }
        int found = 0;
        for (Path source : sources) {
            Matcher matcher = route.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
            // Only the first match in a file is checked; any further routes in the same file are
            // ignored.
            if (!matcher.find()) {
                continue;
            }
            // For example, src/main/java/a/b/C.java becomes a.b.C; the '/' replacement matches
            // paths on systems whose separator is '/'.
            String className = Paths.get("src/main/java").relativize(source).toString()
                    .replace(".java", "").replace('/', '.');
            Class<?> target;
            try {
                target = Class.forName(className);
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            Postcard postcard = ARouter.getInstance().build(matcher.group(1));
            // completion fills in the postcard's destination from the route table loaded at start,
            // and the path serves as the assertion message.
            LogisticsCenter.completion(postcard);
            assertEquals(matcher.group(1), target, postcard.getDestination());
            found++;
        }
        // At least three routes must resolve, so a scan that finds nothing loadable fails.
        assertTrue(found >= 3);
    }
}
