/*
 * Lets the user type a word and its translation and stores the pair as one "word=translation"
 * string in the MIDlet's shared vocables vector, inserted at its sorted position and never twice.
 * Saving inserts the entry through addVocable, writes all settings through saveSettings, then
 * shows an alert over this form. The other commands leave without saving, for a new
 * VocableListForm or MainMenu.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class AddVocableForm extends Form implements CommandListener {
                    
    private final DictMIDlet midlet;
    
    private TextField wordField;
    private TextField translationField;
    
    // Commands
    /** Command for saving a vocable. */
    private Command saveCommand = new Command(DictMIDlet.getString("save"), Command.ITEM, 1);
    /** Command to return to VocableListForm. */
    private Command myVocablesCommand = new Command(DictMIDlet.getString("myVocables"), Command.ITEM, 1);
    /** Command for searching. */
    private Command searchCommand = new Command(DictMIDlet.getString("search"), Command.ITEM, 1);
    /** Command to return to MainMenu. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    public AddVocableForm(final DictMIDlet midlet) {

        super(DictMIDlet.getString("add"));
        
        this.midlet = midlet;
        
        // Both fields accept any input (constraint 0) of at most 100 characters and start empty.
        wordField = new TextField(DictMIDlet.getString("word") + ":", "", 100, 0);
        translationField = new TextField(DictMIDlet.getString("translation") + ":", "", 100, 0);
        
        append(wordField);
        append(translationField);        
        
        addCommand(saveCommand);
        addCommand(myVocablesCommand);
        addCommand(searchCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }
    
    /**
     * CommandListener for this Form.
     */
    public final void commandAction(Command c, Displayable d) {
                        
        // Search opens MainMenu just like back; any command not matched here is treated as save.
        if (c == backCommand) midlet.display.setCurrent(new MainMenu(midlet));
        else if (c == myVocablesCommand) midlet.display.setCurrent(new VocableListForm(midlet));
        else if (c == searchCommand) midlet.display.setCurrent(new MainMenu(midlet));
        else { // c == saveCommand            
            String newVocableWord = wordField.getString().trim();
            String newVocableTranslation = translationField.getString().trim();
            // If either trimmed field is empty, save does nothing and shows no alert.
            if ((wordField.getString().trim().length() > 0) && (translationField.getString().trim().length() > 0)) {
                boolean vocableAdded = addVocable(newVocableWord + "=" + newVocableTranslation);
                // Settings are written even when the vocable was a duplicate, in which case the
                // stored data is unchanged.
                boolean vocableSaved = midlet.saveSettings();
                midlet.collectGarbageAndPause();
                if (vocableAdded) {
                    // Fields are cleared only after a successful insert, so a rejected duplicate
                    // stays in the fields for editing.
                    wordField.setString("");
                    translationField.setString("");
                    // The alert's text and type depend only on whether the store write succeeded;
                    // the vector already holds the new entry either way.
                    Alert alert = new Alert(null, DictMIDlet.getString(vocableSaved ? "vocableSaved" : "vocableNotSaved"), null, null);
                    alert.setTimeout(Alert.FOREVER);
                    alert.setType(vocableSaved ? AlertType.INFO : AlertType.ERROR);                               
                    midlet.display.setCurrent(alert);
                } else  {
                    Alert alert = new Alert(null, DictMIDlet.getString("vocableExists"), null, null);
                    alert.setTimeout(Alert.FOREVER);
                    alert.setType(AlertType.ERROR);
                    midlet.display.setCurrent(alert);
                }                                                                 
            }
        }
    }
    
    //
    // Private methods
    //
    /**
     * Adds a vocable to the vocables vector.
     * Returns false if this vocable has been already added.
     */
    private final boolean addVocable(final String vocable) {
        
        boolean vocableAdded = false;
        // the vectors vocables is not empty
        if (midlet.vocables.size() != 0) {
            String currentVocable = null;
            boolean vocableFoundOrInserted = false;
            
            // Linear scan for the first element that is equal to or sorts after the new string
            // under String.compareTo; e.g. adding "dog=Hund" to ["car=Auto", "house=Haus"] passes
            // car and inserts at index 1.
            for (int i = 0; i < midlet.vocables.size(); i++) {
                currentVocable = (String) midlet.vocables.elementAt(i);
                // Duplicates are detected on the whole combined string, so the same word with a
                // different translation is added as a separate entry.
                if (vocable.equals(currentVocable)) { 
                    // Vocable already exists
                    vocableAdded = false;
                    vocableFoundOrInserted = true;
                    break;
                } else if (vocable.compareTo(currentVocable) < 0) {
                    midlet.vocables.insertElementAt(vocable, i);
                    vocableAdded = true;
                    vocableFoundOrInserted = true;
                    break;
                }
            }
            
            // No element sorts after it, e.g. "zoo=Zoo" in the example above, so it goes at the
            // end.
            if (!vocableFoundOrInserted) {
                midlet.vocables.addElement(vocable);
                vocableAdded = true;
            }
            
        // the vector vocables does not contain any elements yet
        } else {
            midlet.vocables.addElement(vocable);
            vocableAdded = true;
        }      
        
        return vocableAdded;
    }   
}
