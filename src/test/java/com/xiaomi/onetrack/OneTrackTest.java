package com.xiaomi.onetrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.config2.CipherUtils;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.database.model.EventBatch;
import com.xiaomi.onetrack.database.model.EventRecord;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.util.SystemInfoUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.identifier.IdSupplierService;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The SDK thread runs its tasks in order: once a marker has run, what was queued before it has run too
    static void drainSdkThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @After
    public void switchesOff() {
        OneTrack.setAccessNetworkEnable(app, false);
        OneTrack.setDisable(false);
    }

    // One test: the SDK's parts are process singletons, started by the first createInstance only
    @Test
    public void createInstanceStartsTheSdkAndItsNetworkUseFollowsTheSwitches() throws Exception {
        OneTrack oneTrack = OneTrack.createInstance(app, new Configuration.Builder()
                .setMode(OneTrack.Mode.SDK).setChannel("test").setAppId("app-1").build());
        drainSdkThread(); // the start task
        drainSdkThread(); // what it queued (ReceiverManager's register task)

        assertSame(app, ContextHolder.getContext());
        assertEquals("app-1", ContextHolder.getAppId());
        Set<String> receivers = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver().getClass().getSimpleName());
        }
        // event queue, upload scheduler, ping scheduler, action log
        assertTrue(receivers.toString(), receivers.containsAll(Arrays.asList(
                "EventReceiver", "SchedulerReceiver", "ConnectivityReceiver", "ActionReceiver")));

        // Network use needs access enabled, the privacy policy accepted and no disable
        assertTrue(SystemInfoUtil.isDisabled("t"));
        OneTrack.setAccessNetworkEnable(app, true);
        assertTrue(SystemInfoUtil.isDisabled("t"));
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        assertFalse(SystemInfoUtil.isDisabled("t"));
        OneTrack.setDisable(true);
        assertTrue(SystemInfoUtil.isDisabled("t"));
        OneTrack.setDisable(false);

        // No AndroidKeyStore here and no key exchange: no ids, so the upload check stays closed
        assertFalse(SdkConfig.isAvailable());
    }

    // The reserved key and the records' key are stripped strings, so both read "" here
    @Test
    public void aBatchsRecordsCarryItsAppIdAndEventName() {
        ContextHolder.init(app, new Configuration.Builder().build());
        EventBatch batch = new EventBatch("click", "app-1", "s1", "{\"\": {\"\": [\"http://t.example/p\"]}}");

        EventRecord record = batch.getRecords().get(0);
        assertEquals("app-1", record.getAppId());
        assertEquals("click", record.getEventName());
    }

    // The id service answers its support query with a nonzero int for "supported"
    @Test
    public void theIdServicesNonzeroReplyMeansSupported() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(new IdSupplierService.IdSupplierStub.IdSupplierProxy(service).isSupported());
    }

    // The event store's cipher names are stripped, so no stored event reads back here: its key is checked alone
    @Test
    public void theEventStoresKeyIsNotThePackageNamesDigestAndStaysTheSame() throws Exception {
        ContextHolder.init(app, new Configuration.Builder().build());
        byte[] key = Codec.getKeyBytes();

        assertArrayEquals(key, Codec.getKeyBytes());
        assertFalse(Arrays.equals(MessageDigest.getInstance("MD5").digest(app.getPackageName().getBytes("UTF-8")), key));
    }

    // The cipher's names are stripped strings, so every decrypt fails here: the helpers answer null
    @Test
    public void theStringDecryptHelpersAnswerNullWhenDecryptionFails() {
        assertNull(CipherUtils.decryptHex("00ff", "key"));
        assertNull(CipherUtils.decryptBase64("AP8", "key"));
    }
}
