package com.dortavex.mario;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless in MicroEmulator with the shipped JAD, its IOF set as asked, and
 * lets the tests wait for screens, drive canvases and read their state.
 */
public class Emulator {

    public static void start(String iof) throws Exception {
        String jad = new String(Files.readAllBytes(Paths.get(System.getProperty("jad", "MarioMidlet.jad"))), "UTF-8");
        File file = File.createTempFile("midlet", ".jad");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write(jad.replaceAll("(?m)^IOF: .*$", "IOF: " + iof));
        out.close();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", file.getPath(), "com.dortavex.mario.MarioMidlet"});
    }

    public static Displayable current() {
        return MarioMidlet.display.getCurrent();
    }

    /** Waits up to ten seconds for a displayable of that class to be on the display. */
    public static Displayable waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (current() != null && type.isInstance(current())) {
                return current();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " on the display, but " + current());
    }

    /** Waits until the event thread has handled all that was put to it so far. */
    public static void sync() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        MarioMidlet.display.callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
    }

    /** A key press through the emulator, handled and painted. */
    public static void press(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        sync();
        sync();
    }

    public static void release(int keyCode) throws InterruptedException {
        access().keyReleased(keyCode);
        sync();
    }

    public static void tap(int x, int y) throws InterruptedException {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        sync();
        sync();
    }

    /** Paints the current canvas count times, each as one frame. */
    public static void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            ((Canvas) current()).repaint();
            sync();
        }
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    public static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
