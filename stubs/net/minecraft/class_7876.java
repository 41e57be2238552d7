// Stand-in for Minecraft's HolderOwner.
package net.minecraft;

public class class_7876<T> {}
