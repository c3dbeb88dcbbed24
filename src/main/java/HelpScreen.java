/*
 * Shows the localized help text stored under the helpFullText key, with a single back command that
 * opens a new MainMenu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class HelpScreen extends Form implements CommandListener {
                    
    private final DictMIDlet midlet;
    
    // Commands
    /** Command to return to MainMenu. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
   
    public HelpScreen(final DictMIDlet midlet) {

        super(DictMIDlet.getString("help"));
        
        this.midlet = midlet;
        
        // A null label makes the StringItem show only the help text, with no heading.
        this.append(new StringItem(null, DictMIDlet.getString("helpFullText")));
               
        addCommand(backCommand);
        setCommandListener(this);
    }
    
    /**
     * CommandListener for this Form.
     */
    public final void commandAction(Command c, Displayable d) {
                        
        // Back is the only command, so c needs no check.
        midlet.display.setCurrent(new MainMenu(midlet));
    }
}
