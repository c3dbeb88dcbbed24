import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Full-screen title shown after the logo, then replaced by the dictionary list from its own
 * thread.
 */
public final class TitleScreen extends FullCanvas implements Runnable {
    
    // Reference to associated MIDlet
    private final DictMIDlet midlet;

    // Instance of the graphics context of this canvas   
    private static Graphics graphics; 
    
    private volatile Thread thread = null;
        
    public TitleScreen(final DictMIDlet midlet) {
        
        this.midlet = midlet;
        
        thread = new Thread(this);
        // Starting the thread in the constructor means run may repaint before the canvas is
        // current.
        thread.start();
    }
    
    /**
     * Shows the title for a while, then opens the dictionary selection.
     */
    public final void run() {
        
        repaint();
        serviceRepaints();
        
        // The title stays up 2.5 seconds; an interrupt just shortens the wait.
        try { Thread.sleep(2500); } catch (InterruptedException ie) { }

        midlet.collectGarbageAndPause();
        midlet.display.setCurrent(new DictionarySelectList(midlet));
    }
    
    /**
     * Draws the title.
     */
    public final void paint(final Graphics g) {

        graphics = g;
        
        // paint white background
        graphics.setColor(255, 255, 255);
        // The white fill covers the whole canvas because the title image is drawn only at the top
        // left.
        graphics.fillRect(0, 0, getWidth(), getHeight());
       
        // paint title image
        graphics.drawImage(DictMIDlet.titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);        
    }    
}
