// Stand-in for Minecraft's RandomState.
package net.minecraft;

public class class_7138 {}
