import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Edits one vocable by removing it, re-inserting the new text in sorted position, and restoring
 * the old one if the new text duplicates an existing entry.
 */
public final class EditVocableForm extends Form implements CommandListener {
                    
    private final DictMIDlet midlet;
    
    /** Index of the current vocable in the vocables Vector. */
    private int vocableIndex;
    /** The original vocable. */
    private String originalVocable;
     
    private TextField wordField;
    private TextField translationField;
    
    // Commands
    /** Command for saving a vocable. */
    private Command saveCommand = new Command(DictMIDlet.getString("save"), Command.ITEM, 1);
    /** Command to return to VocableListForm without saving. */
    private Command myVocablesCommand = new Command(DictMIDlet.getString("myVocables"), Command.ITEM, 1);
    /** Command to return to VocableListForm without saving. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    public EditVocableForm(final DictMIDlet midlet, final int vocableIndex) {

        super(DictMIDlet.getString("edit"));
        
        this.midlet = midlet;
                       
        this.vocableIndex = vocableIndex;
        // The index must still be valid in vocables; it is taken from the list that opened this
        // form.
        this.originalVocable = (String) this.midlet.vocables.elementAt(vocableIndex);
        
        String word = originalVocable.substring(0, originalVocable.indexOf('='));
        // Translation is everything after the first '=', so '=' inside a translation survives.
        String translation = originalVocable.substring(originalVocable.indexOf('=') + 1, originalVocable.length());
        
        wordField = new TextField(DictMIDlet.getString("word") + ":", word, 100, 0);
        translationField = new TextField(DictMIDlet.getString("translation") + ":", translation, 100, 0);
        
        append(wordField);
        append(translationField);
        
        addCommand(saveCommand);
        addCommand(myVocablesCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }
    
    /**
     * CommandListener for this Form.
     */
    public final void commandAction(Command c, Displayable d) {
                        
        if (c == backCommand) midlet.display.setCurrent(new VocableListForm(midlet));
        else if (c == myVocablesCommand) midlet.display.setCurrent(new VocableListForm(midlet));
        else { // c == saveCommand            
            String newVocableWord = wordField.getString().trim();
            String newVocableTranslation = translationField.getString().trim();
            // Empty word or translation after trimming leaves the entry untouched.
            if ((wordField.getString().trim().length() > 0) && (translationField.getString().trim().length() > 0)) {
                // remove original vocable from vector
                midlet.vocables.removeElementAt(vocableIndex);
                                
                // Removing the original first lets an unchanged save re-insert it instead of being
                // rejected as a duplicate of itself.
                boolean vocableAdded = addVocable(newVocableWord + "=" + newVocableTranslation);
                midlet.collectGarbageAndPause();
                // On success the list is shown again, since vocableIndex no longer points at the
                // edited entry.
                if (vocableAdded) {
                    boolean vocableSaved = midlet.saveSettings();
                    wordField.setString("");
                    translationField.setString("");
                    Alert alert = new Alert(null, DictMIDlet.getString(vocableSaved ? "vocableSaved" : "vocableNotSaved"), null, null);
                    alert.setTimeout(Alert.FOREVER);
                    alert.setType(vocableSaved ? AlertType.INFO : AlertType.ERROR);                               
                    midlet.display.setCurrent(alert, new VocableListForm(midlet));
                } else  {
                    
                    // add original vocable again; the store still holds it, so nothing is saved
                    addVocable(originalVocable);
                    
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
        
        // Same sorted-insert logic as in AddVocableForm: reject exact duplicates, insert before
        // the first larger entry, else append.
        boolean vocableAdded = false;
        // the vectors vocables is not empty
        if (midlet.vocables.size() != 0) {
            String currentVocable = null;
            boolean vocableFoundOrInserted = false;
            
            for (int i = 0; i < midlet.vocables.size(); i++) {
                currentVocable = (String) midlet.vocables.elementAt(i);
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
            
            // Reached when every existing entry sorts before the new one.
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
