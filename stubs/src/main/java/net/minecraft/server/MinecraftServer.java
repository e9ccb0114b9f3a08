// Stand-in for Minecraft's MinecraftServer: loads mods and plays one player from standard input.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {
    public final Map<String, CommandBase> commands = new HashMap<>();

    // Arguments: the @Mod classes to load. Input: one line a command, as the README says.
    public static void main(String[] args) throws ReflectiveOperationException {
        MinecraftServer server = new MinecraftServer();
        server.load(args);
        EntityPlayer player = new EntityPlayer(new World(false), 0.5, 64, 0.5);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] words = line.split("\\s+");
            try {
                if (line.startsWith("/")) {
                    server.execute(player, line.substring(1));
                } else if (words[0].equals("tp")) {
                    player.field_70165_t = Double.parseDouble(words[1]);
                    player.field_70163_u = Double.parseDouble(words[2]);
                    player.field_70161_v = Double.parseDouble(words[3]);
                    if (words.length > 4) {
                        player.field_71093_bK = Integer.parseInt(words[4]);
                    }
                } else if (words[0].equals("luck")) {
                    player.func_70690_d(new PotionEffect(MobEffects.field_188425_z, Integer.parseInt(words[1]), 0, false, true));
                } else if (words[0].equals("tick")) {
                    for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                        server.tick(player);
                    }
                    System.out.printf("action bar: %s | health: %.1f | effects: %s | sound volume: %.3f%n",
                            player.actionBar, player.health, player.effects.values(), player.field_70170_p.lastVolume);
                } else if (!line.isEmpty()) {
                    System.out.println("Unknown input: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }

    // Creates each mod and initialises it; once all are loaded, the server starts.
    public void load(String... modClasses) throws ReflectiveOperationException {
        List<Object> mods = new ArrayList<>();
        for (String name : modClasses) {
            Object mod = Class.forName(name).getConstructor().newInstance();
            mods.add(mod);
            // Forge constructs every mod before initialising any; here each is initialised as soon
            // as it is built.
            EventBus.call(mod, Mod.EventHandler.class, new FMLInitializationEvent());
        }
        for (Object mod : mods) {
            EventBus.call(mod, Mod.EventHandler.class, new FMLServerStartingEvent(this));
        }
    }

    // Runs a command line, without its slash, for the sender.
    public void execute(ICommandSender sender, String line) {
        String[] words = line.split("\\s+");
        // Forge's command handler checks permission and replies in chat to unknown commands; this
        // stub skips the check and prints to standard output.
        CommandBase command = commands.get(words[0]);
        if (command == null) {
            System.out.println("Unknown command: /" + words[0]);
        } else {
            command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // A tick counts the player's effects down, drops those run out and posts its tick event.
    public void tick(EntityPlayer player) {
        player.effects.values().removeIf(effect -> --effect.duration <= 0);
        // Forge posts each player tick twice, at start and end phases; this stub posts once, with
        // no phase.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(player));
    }
}
