// Stand-in for Minecraft's Registries.
package net.minecraft;

public interface class_7924 {
	class_5321<class_2378<class_2922<?>>> field_41238 = new class_5321<>(new class_2960("configured_carver"));
}
