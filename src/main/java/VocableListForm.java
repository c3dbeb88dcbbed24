import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists saved vocables by word only; vocableIndices maps list positions back into the vocables
 * vector.
 */
public final class VocableListForm extends List implements CommandListener {

    // Reference to associated MIDlet
    private final DictMIDlet midlet; 

    // Commands for this list
    /** Command for display translation of the selected vocable. */
    private Command translationCommand = new Command(DictMIDlet.getString("translation"), Command.ITEM, 1);
    /** Command for editing a vocable. */
    private Command editCommand = new Command(DictMIDlet.getString("edit"), Command.ITEM, 1);
    /** Command for adding a vocable. */
    private Command addVocableCommand = new Command(DictMIDlet.getString("add"), Command.ITEM, 1);
    /** Command to delete a vocable. */
    private Command deleteCommand = new Command(DictMIDlet.getString("del"), Command.ITEM, 1);
    /** Command for searching. */
    private Command searchCommand = new Command(DictMIDlet.getString("search"), Command.ITEM, 1);
    /** Command for back. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    /** Indices of the visible list items in the vocables Vector. */
    private int[] vocableIndices;
    
    public VocableListForm(final DictMIDlet midlet) {

        super(DictMIDlet.getString("myVocables"), List.IMPLICIT);
        
        this.midlet = midlet;
        
        // With no vocables, translation, edit and delete commands are not added, so they cannot
        // fire on an empty list.
        if (this.midlet.vocables.size() > 0) {
            // fill list
            String currentVocable;
            String word;

            vocableIndices = new int[this.midlet.vocables.size()];
            for (int i = 0; i < this.midlet.vocables.size(); i++) {
                currentVocable = (String) this.midlet.vocables.elementAt(i);
                // Shows only the part before the first '='; an entry without '=' would throw here.
                word = currentVocable.substring(0, currentVocable.indexOf('='));
                vocableIndices[i] = this.append(word, null);
            }
            
            addCommand(translationCommand);
            addCommand(editCommand);           
            addCommand(deleteCommand);
        }
        
        addCommand(addVocableCommand);
        addCommand(searchCommand);
        addCommand(backCommand);
        setCommandListener(this);        
    }

    public final void commandAction(final Command c, final Displayable d) {

        if (c == backCommand) {
            midlet.display.setCurrent(new MainMenu(midlet));
        } else if (c == addVocableCommand) {
            midlet.display.setCurrent(new AddVocableForm(midlet));
        } else if (c == deleteCommand) {
            // remove vocable from vector
            midlet.vocables.removeElementAt(vocableIndices[this.getSelectedIndex()]);
            
            // save this new setting
            midlet.saveSettings();
            
            // reload list
            midlet.display.setCurrent(new VocableListForm(midlet));
        } else if (c == editCommand) {
            // Passes the vector index so the edit form can replace that exact entry.
            midlet.display.setCurrent(new EditVocableForm(midlet, vocableIndices[this.getSelectedIndex()]));
        } else if (c == searchCommand) {
            midlet.display.setCurrent(new MainMenu(midlet));
        } else {
            // translationCommand
            // if there are already some vocables stored
            if (midlet.vocables.size() > 0) {
                // The selected vocable is copied into searchResults as a single entry so
                // TranslationForm, which reads only searchResults, can display it at index 0.
                midlet.searchResults.removeAllElements();
                midlet.searchResults.addElement(midlet.vocables.elementAt(vocableIndices[this.getSelectedIndex()]));
                midlet.display.setCurrent(new TranslationForm(midlet, 0, TranslationForm.MY_VOCABLES));
            }
        }
    }    
}
