package com.lanmerix.smartlamp;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Every test gets a new APP in one process, while Picasso's instance is process-wide: the tests
 * that show images give each APP a fresh Picasso, as a new process would.
 */
public final class TestPicasso {

    public static void renew() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(APP.getInstance()).build());
    }
}
