// Stand-in for Minecraft's BiomeManager.
package net.minecraft;

public class class_4543 {}
