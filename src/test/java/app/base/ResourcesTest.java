/*
 * Compares the resources built from src/main/res with the names the app's Java sources use.
 * namesIn walks every file under src/main/java and collects group 1 of each regex match. One test
 * compares each ResourceIds constant with R.id by reflection. The other checks that each raw
 * language table has a non-empty value for every literal getLangText key.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selteno.family.R;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** What aapt makes from src/main/res against what the sources name. */
public class ResourcesTest {

    /**
     * The relative paths resolve against the working directory, so these tests only find the
     * sources when run from the module root.
     */
    private static TreeSet<String> namesIn(String regex) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Pattern pattern = Pattern.compile(regex);
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The cast turns the stream into an Iterable, so the IOException from readAllBytes can
            // propagate out of an ordinary loop.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher m = pattern.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) {
                    names.add(m.group(1));
                }
            }
        }
        return names;
    }

    @Test
    public void everyIdTheCodeUsesKeepsItsResourceIdsValue() throws Exception {
        TreeSet<String> ids = namesIn("ResourceIds\\.(\\w+)");
        ids.addAll(namesIn("\\bR\\.id\\.(\\w+)"));
        for (String id : ids) {
            // getField throws NoSuchFieldException when a name is missing from either class, which
            // also fails the test.
            assertEquals(id, ResourceIds.class.getField(id).getInt(null), R.id.class.getField(id).getInt(null));
        }
    }

    @Test
    public void everyLanguageTableHasEveryKeyTheCodeAsksFor() throws Exception {
        TreeSet<String> keys = namesIn("getLangText\\(\"(\\w+)\"\\)");
        for (String table : new String[]{"eng", "cht", "chs"}) {
            Properties properties = new Properties();
            // Each table is read as a UTF-8 properties file, so the non-ASCII texts load as
            // written.
            properties.load(new InputStreamReader(Files.newInputStream(new File("src/main/res/raw/" + table).toPath()), StandardCharsets.UTF_8));
            for (String key : keys) {
                // The empty default makes an absent key and a blank value both fail, and the
                // message names the table and the key.
                assertFalse(table + " " + key, CommonUtil.instance.lookupLang(properties, key, "").isEmpty());
            }
        }
    }
}
