/*
 * Lists every dictionary from Dictionaries by name; picking one stores its row number as the
 * MIDlet's dictionaryIndex, persists it with saveSettings and opens a new MainMenu, while back
 * returns without changing anything.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class DictionarySelectList extends List implements CommandListener {

    // Reference to associated MIDlet
    private final DictMIDlet midlet; 

    // Commands for this list
    /** Command for select dictionary. */
    private Command selectCommand = new Command(DictMIDlet.getString("select"), Command.ITEM, 1);
    /** Command for back. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    /** Indices of the visible list items */
    private int[] dictionaryIndices;
    
    
    public DictionarySelectList(final DictMIDlet midlet) {

        super(DictMIDlet.getString("selectDictionary"), List.IMPLICIT);
        
        this.midlet = midlet;                
        
        // fill list
        dictionaryIndices = new int[Dictionaries.dictionaries.length];
        // append returns each new item's position; on this freshly built list it equals i, so
        // dictionaryIndices maps list position straight to the table row.
        for (int i = 0; i < Dictionaries.dictionaries.length; i++)
            dictionaryIndices[i] = this.append(Dictionaries.dictionaries[i][0], null);
        
        addCommand(selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(final Command c, final Displayable d) {

        if (c == backCommand)
            midlet.display.setCurrent(new MainMenu(midlet));
        else {
            
            // Reached by the select command and by the implicit list's own select action, since
            // only back is checked; choosing the third row stores 2.
            midlet.dictionaryIndex = dictionaryIndices[this.getSelectedIndex()];
            
            // save this new setting
            midlet.saveSettings();
            
            midlet.display.setCurrent(new MainMenu(midlet));
        }
    }    
}
