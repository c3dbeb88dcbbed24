/*
 * Drives DictMIDlet through its screens to check each job: dictionary choice, search, translation,
 * the vocable list with add, edit and delete, settings, help and about. start runs the MIDlet once
 * through Phone and keeps it in static fields, so the dictionary index, the vocables and the
 * record store carry over from one test to the next. For that reason each test first sets the
 * dictionary index or stores its own vocables. The helper steps at the end open a new MainMenu,
 * type into fields by name and press a screen's commands, then read the shown list items,
 * StringItems or stored vocables back for the assertions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of DictMIDlet, each worked through its screens in MicroEmulator, then the rules they
 * rest on.
 */
public class DictMIDletTest {

    static DictMIDlet midlet;
    /**
     * Captured in start, before any test replaces the display, so the first test can still inspect
     * the list the start ended on.
     */
    static List startList;

    @BeforeClass
    public static void start() throws Exception {
        // Phone.start starts the MIDlet only once per JVM and returns after the dictionary list is
        // shown.
        midlet = Phone.start();
        startList = (List) midlet.display.getCurrent();
    }

    @Test
    public void startLoadsImagesAndStringsAndEndsOnTheDictionaryList() {
        assertNotNull(DictMIDlet.okImage);
        assertNotNull(DictMIDlet.titleImage);
        assertEquals("Select dictionary", startList.getTitle());
        assertEquals(Arrays.asList("Czech-German", "German-Czech", "Czech-English", "English-Czech",
                "Czech-Italian", "Italian-Czech", "Czech-Spanish", "Spanish-Czech"), items(startList));
    }

    @Test
    public void choosingADictionarySavesItAndOpensMainMenuWithItsName() throws Exception {
        midlet.dictionaryIndex = 0;
        List list = (List) Phone.press(mainMenu(), "selectDictionaryCommand", DictionarySelectList.class);
        // Item 3 is "English-Czech" in the list order checked by the first test.
        list.setSelectedIndex(3, true);
        Displayable menu = Phone.press(list, "selectCommand", MainMenu.class);

        assertEquals("English-Czech", menu.getTitle());
        // Reset before loadSettings, so the expected 3 can only come from the record store and not
        // from memory.
        midlet.dictionaryIndex = 0;
        midlet.loadSettings();
        assertEquals(3, midlet.dictionaryIndex);
    }

    @Test
    public void searchListsTheChosenDictionarysEntriesStartingWithTheWordUpToTheLimit() throws Exception {
        midlet.dictionaryIndex = 0;
        // With limit 2, "p" yields two entries. The list shows only the word before '=', while
        // searchResults keeps each whole "word=translation" entry.
        List results = search("p", "2");

        assertEquals(Arrays.asList("pivo", "pláž"), items(results));
        assertEquals(Arrays.asList(new Object[] {"pivo=Bier", "pláž=Strand"}), midlet.searchResults);
    }

    @Test
    public void searchIgnoresCaseReadsOnlyItsFirstCharactersEntriesAndSkipsAnEmptyWord() throws Exception {
        midlet.dictionaryIndex = 1;
        // "BI" in German-Czech finds both "Bier" and "bitte", so the query and the entries are
        // compared lower-cased.
        assertEquals(Arrays.asList("Bier", "bitte"), items(search("BI", "10")));
        midlet.dictionaryIndex = 0;
        // The capital "Č" lower-cases to "č", which must match a first character outside ASCII in
        // the index.
        assertEquals(Arrays.asList("čaj"), items(search("Č", "10")));
        // "pl" finds "pláž" but not "pivo". The scan reads every "p" entry and keeps only those
        // that start with the whole query.
        assertEquals(Arrays.asList("pláž"), items(search("pl", "10")));

        // a first character with no index entry, and one whose entries don't match
        List none = search("x", "10");
        assertEquals(0, none.size());
        // "p" has an index entry, but no entry starts with "pz".
        assertEquals(0, search("pz", "10").size());
        // with no results there is no translation to press
        assertEquals(-1, commands(none).indexOf(Phone.field(none, "translationCommand")));

        // Two spaces trim to an empty word, so MainMenu leaves the form as it is.
        Displayable menu = mainMenu();
        Phone.type(menu, "wordField", "  ");
        Phone.press(menu, "searchCommand");
        // No new screen is expected, so there is nothing to wait for. A fixed pause gives a wrong
        // switch time to happen before the check.
        Thread.sleep(500);
        assertSame(menu, midlet.display.getCurrent());
    }

    @Test
    public void translationShowsEveryPairOfAResultAndBackReturnsToTheResults() throws Exception {
        midlet.dictionaryIndex = 1;
        List results = search("g", "10");
        results.setSelectedIndex(1, true);
        Form translation = (Form) Phone.press(results, "translationCommand", TranslationForm.class);

        // pairs flattens each StringItem to its label and then its text, so these four strings are
        // two items.
        assertEquals(Arrays.asList("gut\n", "dobrý\n", "guten Tag\n", "dobrý den\n"), pairs(translation));
        Phone.press(translation, "backCommand", SearchResultsList.class);
    }

