/*
 * Robolectric test that drives AdjustBridge with the Adjust SDK offline and checks what the SDK
 * writes to its serialized files: four queued packages in call order, then activity state updated
 * by pause and resume. The SDK writes these files on its own threads, so await polls them.
 */
package melnoren.script.javafun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustBridgeTest {
    @Test
    public void reportsSessionEventsAndActivityStateToAdjust() throws Exception {
        GlobalApplication app = GlobalApplication.getInstance();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // appToken is a private static field, so it is set by reflection with a null target before
        // init is called.
        Field appToken = AdjustBridge.class.getDeclaredField("appToken");
        appToken.setAccessible(true);
        appToken.set(null, "abcdefghijkl");
        // Offline mode keeps packages in the stored queue instead of sending them, so the queue
        // can be read back.
        Adjust.setOfflineMode(true);
        AdjustBridge.init();
        var activity = Robolectric.buildActivity(Activity.class).setup();
        AdjustBridge.trackEvent("abc123");
        AdjustBridge.trackCustomEvent("def456", "callback-1");
        AdjustBridge.trackAdRevenue("ghi789", 3, "USD");

        // Exactly four packages: the session start plus the three tracked calls.
        List<ActivityPackage> queue = await(new File(app.getFilesDir(), "AdjustIoPackageQueue"), q -> q.size() == 4);
        assertEquals("/session", queue.get(0).getPath());
        assertEquals("'abc123'", queue.get(1).getSuffix());
        assertEquals("'def456'", queue.get(2).getSuffix());
        assertEquals("callback-1", queue.get(2).getParameters().get("event_callback_id"));
        assertEquals("(3.00000 USD, 'ghi789')", queue.get(3).getSuffix());

        File state = new File(app.getFilesDir(), "AdjustIoActivityState");
        // Taken before the pause, so any lastActivity stamped by the pause is at least this value.
        long paused = System.currentTimeMillis();
        activity.pause();
        await(state, s -> field(s, "lastActivity") >= paused);
        // Waits just over a second so the resume should count as a new subsession, taking
        // subsessionCount from 1 to 2.
        Thread.sleep(1100);
        activity.resume();
        await(state, s -> field(s, "subsessionCount") == 2);
    }

    private interface Check<T> {
        boolean test(T value) throws Exception;
    }

    private static long field(Object state, String name) throws Exception {
        Field field = state.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getLong(state);
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(File file, Check<T> done) throws InterruptedException {
        Object value = null;
        // Up to 100 reads, 100 ms apart; any exception, such as a missing or half-written file, is
        // taken as not ready and retried.
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100)) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                value = in.readObject();
                if (done.test((T) value)) {
                    return (T) value;
                }
            } catch (Exception notWrittenYet) {
            }
        }
        // value is the last object read, or null if no read succeeded.
        throw new AssertionError(file + " stayed " + value);
    }
}
