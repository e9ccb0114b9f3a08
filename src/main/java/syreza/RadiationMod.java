/*
 * Tracks a radiation value for each player, stored in that player's entity data. The value rises
 * while the player stands inside configured areas and falls over time when they are outside them.
 * A player-tick handler, registered on the Forge event bus during init, adds up the power of every
 * area the player is in. It then raises or lowers the stored level and in both cases refreshes an
 * action-bar readout and applies threshold-based effects and damage; raising also plays a sound.
 * Areas live in one static map keyed by a name built from their center coordinates. They are
 * loaded from a config file at init and written back whenever the server command adds one.
 */
package syreza;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod(modid = "radiationmod", version = "1.0")
public class RadiationMod {

    /**
     * Upper bound for the stored level, and the divisor that scales the sound volume, so a level
     * of 100 plays at the full configured volume.
     */
    private static final float MAX_RADIATION_LEVEL = 100.0F;
    /**
     * Shared by the tick handler and the command. Keys are area names built from center
     * coordinates, so a second area at the same block replaces the first.
     */
    private static Map<String, RadiationArea> radiationAreas = new HashMap<>();
    private static Configuration config;

    private static SoundEvent radiationSound;

    /**
     * Stays 1.0 until loadConfig reads the configured value.
     */
    private static float soundVolume = 1.0F;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Must exist before loadConfig runs, and before the command calls saveConfig, since both
        // use it.
        config = new Configuration(new File("config/radiationmod.cfg"));
        loadConfig();
        // Registering this instance is what lets onPlayerTick receive tick events.
        MinecraftForge.EVENT_BUS.register(this);

    }

    @Mod.EventHandler
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new RadiationCommand());
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;

        // Returns early when player.field_70170_p.field_72995_K is true, so the level is only
        // updated where that flag is false.
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        checkPlayerRadiation(player);
        // Runs after the area check on the same tick. With this effect active, a player outside
        // all areas loses 0.01 plus 0.1 per tick.
        checkLuckPotionEffect(player);

    }

    private void checkPlayerRadiation(EntityPlayer player) {
        float totalRadiation = 0.0F;

        // Overlapping areas stack: a player inside two areas of power 0.5 and 1.5 gains 2.0 this
        // tick.
        for (RadiationArea area : radiationAreas.values()) {
            if (area.isInArea(player)) {
                totalRadiation += area.getPower();
            }
        }

        if (totalRadiation > 0.0F) {
            increaseRadiationLevel(player, totalRadiation);
        } else {
            // Outside every area the level falls by 0.01 per tick, so dropping from 35 to 0 takes
            // 3500 ticks.
            decreaseRadiationLevel(player, 0.01F);
        }
    }

    private void increaseRadiationLevel(EntityPlayer player, float amount) {
        float currentRadiationLevel = getRadiationLevel(player);
        // Clamped to the cap: a level of 98 with an incoming 5 becomes 100, not 103.
        float newRadiationLevel = Math.min(currentRadiationLevel + amount, MAX_RADIATION_LEVEL);
        setRadiationLevel(player, newRadiationLevel);
        playRadiationSound(player, newRadiationLevel);
        showRadiationLevel(player, newRadiationLevel);
        applyRadiationEffects(player, newRadiationLevel);
    }

    /**
     * Plays no sound, but still applies effects, so effects keep coming outside every area while
     * the level stays above a threshold.
     */
    private void decreaseRadiationLevel(EntityPlayer player, float amount) {
        float currentRadiationLevel = getRadiationLevel(player);
        float newRadiationLevel = Math.max(currentRadiationLevel - amount, 0.0F);
        setRadiationLevel(player, newRadiationLevel);
        showRadiationLevel(player, newRadiationLevel);
        applyRadiationEffects(player, newRadiationLevel);
    }

    /**
     * Thresholds are cumulative, not exclusive. At 80 or above every block fires, giving damage
     * calls of 1, 2 and 3 on the same tick. The potion effects are re-added on every tick the
     * level is at or above their threshold.
     */
    private void applyRadiationEffects(EntityPlayer player, float radiationLevel) {
        if (radiationLevel >= 35.0F) {
            player.func_70690_d(new PotionEffect(MobEffects.field_76431_k, 70, 0, true, false));
        }
        if (radiationLevel >= 45.0F) {
            player.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 200, 0, true, false));
        }

        if (radiationLevel >= 55.0F) {
            player.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 200, 0, true, false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 200, 0, true, false));
        }

        if (radiationLevel >= 60.0F) {
            player.func_70097_a(DamageSource.field_76377_j, 1.0F);
        }

        if (radiationLevel >= 75.0F) {
            player.func_70097_a(DamageSource.field_76377_j, 2.0F);
        }

        if (radiationLevel >= 80.0F) {
            player.func_70097_a(DamageSource.field_76377_j, 3.0F);
        }
    }

    private void setRadiationLevel(EntityPlayer player, float level) {
        // Kept in the player's entity data under "RadiationLevel"; getRadiationLevel reads the
        // same key, so both must change together.
        player.getEntityData().func_74776_a("RadiationLevel", level);
    }

    private float getRadiationLevel(EntityPlayer player) {
        return player.getEntityData().func_74760_g("RadiationLevel");
    }

    private void loadConfig() {
        config.load();

        // An empty array is the default, so a missing key loads no areas.
        Property property = config.get("general", "radiationAreas", new String[]{});
        String[] areaStrings = property.getStringList();

        for (String areaString : areaStrings) {
            // Entries that fail to parse come back null and are skipped silently.
            RadiationArea area = RadiationArea.fromString(areaString);
            if (area != null) {
                radiationAreas.put(area.getName(), area);
            }
        }

        // This multiplies the sound volume that playRadiationSound derives from the level.
        soundVolume = (float) config.get("general", "soundVolume", 1.0).getDouble();

        // Saving writes any defaults created by the get calls back to the file.
        config.save();
    }

    /**
     * Static so the nested command can call it. It reloads the file, then overwrites both
     * properties with the in-memory values, writing each area through toString so fromString can
     * read it back.
     */
    private static void saveConfig() {
        config.load();

        String[] areaStrings = new String[radiationAreas.size()];
        int i = 0;
        for (RadiationArea area : radiationAreas.values()) {
            areaStrings[i++] = area.toString();
        }

        config.get("general", "radiationAreas", new String[]{}).set(areaStrings);
        config.get("general", "soundVolume", 1.0).set(soundVolume);

        config.save();
    }

    private static class RadiationCommand extends CommandBase {

        @Override
        public String func_71517_b() {
            return "radiation";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/radiation <radius> <power>";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
            // Non-player senders get no reply at all.
            if (sender instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) sender;

                // Any argument count other than two prints an error. With two, "/radiation 5 0.5"
                // gives radius 5 and power 0.5.
                if (args.length == 2) {
                    int radius = Integer.parseInt(args[0]);
                    float power = Float.parseFloat(args[1]);

                    // Centered on the sender's block from player.func_180425_c(). Because the name
                    // comes from that block, running the command again at the same spot replaces
                    // the earlier area.
                    RadiationArea area = new RadiationArea(player.func_180425_c(), radius, power);
                    radiationAreas.put(area.getName(), area);
                    // Persists at once so the new area survives a restart.
                    RadiationMod.saveConfig();
                    sender.func_145747_a(new TextComponentString("Radiation area created."));
                } else {
                    sender.func_145747_a(new TextComponentString("Invalid command arguments."));
                }
            }
        }
    }

    private static class RadiationArea {
        private String name;
        private BlockPos center;
        private int radius;
        private float power;

        public RadiationArea(BlockPos center, int radius, float power) {
            this.center = center;
            this.radius = radius;
            this.power = power;

            // Example: a center at 10, 64, -3 gives the name "Area_10_64_-3".
            this.name = "Area_" + center.func_177958_n() + "_" + center.func_177956_o() + "_" + center.func_177952_p();
        }

        public boolean isInArea(EntityPlayer player) {
            // Only players whose field_71093_bK is 0 can be inside. The position comparison is
            // against radius squared, so radius 5 accepts values up to 25.
            return player.field_71093_bK == 0 && player.func_180425_c().func_177951_i(center) <= radius * radius;
        }

        public float getPower() {
            return power;
        }

        public String getName() {
            return name;
        }

        public static RadiationArea fromString(String areaString) {
            // Expects "x,y,z,radius,power", the same layout toString writes, e.g.
            // "10,64,-3,5,0.5".
            String[] parts = areaString.split(",");

            // Any other field count, or a number that fails to parse, yields null.
            if (parts.length == 5) {
                try {
                    int x = Integer.parseInt(parts[0]);
                    int y = Integer.parseInt(parts[1]);
                    int z = Integer.parseInt(parts[2]);
                    int radius = Integer.parseInt(parts[3]);
                    float power = Float.parseFloat(parts[4]);

                    return new RadiationArea(new BlockPos(x, y, z), radius, power);
                } catch (NumberFormatException e) {
                    // Error parsing radiation area from string
                }
            }

            return null;
        }

        @Override
        public String toString() {
            return center.func_177958_n() + "," + center.func_177956_o() + "," + center.func_177952_p() + "," + radius + "," + power;
        }
    }

    private void showRadiationLevel(EntityPlayer player, float level) {
        if (level > 0.0F) {
            // Rounded up for display, while the formatting code below is picked from the raw
            // value: 59.2 shows as 60 but gets the code of the lowest band.
            int roundedLevel = (int) Math.ceil(level);
            String colorCode;

            if (level >= 80.0F) {
                colorCode = "§4";
            } else if (level >= 60.0F) {
                colorCode = "§c";
            } else {
                colorCode = "§e";
            }

            String actionBarMessage = String.format("☢ Radiation Level: %s%d", colorCode, roundedLevel);
            player.func_146105_b(new TextComponentString(actionBarMessage), true);
        } else {
            // A zero level sends an empty action-bar message, replacing the last readout.
            player.func_146105_b(new TextComponentString(""), true);
        }
    }
    private void playRadiationSound(EntityPlayer player, float radiationLevel) {
        // Scales linearly with the level: level 50 with soundVolume 0.8 gives 0.5 * 0.8 = 0.4.
        float volume = (radiationLevel / MAX_RADIATION_LEVEL) * soundVolume;
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_191257_dH, SoundCategory.MASTER, volume, 1.0F);
    }

    private void checkLuckPotionEffect(EntityPlayer player) {
        // Each tick with MobEffects.field_188425_z active takes 0.1 off the level, clamped at 0.
        // Only the level and the readout change here; effects are not reapplied.
        if (player.func_70644_a(MobEffects.field_188425_z)) {
            float currentRadiationLevel = getRadiationLevel(player);
            float newRadiationLevel = Math.max(currentRadiationLevel - 0.1F, 0.0F);
            setRadiationLevel(player, newRadiationLevel);
            showRadiationLevel(player, newRadiationLevel);
        }
    }
}
