package com.daltaria.orangeteacher;

import com.belvotia.stubserver.StubServer;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Runs before each test's application is created (Robolectric loads it as a plug-in, listed in
 * META-INF/services), so the app's start (TeacherApplication, AppLike) finds what a device and its
 * backend give it: the backend replacement's address, and SoLoader with nothing to load.
 */
public class StartEnvironment implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // RetrofitService reads it once, when the start first builds the data layer; a test class
        // that brings its own server has set it already
        if (System.getProperty("api.base.url") == null) {
            try {
                System.setProperty("api.base.url", StubServer.start());
                System.setProperty("cdn.base.url", StubServer.start() + "cdn/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Robolectric's application has no native library folder: SoLoader, which Fresco starts, loads none
        SoLoader.setInTestMode();
    }
}
