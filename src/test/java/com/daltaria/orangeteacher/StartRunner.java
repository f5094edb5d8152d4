/*
 * Walks the start the way StartTest does, screen by screen, from the advert countdown through the
 * guide and sign-in to the screens started after it. It renders each screen to a PNG and prints
 * that screen's visible texts. StartTest's lifecycle methods are called by hand on a held
 * instance, since JUnit applies them only to the class it runs. NATIVE graphics mode makes the
 * drawing give real pixels.
 */
package com.daltaria.orangeteacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend replacement and the app as Android does, lets
 * the looper run through the start, signs in with a seeded teacher, and for each screen reached
 * writes target/screens/NN_Screen.png and prints its visible texts. Not a test: surefire runs it
 * only when named, `mvn -B test-compile surefire:test -Dtest=StartRunner`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TeacherApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    /**
     * Lets this run call StartTest's instance setup and teardown; its other helpers are static and
     * called on the class.
     */
    private final StartTest start = new StartTest();
    /**
     * Numbers the files; it is incremented before use, so the first screen is 01.
     */
    private int screens;

    @BeforeClass
    public static void crashes() {
        StartTest.crashes();
    }

    @After
    public void clock() {
        start.clock();
    }

    @Test
    public void start() throws Exception {
        // Resets the stub server, routes RxJava's computation timers to the test clock and waits
        // for the app's start to finish.
        start.started();
        System.out.println("backend replacement (StartEnvironment): " + System.getProperty("api.base.url"));
        Activity advert = StartTest.launch();
        show(advert);
        // Four seconds of the advert's countdown, after which it starts the guide.
        StartTest.idle(4000);
        Activity guide = StartTest.open(StartTest.nextStarted());
        show(guide);
        FromStart.click(StartTest.startButton(guide));
        Activity signIn = StartTest.open(StartTest.nextStarted());
        show(signIn);
        Intent next = StartTest.signIn(signIn, "13800000001", "123456");
        // Null when sign-in started no screen within awaitStarted's wait, as after a rejected
        // password; the sign-in screen is captured again to show why.
        if (next == null) {
            show(signIn);
            return;
        }
        show(StartTest.open(next));
        // The screen that screen starts in turn, such as MainActivity after SyncUserDataActivity;
        // null if none came in time.
        next = StartTest.awaitStarted();
        // A failure opening this last screen is printed, so the screens already written still
        // stand.
        try {
            if (next != null) show(StartTest.open(next));
        } catch (Throwable e) {
            System.out.println("== " + next.getComponent().getClassName() + " could not open: " + e);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's factor of two.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The third screen, if it is SignInActivity, is written as
        // target/screens/03_SignInActivity.png.
        File file = new File("target/screens", String.format("%02d_%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + file);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, and nothing prints when both are empty.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("   " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
