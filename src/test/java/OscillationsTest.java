/*
 * Starts Oscillations once for the class and records the screens it shows before and after OK is
 * pressed. The tests share that MIDlet and its printed output. They check the screen sequence,
 * that one frame's colours follow the MIDlet's phase fields and that it prints its height, and
 * that dismissing the splash screens later leaves the display alone.
 */
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.microedition.lcdui.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

public class OscillationsTest {
    private static Oscillations midlet;
    private static List<Class<?>> shownAtStart;
    private static List<Class<?>> shownAfterRun;

    @BeforeClass
    public static void start() throws Throwable {
        midlet = (Oscillations) Host.start("Oscillations");
        shownAtStart = Host.screensShown(midlet);
        Host.press(midlet, midlet.getOkCommand());
        shownAfterRun = Host.screensShown(midlet);
    }

    @Test
    public void startShowsTheSplashAndRunChainsGraphicCanvases() {
        Host.assertStarted(shownAtStart, shownAfterRun, Oscillations.Graphic.class);
    }

    @Test
    public void aFrameDrawsInThePhasesColoursAndPrintsTheHeight() throws Throwable {
        Host.onEventThread(midlet, () -> {
            // The new canvas is painted straight into an image, outside the host's own chain of
            // frames.
            Oscillations.Graphic canvas = new Oscillations.Graphic(midlet);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The last row, drawn over all others, takes the phases after height - 1 steps.
            float time = Host.field(midlet, "time");
            float time2 = Host.field(midlet, "time2");
            float time3 = Host.field(midlet, "time3");
            // The loop starts at row 1, so it takes height - 1 steps. Each step is done in double
            // and rounded back to float by the compound assignment.
            for (int row = 1; row < height; row++) {
                time += 0.01;
                time2 += 0.1;
                time3 += 0.1;
            }
            // For example, an angle of 0 gives a factor of 0.5 and a channel of 127.
            int red = channel(time * 16.0f);
            int green = channel(time2 * 64.0f);
            int blue = channel(time3 * 32.0f);
            // The colour is packed as 0xRRGGBB, which matches what pixel returns.
            int lastRow = (red << 16) | (green << 8) | blue;

            // The length is marked first so that only this frame's output is compared.
            int before = Host.printed().length();
            Image first = paint(canvas);
            assertEquals(height + System.lineSeparator(), Host.printed().substring(before));

            assertEquals("centre", lastRow, pixel(first, width / 2, height / 2));
            assertEquals("top left corner", lastRow, pixel(first, 1, 1));
            assertEquals("top edge, right half", lastRow, pixel(first, width / 2, 1));
            // With a screen as high as it is wide, h passes getWidth() - 1 on the last row and
            // starts again at 0, so that row's top left line starts at the left edge.
            assertEquals(width, height);
            assertEquals("h wrapped to 0", lastRow, pixel(first, 0, 1));

            // The test expects painting the first canvas to have moved the phases, so the next
            // canvas's centre gets a different colour.
            Image next = paint(new Oscillations.Graphic(midlet));
            assertNotEquals(lastRow, pixel(next, width / 2, height / 2));
        });
    }

    @Test
    public void dismissLeavesTheDisplay() throws Throwable {
        Display display = Display.getDisplay(midlet);
        // Painting is held so the chain of frames stops and the current screen stays put. The
        // finally block always turns painting back on for the tests that follow.
        Runnable paintAgain = Host.holdFrames(midlet);
        try {
            Displayable held = display.getCurrent();
            Host.onEventThread(midlet, () -> {
                // Neither splash screen is shown at this point, so dismissing them must not
                // replace the current screen.
                midlet.commandAction(SplashScreen.DISMISS_COMMAND, midlet.getSplashScreen());
                midlet.commandAction(SplashScreen.DISMISS_COMMAND, midlet.getSplashScreen1());
            });
            // A screen set in the action is shown before this second one runs.
            Host.onEventThread(midlet, () -> { });
            assertSame(held, display.getCurrent());
        } finally {
            paintAgain.run();
        }
    }

    /**
     * Maps sin(angle), which lies in [-1, 1], onto 0 to 255, truncating toward zero.
     */
    private static int channel(float angle) {
        float factor = (float) ((Math.sin(angle) + 1.0f) / 2.0f);
        return (int) (factor * 255);
    }

    private static Image paint(Oscillations.Graphic canvas) {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(image.getGraphics());
        return image;
    }

    /**
     * getRGB yields ARGB, so the alpha byte is masked off to compare only the colour.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
