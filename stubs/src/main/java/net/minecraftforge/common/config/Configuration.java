// Stand-in for Forge's Configuration: a properties file with keys "category.key".
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

public class Configuration {
    private final File file;
    private final Properties values = new Properties();

    public Configuration(File file) {
        this.file = file;
    }

    // A missing file loads as empty.
    public void load() {
        values.clear();
        // Forge creates a missing file on load; this stub does not.
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                // Read as Java properties, unlike Forge, whose files hold category blocks with
                // typed entries.
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Property get(String category, String key, String[] defaultList) {
        return get(category + "." + key, String.join(";", defaultList));
    }

    public Property get(String category, String key, double defaultValue) {
        return get(category + "." + key, String.valueOf(defaultValue));
    }

    // A missing key takes the default, which is then saved with the file.
    private Property get(String key, String defaultValue) {
        values.putIfAbsent(key, defaultValue);
        return new Property(values, key);
    }
}
