// Stand-in for Minecraft's ConfiguredWorldCarver.
package net.minecraft;

public record class_2922<WC>(WC config) {}
