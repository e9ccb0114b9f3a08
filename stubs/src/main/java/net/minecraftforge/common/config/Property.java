// Stand-in for Forge's Property: one value of a Configuration; a list is its entries joined by ';'.
package net.minecraftforge.common.config;

import java.util.Properties;

public class Property {
    private final Properties values;
    private final String key;

    Property(Properties values, String key) {
        this.values = values;
        this.key = key;
    }

    public String[] getStringList() {
        String value = values.getProperty(key);
        return value.isEmpty() ? new String[0] : value.split(";");
    }

    public double getDouble() {
        // A bad number throws; Forge returns the default instead.
        return Double.parseDouble(values.getProperty(key));
    }

    public void set(String[] list) {
        values.setProperty(key, String.join(";", list));
    }

    public void set(double value) {
        values.setProperty(key, String.valueOf(value));
    }
}
