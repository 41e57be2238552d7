/*
 * Patches the noise-based chunk generator so world generation reads values from
 * LiveWorldgenAccess.INSTANCE whenever that instance is set. At construction, the settings holder
 * is swapped for one that returns live settings but sends every key, tag and owner query to the
 * original holder. Each applyCarvers call first stores its level in
 * LiveWorldgenAccess.currentGenLevel. Its second Holder.value() call is then redirected to find
 * the carver's registry key in that level and use a live carver instead, so the redirect relies on
 * that capture having run. createFluidPicker is replaced outright by a picker that reads sea level
 * and default fluid on each query.
 */
package net.tslat.liveworldgen.mixin;

import com.mojang.datafixers.util.Either;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2893;
import net.minecraft.class_2922;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_3754;
import net.minecraft.class_4543;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_6350;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7876;
import net.minecraft.class_7924;
import net.tslat.liveworldgen.LiveWorldgenAccess;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3754.class)
public class NoiseBasedChunkGeneratorMixin {
	@Shadow
	@Final
	@Mutable
	private class_6880<class_5284> field_24774;

	/**
	 * Runs before the carver redirect in the same applyCarvers call, so currentGenLevel holds this
	 * call's level when the redirect reads it.
	 */
	@Inject(method = "applyCarvers", at = @At(value = "HEAD"))
	public void captureLevel(class_3233 level, long seed, class_7138 randomState, class_4543 biomeManager,
							 class_5138 structureManager, class_2791 chunk, class_2893.class_2894 step,
							 CallbackInfo callback) {
		LiveWorldgenAccess.currentGenLevel.set(level);
	}

	/**
	 * ordinal = 1 selects the second Holder.value() call inside applyCarvers; whatever this
	 * returns replaces that call's result.
	 */
	@Redirect(method = "applyCarvers", at = @At(value = "INVOKE", target = "Lnet/minecraft/core/Holder;value()Ljava/lang/Object;", ordinal = 1))
	public Object wrapLiveWorldCarver(class_6880<class_2922<?>> instance) {
		class_2922<?> carver = instance.comp_349();

		// Without an access instance the registered carver is used and the registry lookup is
		// skipped.
		if (LiveWorldgenAccess.INSTANCE == null)
			return carver;

		// Reverse lookup of the carver's key in the captured level's carver registry; a carver
		// with no key there yields null.
		class_5321<class_2922<?>> carverKey = LiveWorldgenAccess.currentGenLevel.get().method_30349().method_33310(class_7924.field_41238).get().method_29113(carver).orElse(null);

		if (carverKey == null)
			return carver;

		// The live carver is chosen by registry key, with the same registry access passed along.
		class_2922<?> liveCarver = LiveWorldgenAccess.INSTANCE.getLiveWorldCarver(carverKey, LiveWorldgenAccess.currentGenLevel.get().method_30349());

		// A null live carver falls back to the holder's own value.
		return liveCarver != null ? liveCarver : instance.comp_349();
	}

	/**
	 * Runs at the end of the constructor, after the field's first assignment from provider, so
	 * this replacement is the one kept.
	 */
	@Inject(method = "<init>", at = @At(value = "TAIL"))
	public void wrapLiveNoiseSettings(class_1966 biomeSource, class_6880<class_5284> provider, CallbackInfo callback) {
		if (LiveWorldgenAccess.INSTANCE != null) {
			class_5284 settings = LiveWorldgenAccess.INSTANCE.getLiveNoiseGeneratorSettings(provider);

			// With no live settings the original holder stays in place.
			if (settings != null) {
				// Serve the live settings while delegating identity queries to the original holder
				this.field_24774 = new class_6880<>() {
					// Only comp_349 serves the live object; every other override answers from this
					// holder, so identity and tag checks still see the registered entry.
					final class_6880<class_5284> originalSettings = provider;

					@Override
					public class_5284 comp_349() {
						return settings;
					}

					@Override
					public boolean method_40227() {
						return originalSettings.method_40227();
					}

					@Override
					public boolean method_40226(class_2960 location) {
						return originalSettings.method_40226(location);
					}

					@Override
					public boolean method_40225(class_5321<class_5284> resourceKey) {
						return originalSettings.method_40225(resourceKey);
					}

					@Override
					public boolean method_40224(Predicate<class_5321<class_5284>> predicate) {
						return originalSettings.method_40224(predicate);
					}

					@Override
					public boolean method_40220(class_6862<class_5284> tagKey) {
						return originalSettings.method_40220(tagKey);
					}

					@Override
					public Stream<class_6862<class_5284>> method_40228() {
						return originalSettings.method_40228();
					}

					@Override
					public Either<class_5321<class_5284>, class_5284> method_40229() {
						return originalSettings.method_40229();
					}

					@Override
					public Optional<class_5321<class_5284>> method_40230() {
						return originalSettings.method_40230();
					}

					@Override
					public class_6880.class_6882 method_40231() {
						return originalSettings.method_40231();
					}

					@Override
					public boolean method_46745(class_7876<class_5284> owner) {
						return originalSettings.method_46745(owner);
					}
				};
			}
		}
	}

	/**
	 * Cancels the original method, so the settings' own sea level and fluid serve only as
	 * fallbacks.
	 */
	@Inject(method = "createFluidPicker", at = @At(value = "HEAD"), cancellable = true)
	private static void createDynamicFluidStatus(class_5284 noiseGenSettings, CallbackInfoReturnable<class_6350.class_6565> callback) {
		// One lava status at level -54, shared by every position below the cutoff.
		class_6350.class_6351 lava = new class_6350.class_6351(-54, class_2246.field_10164.method_9564());

		callback.setReturnValue(new class_6350.class_6565() {
			public class_6350.class_6351 computeFluid(int x, int y, int z) {
				// Read on each computeFluid call rather than once, so a live value set later
				// applies to positions queried afterwards.
				int seaLevel = noiseGenSettings.comp_479();

				if (LiveWorldgenAccess.INSTANCE != null && LiveWorldgenAccess.INSTANCE.getLiveSeaLevel() != null) {
					seaLevel = LiveWorldgenAccess.INSTANCE.getLiveSeaLevel();
				}

				class_2680 oceanFluid = noiseGenSettings.comp_476();

				if (LiveWorldgenAccess.INSTANCE != null && LiveWorldgenAccess.INSTANCE.getLiveDefaultFluid() != null) {
					oceanFluid = LiveWorldgenAccess.INSTANCE.getLiveDefaultFluid();
				}

				// With sea level 63, y = -60 gets lava and y = 10 gets the ocean fluid at 63; a
				// live sea level of -70 lowers the cutoff to -70, so y = -60 gets the ocean
				// status.
				return y < Math.min(-54, seaLevel) ? lava : new class_6350.class_6351(seaLevel, oceanFluid);
			}
		});
	}
}
