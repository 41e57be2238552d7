// Stand-in for Minecraft's NoiseGeneratorSettings.
package net.minecraft;

public record class_5284(class_2680 comp_476, int comp_479) {}
