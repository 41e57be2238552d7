// Stand-in for Minecraft's GenerationStep and its Carving.
package net.minecraft;

public interface class_2893 {
	class class_2894 {}
}
