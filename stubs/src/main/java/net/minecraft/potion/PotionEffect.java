// Stand-in for Minecraft's PotionEffect: a potion on a player for a number of ticks.
package net.minecraft.potion;

public class PotionEffect {
    public final Potion potion;
    public int duration;

    /**
     * Drops amplifier, ambient and particles, which Minecraft keeps.
     */
    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean particles) {
        this.potion = potion;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return potion + " " + duration;
    }
}
