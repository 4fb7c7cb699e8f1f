package com.soldalin.slct;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: under Robolectric it creates App from the manifest, launches AppActivity, then plays
 * the game's bridge calls from the file named on the command line, one "method argument" a line,
 * printing each script sent back to the game, each toast and each activity the app starts.
 */
public class Launch {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            // A system property, since the test runs in Robolectric's own class loader.
            System.setProperty("launch.calls", args[0]);
        }
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Started like the tests: GameTestBase makes App and launches AppActivity. */
    public static class Run extends GameTestBase {
        private int scripts;
        private int toasts;

        @Test
        public void play() throws Exception {
            controller.windowFocusChanged(true);
            report();
            String callsFile = System.getProperty("launch.calls");
            if (callsFile == null) {
                System.out.println("no calls file given");
                return;
            }
            for (String line : Files.readAllLines(Paths.get(callsFile))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int space = line.indexOf(' ');
                String name = space < 0 ? line : line.substring(0, space);
                String argument = space < 0 ? null : line.substring(space + 1);
                System.out.println("> " + line);
                Object returned = call(name, argument);
                if (returned != null) {
                    System.out.println("  returned: " + returned);
                }
                report();
            }
        }

        /** A String method given no argument gets null, as when the game's JS passes none. */
        private Object call(String name, String argument) {
            Method found = null;
            for (Method method : AppNative.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                boolean takesString = types.length == 1 && types[0] == String.class;
                if (method.getName().equals(name) && (takesString || types.length == 0)
                        && (found == null || takesString == (argument != null))) {
                    found = method;
                }
            }
            if (found == null) {
                return "no such call: " + name;
            }
            try {
                return found.getParameterCount() == 0 ? found.invoke(null) : found.invoke(null, argument);
            } catch (Exception e) {
                return "error: " + (e.getCause() != null ? e.getCause() : e);
            }
        }

        /** Idles the main looper a while so work handed to other threads can report back. */
        private void report() throws Exception {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            List<String> sent = Cocos2dxJavascriptJavaBridge.getScripts();
            for (; scripts < sent.size(); scripts++) {
                System.out.println("  js: " + sent.get(scripts));
            }
            List<Toast> shown = shadowOf(app).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                Object shadow = Shadow.extract(shown.get(toasts));
                Field text = shadow.getClass().getDeclaredField("text");
                text.setAccessible(true);
                System.out.println("  toast: " + text.get(shadow));
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("  started: " + started);
            }
        }
    }
}
