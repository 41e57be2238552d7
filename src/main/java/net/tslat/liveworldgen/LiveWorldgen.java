/*
 * Mod entry point; its initializer is empty and sets up nothing at startup.
 */
package net.tslat.liveworldgen;

import net.fabricmc.api.ModInitializer;

public class LiveWorldgen implements ModInitializer {
	@Override
	public void onInitialize() {}
}
