package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.ogury.cm.OguryChoiceManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import io.presage.Presage;
import lanvotec.GLUE.JNILib;
import lanvotec.iapsystem.IAPSystemJava;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

/** Starts the app as Android does and reads what the engine was told. */
final class App {
    /** Starts the activity with the stand-ins' test inputs cleared, then those that inputs sets. */
    static ActivityController<MagicTowersSolitaire> start(Runnable inputs) {
        OguryChoiceManager.answer = OguryChoiceManager.Answer.NO_ANSWER;
        OguryChoiceManager.gdprApplies = OguryChoiceManager.ccpaApplies = OguryChoiceManager.paid = false;
        OguryChoiceManager.TcfV2.accepted.clear();
        OguryChoiceManager.TcfV2.iabString = OguryChoiceManager.CcpafV1.uspString = "";
        Presage.getInstance().startedKey = null;
        BillingProcessor.catalogue.clear();
        PurchasingService.catalogue.clear();
        PurchasingService.approved.clear();
        PurchasingService.owned.clear();
        inputs.run();
        ActivityController<MagicTowersSolitaire> controller = Robolectric.buildActivity(MagicTowersSolitaire.class).setup();
        idle();
        return controller;
    }

    static ActivityController<MagicTowersSolitaire> start() {
        return start(() -> {});
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> told() {
        return ShadowLog.getLogsForTag(JNILib.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The engine's last messages were these, in order. */
    static void assertLastTold(String... messages) {
        List<String> told = told();
        assertEquals(Arrays.asList(messages), told.subList(Math.max(0, told.size() - messages.length), told.size()));
    }

    /** The engine's last message was the fetched product table, holding each of these rows. */
    static void assertLastToldProductTable(String... rows) {
        List<String> told = told();
        String table = told.get(told.size() - 1);
        assertTrue(table, table.startsWith("IAPProductsFetched[[") && table.endsWith("]], 11]"));
        for (String row : rows) assertTrue(table, table.contains(row));
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Waits until the Google billing worker has run what was handed to it. */
    static void drainBillingWorker() throws Exception {
        Object billProcessor = field(IAPSystemJava.m_Provider, "m_bp");
        ((ExecutorService) field(billProcessor, "m_eventPool")).submit(() -> {}).get();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Waits up to ten seconds for the real Flurry SDK to write the frame to its event stream. */
    static void awaitFlurryFrame(Activity activity, String frame) throws Exception {
        File stream = new File(activity.getFilesDir(), ".fstreaming/fInProgress/currentFile");
        for (int i = 0; i < 100; i++) {
            if (stream.exists() && new String(Files.readAllBytes(stream.toPath()), StandardCharsets.ISO_8859_1).contains(frame)) return;
            Thread.sleep(100);
        }
        fail("Flurry wrote no " + frame);
    }
}
