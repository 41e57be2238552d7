/*
 * Defines four lookups for live carvers, noise settings, sea level and default fluid, and keeps in
 * static fields the one shared implementation and a per-thread generation region.
 */
package net.tslat.liveworldgen;

import net.minecraft.class_2680;
import net.minecraft.class_2922;
import net.minecraft.class_3233;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;

// Live worldgen values, installed by a caller in INSTANCE; a getter returns null for none.
public abstract class LiveWorldgenAccess {
	public static LiveWorldgenAccess INSTANCE;
	/**
	 * Each thread reads only the region it set itself; a thread that set none reads null.
	 */
	public static final ThreadLocal<class_3233> currentGenLevel = new ThreadLocal<>();

	public abstract class_2922<?> getLiveWorldCarver(class_5321<class_2922<?>> carverKey, class_5455 registryAccess);

	public abstract class_5284 getLiveNoiseGeneratorSettings(class_6880<class_5284> settingsHolder);

	public abstract Integer getLiveSeaLevel();

	public abstract class_2680 getLiveDefaultFluid();
}
