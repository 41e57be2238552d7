// Stand-in for Minecraft's WorldGenRegion.
package net.minecraft;

public record class_3233(class_5455 method_30349) {}
