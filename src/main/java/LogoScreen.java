import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Full-screen splash shown first at startup; its thread moves on to TitleScreen.
 */
public final class LogoScreen extends FullCanvas implements Runnable {
    
    // Reference to associated MIDlet
    private final DictMIDlet midlet;

    // Instance of the graphics context of this canvas   
    private static Graphics graphics; 
    
    private volatile Thread thread = null;
        
    public LogoScreen(final DictMIDlet midlet) {
        
        this.midlet = midlet;
        
        thread = new Thread(this);
        // The thread starts before the screen is made current, so the first repaint may happen off
        // screen.
        thread.start();
    }
    
    /**
     * Shows the logo for a while, then opens the title screen.
     */
    public final void run() {
        
        repaint();
        serviceRepaints();
        
        // The logo stays up 1.5 seconds; an interrupt just shortens the wait.
        try { Thread.sleep(1500); } catch (InterruptedException ie) { }

        midlet.collectGarbageAndPause();
        midlet.display.setCurrent(new TitleScreen(midlet));
    }
    
    /**
     * Draws the logo.
     */
    public final void paint(final Graphics g) {

        graphics = g;
        
        // paint white background
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        
        // Centered on the canvas; if the image failed to load in startApp it is null here.
        graphics.drawImage(DictMIDlet.okImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);        
    }    
}
