/**
 * Static table of selectable dictionaries and the about text: each row pairs a localized name with
 * the resource prefix that DictMIDlet.loadIndex extends with ".inx".
 */
public final class Dictionaries {
    
    /**
     * Labels come from getString at class initialization, so the class must first be used after
     * loadLanguage has run; a row's position is the dictionaryIndex saved in settings.
     */
    public static String[][] dictionaries = { 
        {DictMIDlet.getString("czech") + "-" + DictMIDlet.getString("german"), "/cze_ger"},        
        {DictMIDlet.getString("german") + "-" + DictMIDlet.getString("czech"), "/ger_cze"},
        {DictMIDlet.getString("czech") + "-" + DictMIDlet.getString("english"), "/cze_eng"},
        {DictMIDlet.getString("english") + "-" + DictMIDlet.getString("czech"), "/eng_cze"},       
        {DictMIDlet.getString("czech") + "-" + DictMIDlet.getString("italian"), "/cze_ita"},
        {DictMIDlet.getString("italian") + "-" + DictMIDlet.getString("czech"), "/ita_cze"},
        {DictMIDlet.getString("czech") + "-" + DictMIDlet.getString("spanish"), "/cze_spa"},
        {DictMIDlet.getString("spanish") + "-" + DictMIDlet.getString("czech"), "/spa_cze"}
    };
    
    public static String aboutText =
        "Holiday Dictionary" + "\n" +            
        "Version 1.2.2" + "\n\n" +            
        "Copyright 2005 Example Software GmbH, Germany" + "\n" +
        "www.vendor.example" + "\n\n" +
        "Supported by Sponsor Company" + "\n" +
        "www.sponsor.example" + "\n\n" +
        "Dictionary data from Data Provider, Inc.";
}
