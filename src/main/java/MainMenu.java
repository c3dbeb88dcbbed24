import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Main menu and search screen of the selected dictionary; every other screen returns here.
 */
public final class MainMenu extends Form implements CommandListener {
                    
    private final DictMIDlet midlet;
    
    private TextField wordField;
    private TextField limitField;
    
    // Commands
    /** Command for searching. */
    private Command searchCommand = new Command(DictMIDlet.getString("search"), Command.ITEM, 1);
    /** Command for showing my vocables. */
    private Command myVocablesCommand = new Command(DictMIDlet.getString("myVocables"), Command.ITEM, 1);
    /** Command for adding a vocable. */
    private Command addVocableCommand = new Command(DictMIDlet.getString("add"), Command.ITEM, 1);
    /** Command for select dictionary. */
    private Command selectDictionaryCommand = new Command(DictMIDlet.getString("selectDictionary"), Command.ITEM, 1);
    /** Command for showing the help. */
    private Command helpCommand = new Command(DictMIDlet.getString("help"), Command.ITEM, 1);
    /** Command for showing the about text. */
    private Command aboutCommand = new Command(DictMIDlet.getString("about"), Command.ITEM, 1);
    /** Command to quit the application. */
    private Command exitCommand = new Command(DictMIDlet.getString("exit"), Command.EXIT, 1);
    
    public MainMenu(final DictMIDlet midlet) {

        // Column 0 of the dictionary row is the title; column 1 is the resource base name used in
        // search.
        super(Dictionaries.dictionaries[midlet.dictionaryIndex][0]);
        
        this.midlet = midlet;
        
        // The fields keep the last query and limit between searches.
        wordField = new TextField(DictMIDlet.getString("word") + ":", midlet.lastQuery, 100, 0);
        // At most three digits, so the limit never exceeds 999.
        limitField = new TextField(DictMIDlet.getString("limit") + ":", midlet.defaultLimit, 3, TextField.NUMERIC);
        
        append(wordField);
        append(limitField);
        
        addCommand(searchCommand);
        addCommand(myVocablesCommand);
        addCommand(addVocableCommand);
        addCommand(selectDictionaryCommand);
        addCommand(helpCommand);
        addCommand(aboutCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    /**
     * CommandListener for this Form.
     */
    public final void commandAction(Command c, Displayable d) {
                        
        if (c == myVocablesCommand) midlet.display.setCurrent(new VocableListForm(midlet));
        else if (c == addVocableCommand) midlet.display.setCurrent(new AddVocableForm(midlet));
        else if (c == selectDictionaryCommand) midlet.display.setCurrent(new DictionarySelectList(midlet));
        else if (c == helpCommand) midlet.display.setCurrent(new HelpScreen(midlet));
        else if (c == aboutCommand) midlet.display.setCurrent(new AboutForm(midlet));
        else if (c == exitCommand) midlet.quit();
        else { // c == searchCommand
            // A word of spaces only trims to empty and counts as no word.
            String word = wordField.getString().trim();
            // Both the word and the limit must be non-empty; otherwise nothing happens and the
            // form stays.
            if ((word.length() > 0) && (limitField.getString().length() > 0)) {
                // Both are kept on the midlet before searching, so the next MainMenu shows them
                // again.
                midlet.lastQuery = word;
                midlet.defaultLimit = limitField.getString();
                // A limit of 0 gives no results, because the read loop's condition is false at
                // once.
                search(word.toLowerCase(), Integer.parseInt(midlet.defaultLimit));
                // The results are filled before the list screen is created.
                midlet.display.setCurrent(new SearchResultsList(midlet));
            }
        }
    }
    
    //
    // Private methods
    //
    /**
     * Fills searchResults with at most limit entries of the selected dictionary whose lower-cased
     * text starts with query, which must be lower-cased.
     */
    private final void search(final String query, final int limit) {
        
        // Cleared first, so a search that returns early leaves an empty result list, not the
        // previous one.
        midlet.searchResults.removeAllElements();
        midlet.loadIndex();
        
        // The index gives the location of the first entry for each lower-cased first character.
        String key = query.substring(0, 1);
        Long location = (Long) midlet.indexTable.get(key);
        // No index entry means no entry starts with this character.
        if (location == null) return;
        
        // The entries are UTF strings sorted by their lower-cased text, e.g. "/cze_ger.dat".
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(Dictionaries.dictionaries[midlet.dictionaryIndex][1] + ".dat"));
        
        String entry;
        String lowerEntry;
        
        try {
            // Offsets come from DataOutputStream.size(), an int, so the cast loses nothing.
            in.skipBytes((int) location.longValue());
            
            // Ends at the limit, at the first entry of another character, or when readUTF throws
            // at the end of the file.
            while (midlet.searchResults.size() < limit) {
                entry = in.readUTF();
                lowerEntry = entry.toLowerCase();
                // Entries are sorted, so the first one outside the key's group ends the search.
                if (!lowerEntry.startsWith(key)) break;
                // An entry of the right group that does not match is skipped, e.g. "pivo" for
                // "pl".
                if (lowerEntry.startsWith(query)) midlet.searchResults.addElement(entry);
            }
        } catch (IOException ioe) { }
        
        try {
            in.close();
        } catch (IOException ioe2) {
            ioe2.printStackTrace();
        }
    }
}
