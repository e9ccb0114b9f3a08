// Stand-in for Minecraft's SoundEvent: a sound that a world can play.
package net.minecraft.util;

public class SoundEvent {
}
