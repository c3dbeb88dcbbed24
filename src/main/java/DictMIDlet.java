import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Dictionary MIDlet application.
 */
public class DictMIDlet extends MIDlet {
       
    /** Localized strings from resource file. */
    public static Hashtable langStrings = null;
    
    /** The search index table. */
    public Hashtable indexTable = null;   
    
    /** RMS record store instance. */
    public RecordStore recordStore = null; 
    /** RMS record store name. */
    public String recordStoreName = "dictRS";
    
    //
    // Persistent data
    //
    
    /** Index of selected dictionary. */
    public int dictionaryIndex = 0;
    /** All stored vocables. */
    public Vector vocables = new Vector();
    
    /** Display instance. */
    public Display display = null;
    
    //
    // Image resources shared by all canvas objects,
    // loaded by the MIDlet only once.
    //
    /** Ok image */
    public static Image okImage;
    /** Title image */
    public static Image titleImage;
    /** Background image. */
    public static Image backgroundImage;
    
    /** Previous search results. */
    public Vector searchResults = new Vector();
    
    /** Last query. */
    public String lastQuery = null;
    /** Default limit. */
    public String defaultLimit = "10";
   
    /**
     * Default constructor
     */
    public DictMIDlet() {
                
        // The Display is fetched once here and shared by every screen through this field.
        display = Display.getDisplay(this);
    }
    
    /**
     * MIDlet starts.
     */
    public final void startApp() {
        
        // load images
        try {           
            // All three images share one try block, so a failure on the first leaves the later
            // ones unloaded and null; the exception is swallowed.
            okImage = javax.microedition.lcdui.Image.createImage("/ok.png");
            titleImage = javax.microedition.lcdui.Image.createImage("/title.png");
            backgroundImage = javax.microedition.lcdui.Image.createImage("/bg.png"); 
        } catch (java.io.IOException e) {

        }
                
        // load translatable strings
        loadLanguage();

        // Strings must be loaded before settings and before any screen, because Dictionaries and
        // every Command label call getString, which needs langStrings.
        loadSettings();
                       
        // show title canvas with logo
        display.setCurrent(new LogoScreen(this));
     
    }
    
    /**
     * MIDlet pauses.
     */
    public final void pauseApp() {
        
    }

    /**
     * MIDlet is destroyed; nothing to clean up.
     */
    public final void destroyApp(final boolean unconditional) {
        
    }
    
    /**
     * Quits application.
     */
    public final void quit() {

        // Only notifies the platform; destroyApp does no saving, so settings persist only through
        // earlier saveSettings calls.
        notifyDestroyed();
    }
    
    /**
     * Runs garbage collector and pauses execution.
     */
    public final void collectGarbageAndPause() {
        
        // A short sleep after the collection gives the VM time to run before the next screen is
        // built.
        System.gc();
        
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
        }
    }
    
    /**
     * Loads the search index.
     */
    public final void loadIndex() {
        
        // The table is rebuilt on each call, so switching dictionaries drops the previous index.
        indexTable = new Hashtable();
        
        // Index file name is the resource path of the selected dictionary plus ".inx", e.g.
        // "/cze_ger.inx" for index 0.
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(Dictionaries.dictionaries[dictionaryIndex][1] + ".inx"));

        String nextKey;
        Long nextLongLocation;
        
        try {
            // The file has no count; reading pairs until readUTF or readLong throws EOFException
            // is the only way the loop ends.
            while (true) {
                
                nextKey = in.readUTF();
                // Each entry is a UTF key followed by an eight-byte location.
                nextLongLocation = new Long(in.readLong());

                indexTable.put(nextKey, nextLongLocation);                                
            }
        } catch (IOException ioe) {

            try {
                in.close();
            } catch (IOException ioe2) {
                ioe2.printStackTrace();
            }
            
            System.out.println("hash size: " + indexTable.size());
        }                 
    }
    
    /**
     * Returns localized strings.
     */
    public static final String getString(final String key) {
        
        // Returns null for an unknown key, and throws if called before loadLanguage has run.
        return (String) langStrings.get(key);
    }
    
    //
    // Private methods
    //
    /**
     * Loads localized resource strings.
     */
    private final void loadLanguage() {
        
        langStrings = new Hashtable();
        
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream("/lang.dat"));

        String nextKey;
        String nextValue;

        try {
            // Pairs of UTF strings, key then value, are read until end of stream raises an
            // exception.
            while (true) {
                nextKey = in.readUTF();                
                nextValue = in.readUTF(); 
                langStrings.put(nextKey, nextValue);
            }
        } catch (IOException ioe) {

            try {
                in.close();
            } catch (IOException ioe2) {
                ioe2.printStackTrace();
            }
        }
    }
    
    /**
     * Loads settings from RecordStore.
     */
    public final void loadSettings() {
        
        try {
            // Opening without create just tests for existence; on failure saveSettings writes a
            // default record so record 1 exists below.
            recordStore = RecordStore.openRecordStore(recordStoreName, false);           
            recordStore.closeRecordStore();
        } catch (RecordStoreException rse) { saveSettings(); }
        
        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, false);

            // Record 1 is the only record, since saveSettings replaces it on each write.
            byte[] settingsData = recordStore.getRecord(1);
            
            ByteArrayInputStream baIn = new ByteArrayInputStream(settingsData);            
            DataInputStream in = new DataInputStream(baIn);

            // Layout: one byte dictionary index, one short vocable count, then that many UTF
            // strings.
            this.dictionaryIndex = in.readByte();
            
            // If there were already some vocables saved, load them in the vocables vector
            short numVocables;
            if ((numVocables = in.readShort()) > 0) {
                // Empty vector first
                vocables.removeAllElements();
                
                // Fill vector again
                for (int i = 0; i < numVocables; i++) {
                    vocables.addElement(in.readUTF());
                }
            }

            in.close();
            baIn.close();

            
            // Not reached if reading throws, which leaves the store open.
            recordStore.closeRecordStore();
            recordStore = null;            
        } catch (RecordStoreException rse) { 

        } catch (IOException e) {
        }
    }

    /**
     * Saves settings using RecordStore.
     * Returns false if they could not be written; the store then keeps the settings saved before.
     */
    public final boolean saveSettings() {
        
        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
        } catch (RecordStoreException ex1) { }
        
        DataOutputStream out = null;
        ByteArrayOutputStream baOut = null;

        try {
            baOut = new ByteArrayOutputStream();
            out = new DataOutputStream(baOut);            

            // Written as a single byte, matching readByte in loadSettings.
            out.writeByte(this.dictionaryIndex);
            
            // Write the number of vocables followed by each vocable
            if (vocables.size() > 0) {
                out.writeShort(vocables.size());
                
                for (int i = 0; i < vocables.size(); i++) {
                    out.writeUTF((String) vocables.elementAt(i));
                }
            } else out.writeShort(0);
                                    
            out.close();
            baOut.close();
            
            // Store is written as one record holding the whole settings blob: record 1, which
            // loadSettings reads, is replaced in place, or added to a new store.
            byte[] settingsData = baOut.toByteArray();
            if (recordStore.getNumRecords() > 0) recordStore.setRecord(1, settingsData, 0, settingsData.length);
            else recordStore.addRecord(settingsData, 0, settingsData.length);            
            
            recordStore.closeRecordStore();
            recordStore = null;
            return true;
        } catch (IOException ioe) {

        } catch (RecordStoreException ex2) {
        }
        return false;
    }
}
