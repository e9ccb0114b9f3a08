// Stand-in for Forge's FMLInitializationEvent: a mod's initialisation.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
