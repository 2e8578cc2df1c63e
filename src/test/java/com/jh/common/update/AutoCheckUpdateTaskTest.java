/*
 * Checks AutoCheckUpdateTask with a local update server and with fixed server answers. The first
 * test checks that the main screen shows a dialog with the newer version and its download address.
 * The others check that hasUpdate compares an answer with the installed version and that
 * shouldUpdate limits reminders by day and by local hour. setUp fixes the host clock at noon
 * before each test, and tearDown puts back the default time zone saved when the test object was
 * made.
 */
package com.jh.common.update;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmedor.commonlib.HostClock;
import com.pelmedor.commonlib.MainActivity;
import com.pelmedor.commonlib.Until;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoCheckUpdateTaskTest {
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;

    /**
     * Parses the given answer straight into updateinfo, so each check can use any answer without a
     * request.
     */
    private AutoCheckUpdateTask answered(String json) {
        AutoCheckUpdateTask task = new AutoCheckUpdateTask(context);
        task.updateinfo = new Gson().fromJson(json, UpdateInfoDTO.class);
        return task;
    }

    @Before
    public void setUp() {
        HostClock.setLocalHour(12);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void startShowsTheNewerVersionOfTheServer() {
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(Until.holds(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("新版本 1.1"));
        assertTrue(message.getText().toString().contains("http://127.0.0.1:18080/download/shop-1.1.apk"));
    }

    @Test
    public void theInstalledVersionIsNoUpdate() {
        String download = ",\"DownLoadUrl\":\"http://127.0.0.1:18080/download/shop.apk\"}";
        // The installed version's own number is no update, a higher one is, and a failed answer is
        // none even with a higher version.
        assertFalse(answered("{\"IsSuccess\":true,\"NewVersion\":\"1.0\"" + download).hasUpdate());
        assertTrue(answered("{\"IsSuccess\":true,\"NewVersion\":\"1.2\"" + download).hasUpdate());
        assertFalse(answered("{\"IsSuccess\":false,\"NewVersion\":\"1.2\"" + download).hasUpdate());
    }

    @Test
    public void remindsOnceADayBetweenNineAndTwentyOne() {
        // the app's own check at start records its version first
        assertTrue(Until.holds(() -> !context.getSharedPreferences("notify", Context.MODE_PRIVATE).getAll().isEmpty()));
        // Left without its closing brace so cases can append fields.
        String newer = "{\"IsSuccess\":true,\"NewVersion\":\"2.0\",\"DownLoadUrl\":\"http://127.0.0.1:18080/d.apk\"";
        assertTrue(answered(newer + "}").shouldUpdate());
        // The same version a second time on the same day is refused.
        assertFalse(answered(newer + "}").shouldUpdate());
        // IsValidApp 2 passes although today's reminder was already given.
        assertTrue(answered(newer + ",\"IsValidApp\":2}").shouldUpdate());
        // A different version passes again; an empty download address gives no reminder.
        assertTrue(answered("{\"IsSuccess\":true,\"NewVersion\":\"2.1\",\"DownLoadUrl\":\"http://127.0.0.1:18080/d.apk\"}").shouldUpdate());
        assertFalse(answered("{\"IsSuccess\":true,\"NewVersion\":\"2.2\",\"DownLoadUrl\":\"\"}").shouldUpdate());

        // Hour 21 is still inside the window, while 22 is outside it.
        HostClock.setLocalHour(21);
        assertTrue(answered("{\"IsSuccess\":true,\"NewVersion\":\"3.0\",\"DownLoadUrl\":\"http://127.0.0.1:18080/d.apk\"}").shouldUpdate());
        HostClock.setLocalHour(22);
        assertFalse(answered("{\"IsSuccess\":true,\"NewVersion\":\"3.1\",\"DownLoadUrl\":\"http://127.0.0.1:18080/d.apk\"}").shouldUpdate());
        // At hour 8 even the IsValidApp 2 answer is refused, so the hour window outranks it.
        HostClock.setLocalHour(8);
        assertFalse(answered(newer + ",\"IsValidApp\":2}").shouldUpdate());
    }
}
