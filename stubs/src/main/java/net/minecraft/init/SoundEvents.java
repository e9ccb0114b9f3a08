// Stand-in for Minecraft's SoundEvents: the sound the mod plays.
package net.minecraft.init;

import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_191257_dH = new SoundEvent();
}
