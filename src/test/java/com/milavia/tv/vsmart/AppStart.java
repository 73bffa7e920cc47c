/*
 * Starts the app's main screen under Robolectric against the local VmisStubServer and prints every
 * text it shows. The static helpers are shared with the tests: use or down set the VMIS server
 * URL, and launch puts each ActivityController at the front of CONTROLLERS, so get(0) is the
 * newest. closeAll tears them all down, and click and waitFor run the main looper so that posted
 * work and answers from other threads get handled.
 */
package com.milavia.tv.vsmart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.stub.VmisStubServer;
import com.milavia.tv.vsmart.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: the stub server on a free loopback port, then MainActivity under Robolectric, printing
 * what its screen shows. Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        use();
        Activity main = launch(MainActivity.class, null);
        // Home data comes back on another thread, so the test waits until home_container shows at
        // least two texts before printing.
        waitFor(() -> texts(main.findViewById(R.id.home_container)).size() > 1);
        texts(main.findViewById(android.R.id.content)).forEach(System.out::println);
        closeAll();
    }


    public static final List<ActivityController<?>> CONTROLLERS = new ArrayList<>();
    private static VmisStubServer sServer;

    public static void use() throws Exception {
        // The server is made once and kept for the JVM, so the comments and follows it stores
        // carry over between tests. Port 0 lets the system pick a free port.
        sServer = sServer == null ? new VmisStubServer(0) : sServer;
        VMIS.setServer(sServer.getUrl());
    }

    /** Points the server setting at a loopback port where nothing listens. */
    public static void down() throws Exception {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so requests fail to connect.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        VMIS.setServer("http://127.0.0.1:" + socket.getLocalPort() + "/");
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity from create through resume to visible before it is returned.
        CONTROLLERS.add(0, Robolectric.buildActivity(type, intent).setup());
        return type.cast(CONTROLLERS.get(0).get());
    }

    public static Intent started(Class<?> type) {
        // Takes the next queued started intent. An activity must have been started, or
        // getComponent is called on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail(intent.toString());
        }
        return intent;
    }

    public static void closeAll() {
        // The newest activity is torn down first; clearing the list lets the next test start with
        // none.
        CONTROLLERS.forEach(controller -> controller.pause().stop().destroy());
        CONTROLLERS.clear();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Allows at most 500 rounds of 20 ms, about 10 seconds, before the test fails; the looper
        // is idled after each sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** The texts of the shown TextViews under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Empty or hidden TextViews add nothing, and a hidden ViewGroup skips its whole subtree.
        // Children are read depth first, in order.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }
}
