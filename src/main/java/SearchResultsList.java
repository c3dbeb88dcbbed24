import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists search hits by word; each entry in searchResults holds "word=translation" pairs, possibly
 * joined by '*'.
 */
public final class SearchResultsList extends List implements CommandListener {

    // Reference to associated MIDlet
    private final DictMIDlet midlet; 

    // Commands for this list
    /** Command for display translation of the selected vocable. */
    private Command translationCommand = new Command(DictMIDlet.getString("translation"), Command.ITEM, 1);
    /** Command returning to search screen. */
    private Command newSearchCommand = new Command(DictMIDlet.getString("newSearch"), Command.ITEM, 1);
    /** Command for showing my vocables. */
    private Command myVocablesCommand = new Command(DictMIDlet.getString("myVocables"), Command.ITEM, 1);
    /** Command for back. */
    private Command backCommand = new Command(DictMIDlet.getString("back"), Command.BACK, 1);
    
    /** Indices of the visible list items in the searchResults Vector */
    private int[] resultIndices;
    
    public SearchResultsList(final DictMIDlet midlet) {

        super(DictMIDlet.getString("results"), List.IMPLICIT);
        
        this.midlet = midlet;
        
        // fill list
        String currentResult;
        String word;
        
        // Built from searchResults at construction, so later changes to that vector are not
        // reflected until a new list is created.
        resultIndices = new int[midlet.searchResults.size()];
        for (int i = 0; i < midlet.searchResults.size(); i++) {
            currentResult = (String) midlet.searchResults.elementAt(i);
            // The label is the text before the first '=', i.e. the first word of a '*'-joined
            // entry.
            word = currentResult.substring(0, currentResult.indexOf('='));
            resultIndices[i] = this.append(word, null);
        }
        
        // With no results, translation is not added, so it cannot fire on an empty list.
        if (midlet.searchResults.size() > 0) addCommand(translationCommand);
        addCommand(newSearchCommand);
       
        addCommand(myVocablesCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(final Command c, final Displayable d) {

        // Back and new search both lead to the main menu.
        if (c == backCommand)
            midlet.display.setCurrent(new MainMenu(midlet));
        else if (c == newSearchCommand)
            midlet.display.setCurrent(new MainMenu(midlet));
        else if (c == myVocablesCommand)
            midlet.display.setCurrent(new VocableListForm(midlet));
        else // translationCommand
            midlet.display.setCurrent(new TranslationForm(midlet, resultIndices[this.getSelectedIndex()], TranslationForm.SEARCH_RESULTS));
    }    
}