    @Test
    public void myVocablesListsWordsAndShowsTheSelectedTranslation() throws Exception {
        // Saved through saveSettings, so VocableListForm sees exactly these two entries.
        vocables(new String[] {"ahoj=hallo", "voda=Wasser"});
        List list = (List) Phone.press(mainMenu(), "myVocablesCommand", VocableListForm.class);
        assertEquals(Arrays.asList("ahoj", "voda"), items(list));

        list.setSelectedIndex(1, true);
        Form translation = (Form) Phone.press(list, "translationCommand", TranslationForm.class);
        assertEquals(Arrays.asList("voda\n", "Wasser\n"), pairs(translation));
        Phone.press(translation, "backCommand", VocableListForm.class);
    }

    @Test
    public void addStoresTheVocableInSortedPlace() throws Exception {
        vocables(new String[] {"ahoj=hallo", "voda=Wasser"});
        Displayable form = Phone.press(mainMenu(), "addVocableCommand", AddVocableForm.class);
        // The spaces around "pivo" are expected to be trimmed, and the stored order shows the
        // entry inserted between "ahoj" and "voda".
        Phone.type(form, "wordField", " pivo ");
        Phone.type(form, "translationField", "Bier");
        Alert alert = (Alert) Phone.press(form, "saveCommand", Alert.class);

        assertEquals("Vocable saved.", alert.getString());
        assertEquals(Arrays.asList(new Object[] {"ahoj=hallo", "pivo=Bier", "voda=Wasser"}), stored());
    }

    @Test
    public void addAppendsTheLastRefusesADuplicateAndIgnoresAnEmptyField() throws Exception {
        vocables(new String[] {});
        // Opened directly and reused for all three saves. Each later Phone.open shows it again
        // after an alert has replaced it.
        Displayable form = Phone.open(new AddVocableForm(midlet));
        add(form, "pivo", "Bier");
        add(form, "voda", "Wasser");
        assertEquals(Arrays.asList(new Object[] {"pivo=Bier", "voda=Wasser"}), midlet.vocables);

        Phone.open(form);
        Alert alert = add(form, "pivo", "Bier");
        assertEquals(AlertType.ERROR, alert.getType());
        assertEquals("This vocable is already in your list.", alert.getString());
        assertEquals(2, midlet.vocables.size());

        Phone.open(form);
        Phone.type(form, "wordField", "ahoj");
        // A translation of one space counts as empty, like an empty word, so nothing is saved and
        // the form stays.
        Phone.type(form, "translationField", " ");
        Phone.press(form, "saveCommand");
        Thread.sleep(500);
        assertSame(form, midlet.display.getCurrent());
        assertEquals(2, midlet.vocables.size());
    }

    @Test
    public void addAndEditOnAFullStoreKeepTheSavedVocablesAndSaySo() throws Exception {
        // 9362 vocables of 112 bytes leave 29 of the 1 MB that MicroEmulator grants a store.
        String translation = "abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij "
                + "abcdefghij abcdefghij a";
        // Each entry is 110 ASCII characters: "word" plus five digits is 9, then "=" and a
        // 100-character translation.
        String[] entries = new String[9362];
        for (int i = 0; i < entries.length; i++) entries[i] = "word" + (10000 + i) + "=" + translation;
        vocables(entries);

        // "word99999" sorts after every stored entry, and the save must fail with an error alert.
        Alert alert = add(Phone.open(new AddVocableForm(midlet)), "word99999", translation);
        assertEquals(AlertType.ERROR, alert.getType());
        // Saving the first vocable unchanged must fail in the same way. Afterwards the store must
        // still hold all 9362 entries.
        alert = (Alert) Phone.press(Phone.open(new EditVocableForm(midlet, 0)), "saveCommand", Alert.class);
        assertEquals(AlertType.ERROR, alert.getType());
        assertEquals(entries.length, stored().size());
    }

    @Test
    public void editReplacesTheVocableInSortedPlaceAndReturnsToTheList() throws Exception {
        vocables(new String[] {"ahoj=hallo", "pivo=Bier"});
        // "ahoj" becomes "voda", so the stored result shows the old entry gone and the new one
        // placed after "pivo".
        Displayable form = edit(0, "voda", "Wasser");
        Alert alert = (Alert) Phone.waitFor(Alert.class, form);
        assertEquals("Vocable saved.", alert.getString());
        assertEquals(Arrays.asList(new Object[] {"pivo=Bier", "voda=Wasser"}), stored());

        // Dismissing the alert leads back to the vocable list, which already shows the new order.
        List list = (List) Phone.press(alert, Alert.DISMISS_COMMAND, VocableListForm.class);
        assertEquals(Arrays.asList("pivo", "voda"), items(list));
    }

    @Test
    public void editToADuplicateKeepsTheOriginalAlsoInTheStore() throws Exception {
        vocables(new String[] {"ahoj=hallo", "pivo=Bier"});
        // Renaming "ahoj" to the existing "pivo=Bier" must give an error alert and leave both
        // entries in the store.
        Displayable form = edit(0, "pivo", "Bier");
        Alert alert = (Alert) Phone.waitFor(Alert.class, form);

        assertEquals(AlertType.ERROR, alert.getType());
        assertEquals(Arrays.asList(new Object[] {"ahoj=hallo", "pivo=Bier"}), stored());
    }

