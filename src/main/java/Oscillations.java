import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * MIDlet that shows a splash screen and then redraws an animated line pattern, one frame per
 * Graphic canvas. The colour phases live in the float fields so they carry over from one canvas to
 * the next.
 */
public class Oscillations extends MIDlet implements CommandListener {
    private boolean midletPaused = false;
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Fields ">//GEN-BEGIN:|fields|0|
    private SplashScreen splashScreen;
    private SplashScreen splashScreen1;
    private Command okCommand;
    private Display display;
    private float time;
    private Thread thread;
    private float time2;
    private float time3;
    private float r;
    private float gr;
    private float b;
    private float draw;
    private float draw2;
    //</editor-fold>//GEN-END:|fields|0|
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Methods ">//GEN-BEGIN:|methods|0|
    public Oscillations() {
    }
    
    /** Initilizes the application. It is called only once when the MIDlet is started. The method is called before the <code>startMIDlet</code> method.
     */
    private void initialize() {
//GEN-BEGIN:|0-initialize|0|0-preInitialize
        // write pre-initialize user code here
//GEN-END:|0-initialize|0|0-preInitialize
        // write post-initialize user code here
    }
    
    /** Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
//GEN-BEGIN:|3-startMIDlet|0|3-preAction
//GEN-END:|3-startMIDlet|0|3-preAction
        Random generator = new Random(); 
	// Seeding from the clock gives a different draw on each launch.
	generator.setSeed(System.currentTimeMillis()); 
	// nextFloat() is in [0, 1), so f is in [0, 203).
	float f = generator.nextFloat()  * 203;
        System.out.println(f);
        
        // write pre-action user code here
        // The splash screen is set directly: switchDisplayable shows a new Graphic canvas in its
        // place, which is how the splash's Run command starts the animation.
        getDisplay().setCurrent(getSplashScreen());//GEN-LINE:|3-startMIDlet|1|3-postAction
        // write post-action user code here
    }
    
    /** Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
//GEN-BEGIN:|4-resumeMIDlet|0|4-preAction
        // write pre-action user code here
//GEN-END:|4-resumeMIDlet|0|4-preAction
        // write post-action user code here
    }
    
    /** Switches a current displayable in a display. Without an alert, a new <code>Graphic</code> canvas is shown instead of <code>nextDisplayable</code>.
     * @param alert the Alert which is temporarily set to the display; if <code>null</code>, then a new <code>Graphic</code> canvas is set immediately
     * @param nextDisplayable the Displayable to be set after the alert
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
//GEN-BEGIN:|5-switchDisplayable|0|5-preSwitch
        // write pre-switch user code here
        Display display = Display.getDisplay(this);

        // A null alert shows a new Graphic canvas, and nextDisplayable is then ignored. Each call
        // builds its own canvas, so every frame allocates one object.
        if (alert == null) {
            display.setCurrent(new Graphic(this));
        } else {
            // With an alert, the alert is shown first and nextDisplayable follows once it is
            // dismissed.
            display.setCurrent(alert, nextDisplayable);
        }
//GEN-END:|5-switchDisplayable|0|5-preSwitch
        // write post-switch user code here
    }
    
    /** Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
//GEN-BEGIN:|7-commandAction|0|7-preCommandAction
        if (displayable == splashScreen) {//GEN-END:|7-commandAction|0|7-preCommandAction
            // write pre-action user code here
//GEN-LINE:|7-commandAction|1|66-preAction
            if (command == SplashScreen.DISMISS_COMMAND) {//GEN-END:|7-commandAction|1|66-preAction
                // write pre-action user code here

 //GEN-LINE:|7-commandAction|2|66-postAction
                // write post-action user code here
//GEN-BEGIN:|7-commandAction|3|84-preAction
            } else if (command == okCommand) {//GEN-END:|7-commandAction|3|84-preAction
                // write pre-action user code here
                switchDisplayable(null, getSplashScreen1());//GEN-LINE:|7-commandAction|4|84-postAction
                // write post-action user code here
            }
//GEN-BEGIN:|7-commandAction|5|86-preAction
        } else if (displayable == splashScreen1) {
            // Both DISMISS_COMMAND branches leave the display as it is.
            if (command == SplashScreen.DISMISS_COMMAND) {//GEN-END:|7-commandAction|5|86-preAction
                // write pre-action user code here
            }
//GEN-BEGIN:|7-commandAction|7|7-postCommandAction
        }//GEN-END:|7-commandAction|7|7-postCommandAction
        // write post-action user code here
    }//GEN-BEGIN:|7-commandAction|8|
//</editor-fold>//GEN-END:|7-commandAction|8|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: splashScreen ">//GEN-BEGIN:|62-getter|0|62-preInit
    /**
     * Returns an initiliazed instance of splashScreen component.
     * @return the initialized component instance
     */
    public SplashScreen getSplashScreen() {
        // The splash screen is built once on first request. Later calls return the same instance,
        // so commandAction can match it by reference.
        if (splashScreen == null) {//GEN-END:|62-getter|0|62-preInit
            // write pre-init user code here
            splashScreen = new SplashScreen(getDisplay());//GEN-BEGIN:|62-getter|1|62-postInit
            splashScreen.setTitle("");
            // This Run command is what leads from the splash screen to the animation, through the
            // okCommand branch of commandAction.
            splashScreen.addCommand(getOkCommand());
            splashScreen.setCommandListener(this);
        }//GEN-END:|62-getter|1|62-postInit
        // write post-init user code here
        return splashScreen;//GEN-BEGIN:|62-getter|2|
    }
//</editor-fold>//GEN-END:|62-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: splashScreen1 ">//GEN-BEGIN:|78-getter|0|78-preInit
    /**
     * Returns an initiliazed instance of splashScreen1 component.
     * @return the initialized component instance
     */
    public SplashScreen getSplashScreen1() {
        if (splashScreen1 == null) {//GEN-END:|78-getter|0|78-preInit
            // write pre-init user code here
            splashScreen1 = new SplashScreen(getDisplay());//GEN-BEGIN:|78-getter|1|78-postInit
            // This screen gets no commands, only the listener.
            splashScreen1.setTitle("splashScreen1");
            splashScreen1.setCommandListener(this);
        }//GEN-END:|78-getter|1|78-postInit
        // write post-init user code here
        return splashScreen1;//GEN-BEGIN:|78-getter|2|
    }
//</editor-fold>//GEN-END:|78-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: okCommand ">//GEN-BEGIN:|82-getter|0|82-preInit
    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        // There is only one okCommand instance, so commandAction can compare it with ==.
        if (okCommand == null) {//GEN-END:|82-getter|0|82-preInit
            // write pre-init user code here
            okCommand = new Command("Run", Command.OK, 0);//GEN-LINE:|82-getter|1|82-postInit
            // write post-init user code here
        }//GEN-BEGIN:|82-getter|2|
        return okCommand;
    }
    //</editor-fold>//GEN-END:|82-getter|2|



    public static class Graphic extends Canvas {
      private final Oscillations oscillations;
        public Graphic(Oscillations oscillations) {
            this.oscillations=oscillations;
        }

        /**
         * Each call draws one frame with one pass per pixel row. It waits about 33 ms and then
         * installs a new canvas, which is painted in turn. The animation keeps going through that
         * chain, not through a thread.
         */
        public void paint(Graphics g) {
           
                int row=0;
                int h=0;
                // row runs from 0 to getHeight()-1. Its final value, the screen height, is
                // printed after the loop.
                for(;row<this.getHeight();row++){
                    // This steps h by one and wraps it back to 0 once it passes getWidth()-1. For
                    // a width of 240, h runs 1..239, and then 240 wraps to 0.
                    h++;
                    if(h>this.getWidth()-1){
                        h=0;
                    }
                
                    // sin in [-1, 1] is mapped to [0, 1] by adding 1 and halving. The multiplier
                    // sets how fast each channel cycles.
                    float redLevel = (float) ((Math.sin(oscillations.time * 16.0f) + 1.0f) / 2.0f);
                    
                    float blueLevel = (float) ((Math.sin(oscillations.time3 * 32.0f) + 1.0f) / 2.0f);
                    float greenLevel = (float) ((Math.sin(oscillations.time2 * 64.0f) + 1.0f) / 2.0f);
                    // The phases advance on every row, not on every frame. For 320 rows, time
                    // grows by 3.2 per frame and time2/time3 by 32.
                    oscillations.time += 0.01;
                    oscillations.time2 += 0.1;
                    oscillations.time3 += 0.1;

                // A factor in [0, 1] times 255 gives a channel value of 0..255, which is the range
                // setColor accepts.
                int red = (int) (redLevel * 255);
                int blue = (int) (blueLevel * 255);
                int green = (int) (greenLevel * 255);

                // Green comes from time2 and blue from time3.
                g.setColor(red, green, blue);
                  // These four lines join the top and bottom edges to the screen centre. Their
                  // start x of h/2 and getWidth()/2+h/2 sweeps the left and right halves as h
                  // advances.
                  g.drawLine(h/2, 1, this.getWidth() / 2, this.getHeight()/2);//верхняя левая
                   g.drawLine(this.getWidth()/2+h/2, 1, this.getWidth() / 2, this.getHeight()/2);//верхняя правая
                    g.drawLine(h/2, this.getHeight(), this.getWidth() / 2, this.getHeight()/2);//нижняя левая
                     g.drawLine(this.getWidth()/2+h/2, this.getHeight(), this.getWidth() / 2, this.getHeight()/2);//нижняя правая
                     
                      // These four lines run from the mid-height row out to the four screen
                      // corners.
                      g.drawLine(h/2, this.getHeight()/2, 1, 1);//левая верхняя
                       g.drawLine(this.getWidth()/2+h/2, this.getHeight()/2, this.getWidth(), 1);//правая верхняя
                        g.drawLine(h/2, this.getHeight()/2, 1, this.getHeight());//левая нижняя
                         g.drawLine(this.getWidth()/2+h/2, this.getHeight()/2, this.getWidth(), this.getHeight());//правая нижняя
            }
         System.out.println(row);
              try {
                    // The 33 ms pause caps the rate at roughly 30 frames per second. An
                    // interruption is only logged, and the frame switch still happens.
                    Thread.sleep(33);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                 // This asks for a collection, since a new canvas is created on every frame.
                 System.gc();
                // the next frame is drawn by a freshly shown canvas
                oscillations.switchDisplayable(null, oscillations.getSplashScreen());
              
        }
    }

    
    /** Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay () {
//GEN-BEGIN:|42-getter|0|42-preInit
        // write pre-init user code here
//GEN-END:|42-getter|0|42-preInit
        return Display.getDisplay(this);//GEN-LINE:|42-getter|1|42-postInit
        // write post-init user code here
    }
    
    /** Exits MIDlet.
     */
    public void exitMIDlet() {
//GEN-BEGIN:|43-exit|0|43-preExit
        // write pre-exit user code here
        switchDisplayable (null, null);
        // destroyApp is called with true before notifyDestroyed, so cleanup runs before the
        // platform is told the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();//GEN-LINE:|43-exit|1|43-postExit
        // write post-exit user code here
    }
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startApp() {
        // startApp also runs on resume. The flag keeps initialize and startMIDlet to the first
        // start only.
        if (midletPaused) {
            resumeMIDlet ();
        } else {
            initialize ();
            startMIDlet ();
        }
        midletPaused = false;
    }
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Paused point.
     */
    public void pauseApp() {
        // This flag is what the next startApp checks to pick the resume path.
        midletPaused = true;
    }
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Destroyed point.
     * @param unconditional if true, then the MIDlet has to be unconditionally destroyed regardless of the action at the Mobile Device.
     */
    public void destroyApp(boolean unconditional) {
    }
    //</editor-fold>//GEN-END:|methods|0|

 }
