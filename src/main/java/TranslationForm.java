import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows every "word=translation" pair of one searchResults entry; mode picks which list back
 * returns to.
 */
public final class TranslationForm extends Form implements CommandListener {
                    
    private final DictMIDlet midlet;
    
    /** Mode in which this Form is shown (searchResults <-> myVocables). */
    private byte mode;
    /** Translation shows search results. */
    public static final byte SEARCH_RESULTS = 2;
    /** Translation shows my vocables results. */
    public static final byte MY_VOCABLES = 1;
    
    // Commands
    /** Command to return to the previous list. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    /**
     * resultIndex is an index into searchResults, not vocables, in both modes.
     */
    public TranslationForm(final DictMIDlet midlet, final int resultIndex, final byte mode) {

        super(DictMIDlet.getString("translation"));
        
        this.midlet = midlet;
        this.mode = mode;
        
        String currentVocableItem = null;
     
        // translation
        String currentTranslation = (String) this.midlet.searchResults.elementAt(resultIndex);
        
        // entries are separated by '*', each entry is "word=translation"
        while ((currentTranslation.indexOf('*') != -1) || (currentTranslation.indexOf('=') != -1)) {
            
            // Takes the text up to the next '*' as one pair, or the whole remainder when no '*' is
            // left.
            if (currentTranslation.indexOf('*') != -1)  {
                currentVocableItem = currentTranslation.substring(0, currentTranslation.indexOf('*'));
            } else {
                currentVocableItem = currentTranslation;
            }
            
            String word = currentVocableItem.substring(0, currentVocableItem.indexOf('='));

            // Word is the label, translation after the first '=' is the text, e.g. "a=b*c=d" gives
            // two items: a/b then c/d.
            append(new StringItem(word + "\n", currentVocableItem.substring(currentVocableItem.indexOf('=') + 1, currentVocableItem.length()) + "\n"));

            // The last pair has no '*' after it, so the loop must stop here or it would repeat
            // that pair forever.
            if ((currentTranslation.indexOf('*') == -1) && (currentTranslation.indexOf('=') != -1)) {
                break;
            }
            // Drops the shown pair and its '*'; a trailing '*' leaves an empty remainder that ends
            // the loop.
            currentTranslation = currentTranslation.substring(currentTranslation.indexOf('*') + 1, currentTranslation.length());
        }
               
        addCommand(backCommand);
        setCommandListener(this);
    }
    
    /**
     * CommandListener for this Form.
     */
    public final void commandAction(Command c, Displayable d) {
        
        // returns to previous search results
        if (mode == SEARCH_RESULTS)
            midlet.display.setCurrent(new SearchResultsList(midlet));
        // returns to previous my vocables list
        else if (mode == MY_VOCABLES)
            midlet.display.setCurrent(new VocableListForm(midlet));
    }
}
