package com.milavia.tv.vsmart;

import static com.milavia.tv.vsmart.Stub.texts;
import static com.milavia.tv.vsmart.Stub.waitFor;

import android.view.View;

import com.milavia.tv.vsmart.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the stub server, launches MainActivity under Robolectric and prints the texts
 * of its first screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Stub.use();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final View home = controller.get().findViewById(R.id.home_container);
        waitFor(() -> texts(home).size() > 1);
        System.out.println("== home ==");
        for (String text : texts(home)) {
            System.out.println(text);
        }
        System.out.println("== personal centre ==");
        for (String text : texts(controller.get().findViewById(R.id.personal_container))) {
            System.out.println(text);
        }
        controller.destroy();
    }
}
