import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Build step: writes the binary resources that DictMIDlet reads from the text sources in
 * src/main/data. Run as "java MakeResources.java <data folder> <output folder>".
 * lang.txt lines "key=value" (with "\n" for a line break) give /lang.dat, UTF key then UTF value;
 * every other "<name>.txt", one entry a line, gives "/<name>.dat", the entries as UTF records
 * sorted by their lower-cased text, and "/<name>.inx", for each lower-cased first character in
 * that order the character as UTF and the offset of its first record as a long.
 */
public class MakeResources {

    /**
     * Each lang.txt line must hold '=': indexOf gives -1 otherwise, and substring(0, -1) throws.
     */
    public static void main(String[] args) throws IOException {
        File out = new File(args[1]);
        out.mkdirs();
        for (File source : new File(args[0]).listFiles()) {
            // Only a trailing ".txt" is removed; a file without it keeps its full name.
            String name = source.getName().replaceFirst("\\.txt$", "");
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(source.toPath(), StandardCharsets.UTF_8))
                if (line.trim().length() > 0) lines.add(line);
            if (name.equals("lang")) {
                try (DataOutputStream lang = new DataOutputStream(new FileOutputStream(new File(out, "lang.dat")))) {
                    for (String line : lines) {
                        int split = line.indexOf('=');
                        lang.writeUTF(line.substring(0, split));
                        lang.writeUTF(line.substring(split + 1).replace("\\n", "\n"));
                    }
                }
                continue;
            }
            // Sorting by lower-cased text keeps each first-character group together, so one index
            // offset per character is enough.
            lines.sort(Comparator.comparing(String::toLowerCase));
            try (DataOutputStream dat = new DataOutputStream(new FileOutputStream(new File(out, name + ".dat")));
                 DataOutputStream inx = new DataOutputStream(new FileOutputStream(new File(out, name + ".inx")))) {
                String last = null;
                for (String entry : lines) {
                    String first = entry.toLowerCase().substring(0, 1);
                    if (!first.equals(last)) {
                        inx.writeUTF(first);
                        // dat.size() is the bytes written so far, the offset of the next record;
                        // after "ahoj" (2 length bytes plus 4) it is 6.
                        inx.writeLong(dat.size());
                        last = first;
                    }
                    dat.writeUTF(entry);
                }
            }
        }
    }
}