    @Test
    public void deleteRemovesTheVocableSavesAndShowsTheList() throws Exception {
        vocables(new String[] {"ahoj=hallo", "pivo=Bier"});
        List list = (List) Phone.press(mainMenu(), "myVocablesCommand", VocableListForm.class);
        list.setSelectedIndex(0, true);
        // Delete shows a new VocableListForm. waitFor accepts it because it is a different
        // instance from the list that was left.
        list = (List) Phone.press(list, "deleteCommand", VocableListForm.class);

        assertEquals(Arrays.asList("pivo"), items(list));
        assertEquals(Arrays.asList(new Object[] {"pivo=Bier"}), stored());
    }

    @Test
    public void settingsWithMoreThan127VocablesSurviveARestart() {
        midlet.dictionaryIndex = 5;
        midlet.vocables.removeAllElements();
        // Indexes 100 to 229 give 130 entries, all with three-digit numbers, so the last one added
        // is "word229=translation".
        for (int i = 100; i < 230; i++) midlet.vocables.addElement("word" + i + "=translation");
        midlet.saveSettings();

        // Reset so that the index checked below comes from the reloaded settings.
        midlet.dictionaryIndex = 0;
        Vector loaded = stored();
        assertEquals(5, midlet.dictionaryIndex);
        assertEquals(130, loaded.size());
        assertEquals("word229=translation", loaded.lastElement());
    }

    @Test
    public void helpShowsTheHelpTextAndReturnsToMainMenu() throws Exception {
        Form help = (Form) Phone.press(mainMenu(), "helpCommand", HelpScreen.class);
        assertEquals(DictMIDlet.getString("helpFullText"), ((StringItem) help.get(0)).getText());
        // Checked as non-null as well, so the equality above can't pass with two nulls.
        assertNotNull(DictMIDlet.getString("helpFullText"));
        Phone.press(help, "backCommand", MainMenu.class);
    }

    @Test
    public void aboutShowsTheAboutTextAndReturnsToMainMenu() throws Exception {
        Form about = (Form) Phone.press(mainMenu(), "aboutCommand", AboutForm.class);
        assertEquals(Dictionaries.aboutText, ((StringItem) about.get(0)).getText());
        Phone.press(about, "backCommand", MainMenu.class);
    }

    //
    // Steps
    //
    static Displayable mainMenu() throws Exception {
        // A new MainMenu takes its title from the current dictionaryIndex and its fields from
        // lastQuery and defaultLimit.
        return Phone.open(new MainMenu(midlet));
    }

    static List search(String word, String limit) throws Exception {
        Displayable menu = mainMenu();
        Phone.type(menu, "wordField", word);
        Phone.type(menu, "limitField", limit);
        // Returns the results screen, which must be a different screen from this menu.
        return (List) Phone.press(menu, "searchCommand", SearchResultsList.class);
    }

    static Alert add(Displayable form, String word, String translation) throws Exception {
        Phone.type(form, "wordField", word);
        Phone.type(form, "translationField", translation);
        return (Alert) Phone.press(form, "saveCommand", Alert.class);
    }

    /** Opens the edit form on the vocable at the index from the list, and saves new text. */
    static Displayable edit(int index, String word, String translation) throws Exception {
        List list = (List) Phone.press(mainMenu(), "myVocablesCommand", VocableListForm.class);
        list.setSelectedIndex(index, true);
        Displayable form = Phone.press(list, "editCommand", EditVocableForm.class);
        Phone.type(form, "wordField", word);
        Phone.type(form, "translationField", translation);
        // No wait here, because the next screen depends on the case. Callers wait for the alert
        // themselves.
        Phone.press(form, "saveCommand");
        return form;
    }

    static void vocables(String[] entries) {
        midlet.vocables.removeAllElements();
        for (int i = 0; i < entries.length; i++) midlet.vocables.addElement(entries[i]);
        // Written to the record store, so a test starts from a known stored state and not from an
        // earlier test's leftovers.
        midlet.saveSettings();
    }

    /** The vocables as loadSettings reads them back from the record store. */
    static Vector stored() {
        // Cleared first, so the vector holds only what loadSettings reads back.
        midlet.vocables.removeAllElements();
        midlet.loadSettings();
        return midlet.vocables;
    }

    static java.util.List items(List list) {
        java.util.List items = new java.util.ArrayList();
        for (int i = 0; i < list.size(); i++) items.add(list.getString(i));
        return items;
    }

    static java.util.List pairs(Form form) {
        java.util.List pairs = new java.util.ArrayList();
        for (int i = 0; i < form.size(); i++) {
            pairs.add(((StringItem) form.get(i)).getLabel());
            pairs.add(((StringItem) form.get(i)).getText());
        }
        return pairs;
    }

    static Vector commands(Displayable screen) throws Exception {
        // getCommands isn't public in Displayable, so it is looked up and opened by reflection.
        // Only the commands currently added to the screen are returned.
        java.lang.reflect.Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(screen);
    }
}
