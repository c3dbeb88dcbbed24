/*
 * Shows the fixed about text from Dictionaries in a form whose only command, back, returns to a
 * new MainMenu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends Form implements CommandListener {
                    
    private final DictMIDlet midlet;
    
    // Commands
    /** Command to return to MainMenu. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    public AboutForm(final DictMIDlet midlet) {

        super(DictMIDlet.getString("about"));
        
        this.midlet = midlet;
        
        append(new StringItem(null, Dictionaries.aboutText));
        
        addCommand(backCommand);
        setCommandListener(this);
    }
    
    /** 
     * CommandListener for this Form.
     */
    public final void commandAction(Command c, Displayable d) {
                        
        // Back is the only command added, so any command reaching here builds a fresh MainMenu
        // instead of reusing an earlier screen.
        midlet.display.setCurrent(new MainMenu(midlet));
    }
}
