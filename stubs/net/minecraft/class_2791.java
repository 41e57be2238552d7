// Stand-in for Minecraft's ChunkAccess.
package net.minecraft;

public class class_2791 {}
