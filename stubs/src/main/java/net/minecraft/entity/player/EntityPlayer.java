// Stand-in for Minecraft's EntityPlayer: a player's position, entity data, effects, health, action bar and chat.
package net.minecraft.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class EntityPlayer implements ICommandSender {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public int field_71093_bK;
    public final Map<Potion, PotionEffect> effects = new LinkedHashMap<>();
    public float health = 20.0F;
    public String actionBar = "";
    public String lastChat;
    private final NBTTagCompound entityData = new NBTTagCompound();

    public EntityPlayer(World world, double x, double y, double z) {
        field_70170_p = world;
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public NBTTagCompound getEntityData() {
        return entityData;
    }

    // The block the player stands in.
    public BlockPos func_180425_c() {
        return new BlockPos((int) Math.floor(field_70165_t), (int) Math.floor(field_70163_u), (int) Math.floor(field_70161_v));
    }

    // An effect replaces the one of the same potion.
    public void func_70690_d(PotionEffect effect) {
        effects.put(effect.potion, effect);
    }

    public boolean func_70644_a(Potion potion) {
        return effects.containsKey(potion);
    }

    // Damage lowers health, not below 0.
    public boolean func_70097_a(DamageSource source, float amount) {
        health = Math.max(health - amount, 0.0F);
        return true;
    }

    /**
     * onActionBar is ignored; Minecraft uses chat when false.
     */
    public void func_146105_b(TextComponentString message, boolean onActionBar) {
        actionBar = message.toString();
    }

    // A chat message is printed as it arrives.
    public void func_145747_a(TextComponentString message) {
        lastChat = message.toString();
        System.out.println(lastChat);
    }
}
