/*
 * Starts Oscillations2 once for the whole class and keeps the MIDlet and the screens it showed in
 * static fields that both tests read. Before any test runs, start() brackets the host start with
 * two clock readings, records the screens shown until OK is pressed, and then records the screens
 * shown after it. The tests check that the seeds fit the clock bounds and that a pause followed by
 * a start keeps the phase and prints nothing new.
 */
import java.util.List;

import javax.microedition.midlet.MIDletStateChangeException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Oscillations2Test {
    /**
     * startedAt and startedBy bracket any clock reading the MIDlet takes while starting, so the
     * seeds can be bounded from both sides.
     */
    private static long startedAt;
    private static long startedBy;
    private static Oscillations2 midlet;
    private static List<Class<?>> shownAtStart;
    private static List<Class<?>> shownAfterRun;

    @BeforeClass
    public static void start() throws Throwable {
        startedAt = System.currentTimeMillis();
        midlet = (Oscillations2) Host.start("Oscillations2");
        startedBy = System.currentTimeMillis();
        // screensShown only records screens shown from this call on, so it must run before the
        // press for the splash screen to be caught.
        shownAtStart = Host.screensShown(midlet);
        Host.press(midlet, midlet.getOkCommand());
        shownAfterRun = Host.screensShown(midlet);
    }

    @Test
    public void startSeedsThePhasesFromTheClockAndTheNumber() {
        float f = Host.assertStarted(shownAtStart, shownAfterRun, Oscillations2.Graphic.class);
        // draw and draw2 are seeded once and no frame changes them.
        float draw2 = Host.field(midlet, "draw2");
        // The clock can only rise between the two readings, so dividing both by the same product
        // gives a range that must hold the seed.
        assertTrue(draw2 >= startedAt / (789030000f * f) && draw2 <= startedBy / (789030000f * f));
        float draw = Host.field(midlet, "draw");
        assertTrue(draw >= (float) Math.sqrt(startedAt / (343001000f * f))
                && draw <= (float) Math.sqrt(startedBy / (343001000f * f)));
    }

    @Test
    public void startAfterPauseResumesWithoutANewNumberOrSeed() throws Throwable {
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        // Running on the event thread means no frame can advance time between the reading and the
        // comparison.
        Host.onEventThread(midlet, () -> {
            float time = Host.field(midlet, "time");
            host.pauseApp();
            try {
                host.startApp();
            } catch (MIDletStateChangeException e) {
                throw new AssertionError(e);
            }
            // A zero tolerance requires startApp after pauseApp to leave time exactly as it was.
            assertEquals(time, Host.field(midlet, "time"), 0f);
        });
        // A start after a pause that printed a new number would make two.
        assertEquals(1, Host.numbers().size());
    }
}
