import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.netbeans.microedition.lcdui.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs a MIDlet in MicroEmulator's headless host inside the test's JVM, one MIDlet per JVM, and
 * reads it through the host: its display, its fields and what it prints.
 */
final class Host {
    /**
     * Never cleared: it holds all printed since start, so each JVM runs one MIDlet.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private Host() {
    }

    /** Starts the MIDlet as the host does and waits for its first printed number. */
    static MIDlet start(String midletClass) throws InterruptedException {
        // Set before the host starts so the MIDlet's prints land here; autoflush makes each line
        // visible at once.
        System.setOut(new PrintStream(printed, true));
        // The system class loader makes the MIDlet's class the one the test casts to.
        Headless.main(new String[] {"--usesystemclassloader", midletClass});
        // Up to 500 × 10 ms, about 5 s; on timeout it returns anyway and assertStarted's count
        // fails.
        for (int i = 0; i < 500 && numbers().isEmpty(); i++) {
            Thread.sleep(10);
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    static String printed() {
        return printed.toString();
    }

    /** The printed lines with a decimal point: the random numbers, where heights are whole. */
    static List<Float> numbers() {
        List<Float> numbers = new ArrayList<Float>();
        for (String line : printed().split("\\R")) {
            // Float.toString may print an exponent, as in 1.0E-4; requiring a point drops whole
            // heights such as 240.
            if (line.matches("-?[0-9.]+(E-?[0-9]+)?") && line.contains(".")) {
                numbers.add(Float.valueOf(line));
            }
        }
        return numbers;
    }

    /** Runs the action on the host's event thread, where frames are painted, so none runs meanwhile. */
    static void onEventThread(MIDlet midlet, Runnable action) throws Throwable {
        // The array carries a failure out of the lambda; the latch orders its write before the
        // read.
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.countDown();
        });
        assertTrue("the event thread ran the action", done.await(5, TimeUnit.SECONDS));
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** The classes of the first three screens that the MIDlet shows from now on, one by one. */
    static List<Class<?>> screensShown(MIDlet midlet) throws InterruptedException {
        // By identity, so each new screen object counts once. A screen replaced within one 10 ms
        // poll is missed.
        Map<Displayable, Boolean> seen = new IdentityHashMap<Displayable, Boolean>();
        List<Class<?>> shown = new ArrayList<Class<?>>();
        for (int i = 0; i < 300 && shown.size() < 3; i++) {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (current != null && seen.put(current, Boolean.TRUE) == null) {
                shown.add(current.getClass());
            }
            Thread.sleep(10);
        }
        return shown;
    }

    /** Hands the command to the current screen's listener as the host does for a soft key. */
    static void press(MIDlet midlet, Command command) throws Throwable {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        onEventThread(midlet, () -> access.commandAction(command, access.getCurrent()));
        // A screen set by the command is shown before this second action runs.
        onEventThread(midlet, () -> { });
    }

    /**
     * Checks what a start shows: the splash screen alone until Run, then the given Graphic class
     * three times over, and one printed number in [0, 203), which it returns.
     */
    static float assertStarted(List<Class<?>> shownAtStart, List<Class<?>> shownAfterRun, Class<?> graphic) {
        assertEquals(Arrays.asList(SplashScreen.class), shownAtStart);
        assertEquals(Arrays.asList(graphic, graphic, graphic), shownAfterRun);
        assertEquals(1, numbers().size());
        float f = numbers().get(0);
        assertTrue(f + " in [0, 203)", f >= 0 && f < 203);
        return f;
    }

    /**
     * Has the host skip painting the MIDlet's screens, which ends the chain of frames once the
     * last one is shown. The returned action paints again, from the current screen on.
     */
    static Runnable holdFrames(MIDlet midlet) throws InterruptedException {
        final MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        final DisplayAccess painting = access.getDisplayAccess();
        // Only paint is dropped; the rest is forwarded, with the target's own exception rethrown
        // unwrapped.
        access.setDisplayAccess((DisplayAccess) Proxy.newProxyInstance(Host.class.getClassLoader(),
                new Class<?>[] {DisplayAccess.class}, (proxy, method, args) -> {
                    if (method.getName().equals("paint")) {
                        return null;
                    }
                    try {
                        return method.invoke(painting, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        Display display = Display.getDisplay(midlet);
        Displayable shown;
        int waits = 0;
        // Waits till one screen stays current across a 200 ms sleep, at most 50 tries, about 10 s.
        do {
            shown = display.getCurrent();
            Thread.sleep(200);
        } while ((shown == null || display.getCurrent() != shown) && ++waits < 50);
        // Restores painting and repaints the current screen, which must be a Canvas, to restart
        // the chain.
        return () -> {
            access.setDisplayAccess(painting);
            ((Canvas) display.getCurrent()).repaint();
        };
    }

    static float field(Object owner, String name) {
        try {
            // Only fields declared by owner's own class; a missing one fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getFloat(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
