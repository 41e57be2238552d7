// Stand-in for Minecraft's NoiseBasedChunkGenerator.
package net.minecraft;

public class class_3754 {}
