/*
 * Starts Oscillations in the host and checks that exitMIDlet removes the MIDlet's context from the
 * bridge and that the bridge then reports some other current MIDlet.
 */
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class OscillationsExitTest {
    @Test
    public void exitEndsTheMIDletInTheHost() throws InterruptedException {
        Oscillations midlet = (Oscillations) Host.start("Oscillations");
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        midlet.exitMIDlet();
        assertNull(MIDletBridge.getMIDletContext(midlet));
        MIDlet current = MIDletBridge.getCurrentMIDlet();
        assertNotSame(midlet, current);
    }
}
