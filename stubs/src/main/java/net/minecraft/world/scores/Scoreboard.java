// Stand-in for Minecraft 1.20.1's Scoreboard (not served here): the mod only hands it from one level to another.
package net.minecraft.world.scores;

public class Scoreboard {
}
