// Stand-in for Minecraft's World: which side it runs on, and the volume of the last sound played.
package net.minecraft.world;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class World {
    public boolean field_72995_K;
    public float lastVolume;

    public World(boolean client) {
        field_72995_K = client;
    }

    // Plays a sound at a position to all players but the one given; only its volume is kept.
    public void func_184148_a(EntityPlayer except, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        lastVolume = volume;
    }
}
