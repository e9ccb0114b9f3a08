// Stand-in for Minecraft's NBTTagCompound: named values of an entity.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Float> floats = new HashMap<>();

    public void func_74776_a(String key, float value) {
        floats.put(key, value);
    }

    // A missing key reads as 0.
    public float func_74760_g(String key) {
        return floats.getOrDefault(key, 0.0F);
    }
}
