// Stand-in for Minecraft's Aquifer.
package net.minecraft;

public interface class_6350 {
	/**
	 * A record here, so equal fields compare equal; Minecraft's FluidStatus compares by identity.
	 */
	record class_6351(int fluidLevel, class_2680 fluidType) {}

	interface class_6565 {
		class_6351 computeFluid(int x, int y, int z);
	}
}
