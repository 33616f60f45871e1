package com.welmenix.sursoft.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.welmenix.sursoft.ServerTest;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Base of the profile tests: taps as a user makes them, one at a time. The bound clicks ignore a
 * tap that comes before the main looper has run since the last one, so the looper runs around each.
 * Their "enabled again" flag is static and a test that ends between a tap and the next looper run
 * would leave it off for the next test, so it is set on before each test.
 */
abstract class MineTest extends ServerTest {

    @Before
    public void enableTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
