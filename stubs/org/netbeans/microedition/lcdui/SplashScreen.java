/*
 * Stand-in for NetBeans' MIDP component org.netbeans.microedition.lcdui.SplashScreen, which no
 * package registry serves. It holds only what the MIDlets use: a plain screen that a key press
 * dismisses by handing DISMISS_COMMAND to its command listener.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Canvas {
    /** The command handed to the listener when the splash screen is dismissed. */
    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);

    private CommandListener listener;

    public SplashScreen(Display display) {
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Only keys dismiss this stub; NetBeans' SplashScreen also dismisses on a timeout.
     */
    protected void keyPressed(int keyCode) {
        if (listener != null) {
            listener.commandAction(DISMISS_COMMAND, this);
        }
    }
}
