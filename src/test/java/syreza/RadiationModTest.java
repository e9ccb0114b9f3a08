/*
 * Tests the radiation mod on the stub server: loadMod writes a config and loads the mod once, then
 * each test seeds a player's radiation level in entity data, posts a tick with ticked and reads
 * the level back with level. The radiation command's two numbers become the last two fields of the
 * saved area entry.
 */
package syreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import org.junit.BeforeClass;
import org.junit.Test;

// The mod keeps its areas in a static map and is loaded once, so each test plays at its own x.
public class RadiationModTest {
    private static final Path CONFIG = Paths.get("config/radiationmod.cfg");
    private static final MinecraftServer server = new MinecraftServer();

    @BeforeClass
    public static void loadMod() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, "general.radiationAreas=1000,64,0,2,3;1010,64,0,2,5;1020,64,0\ngeneral.soundVolume=0.5\n".getBytes());
        server.load("syreza.RadiationMod");
        // Area at x 4000 used by later tests; a player there gains 1 per tick, so 79 becomes 80.
        server.execute(player(4000, 0), "radiation 2 1");
    }

    private static EntityPlayer player(int x, float level) {
        // Half offsets floor back to block x, the player's block position.
        EntityPlayer player = new EntityPlayer(new World(false), x + 0.5, 64, 0.5);
        player.getEntityData().func_74776_a("RadiationLevel", level);
        return player;
    }

    private static EntityPlayer ticked(EntityPlayer player) {
        server.tick(player);
        return player;
    }

    private static float level(EntityPlayer player) {
        return player.getEntityData().func_74760_g("RadiationLevel");
    }

    @Test
    public void loadReadsAreasAndSoundVolume() {
        EntityPlayer player = ticked(player(1000, 0));
        assertEquals(3, level(player), 1e-4);
        assertEquals(0.015, player.field_70170_p.lastVolume, 1e-4);
        // Into the second config area: 3 plus its 5 gives 8.
        player.field_70165_t = 1010.5;
        assertEquals(8, level(ticked(player)), 1e-4);
    }

    @Test
    public void commandCreatesSavesAndReplacesArea() throws Exception {
        EntityPlayer player = player(2000, 0);
        server.execute(player, "radiation 3 2");
        assertEquals("Radiation area created.", player.lastChat);
        assertTrue(new String(Files.readAllBytes(CONFIG)).contains("2000,64,0,3,2.0"));
        // Same spot again replaces the area, so the tick gives 4, not 6.
        server.execute(player, "radiation 3 4");
        assertEquals(4, level(ticked(player)), 1e-4);
        server.execute(player, "radiation 3");
        assertEquals("Invalid command arguments.", player.lastChat);
        // A non-player sender must get no chat reply.
        server.execute(message -> fail(), "radiation 3 2");
    }

    @Test
    public void overlappingAreasAddUpToTheCapAndDecayOutside() {
        EntityPlayer player = player(3000, 0);
        server.execute(player, "radiation 5 30");
        player.field_70165_t = 3001.5;
        server.execute(player, "radiation 5 40");
        assertEquals(70, level(ticked(player)), 1e-4);
        // 70 + 70 would be 140; the level stops at 100.
        assertEquals(100, level(ticked(player)), 1e-4);
        player.field_70165_t = 3100.5;
        // Outside every area the level falls 0.01 a tick.
        assertEquals(99.99, level(ticked(player)), 1e-4);
    }

    @Test
    public void otherDimensionAndClientTicksChangeNothing() {
        EntityPlayer player = player(4000, 50);
        // Another dimension only decays the level, though the player stands in the area.
        player.field_71093_bK = -1;
        assertEquals(49.99, level(ticked(player)), 1e-4);
        player.field_71093_bK = 0;
        player.field_70170_p.field_72995_K = true;
        assertEquals(49.99, level(ticked(player)), 1e-4);
    }

    @Test
    public void actionBarColoursAndSound() {
        // 10.5 + 1 shows rounded as 12; yellow here, red at 60, dark red at 80.
        assertEquals("☢ Radiation Level: §e12", ticked(player(4000, 10.5F)).actionBar);
        assertEquals("☢ Radiation Level: §c60", ticked(player(4000, 59)).actionBar);
        assertEquals("☢ Radiation Level: §480", ticked(player(4000, 79)).actionBar);
        // 0.005 less the 0.01 decay stops at 0, showing no action bar and playing no sound.
        EntityPlayer player = ticked(player(4100, 0.005F));
        assertEquals(0, level(player), 0);
        assertEquals("", player.actionBar);
        assertEquals(0, player.field_70170_p.lastVolume, 0);
    }

    @Test
    public void allEffectsAndDamageAt80() {
        EntityPlayer player = ticked(player(4000, 79));
        assertTrue(player.func_70644_a(MobEffects.field_76431_k));
        assertTrue(player.func_70644_a(MobEffects.field_76437_t));
        assertTrue(player.func_70644_a(MobEffects.field_76421_d));
        // Level 80 costs 6 health in one tick: 20 to 14.
        assertEquals(14, player.health, 0);
    }

    @Test
    public void luckDrainsFaster() {
        EntityPlayer player = player(5000, 50);
        player.func_70690_d(new PotionEffect(MobEffects.field_188425_z, 10, 0, false, true));
        // The server counts luck down before posting the tick, so it still applies and the drop is
        // 0.11, not 0.01.
        assertEquals(49.89, level(ticked(player)), 1e-4);
    }
}
