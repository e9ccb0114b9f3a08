// Stand-in for Minecraft's MobEffects: the potions the mod applies and checks.
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects {
    public static final Potion field_76431_k = new Potion("field_76431_k");
    public static final Potion field_76437_t = new Potion("field_76437_t");
    public static final Potion field_76421_d = new Potion("field_76421_d");
    public static final Potion field_188425_z = new Potion("field_188425_z");
}
