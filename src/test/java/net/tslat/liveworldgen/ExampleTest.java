/*
 * Runs the generator mixin outside the game. The class is its own live access: tests set its
 * fields and then install it in INSTANCE, and helpers reach the mixin's private field and handler
 * by reflection. Each test checks the result first without live access and then with it, and main
 * prints the same cases.
 */
package net.tslat.liveworldgen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;

import java.io.InputStreamReader;
import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.minecraft.*;
import net.tslat.liveworldgen.mixin.NoiseBasedChunkGeneratorMixin;

import org.junit.jupiter.api.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// The start and tests; this is a caller's live access.
public class ExampleTest extends LiveWorldgenAccess {
	/**
	 * UNLISTED is left out of LEVEL's carver registry, so that registry finds no key for its
	 * carver.
	 */
	static final class_6880<class_2922<?>> CAVE = holder("cave", new class_2922<>("cave")), CANYON = holder("canyon", new class_2922<>("canyon")), UNLISTED = holder("unlisted", new class_2922<>("unlisted"));
	static final class_3233 LEVEL = new class_3233(new class_5455(Map.of(class_7924.field_41238, new class_2378<>(Map.of(CAVE.comp_349(), CAVE.method_40230().get(), CANYON.comp_349(), CANYON.method_40230().get())))));
	static final class_2680 WATER = new class_2248("water").method_9564();
	final Map<String, class_2922<?>> carvers = new HashMap<>();
	final NoiseBasedChunkGeneratorMixin generator = new NoiseBasedChunkGeneratorMixin();
	class_5284 settings;
	Integer seaLevel;
	class_2680 fluid;

	/**
	 * Ignores registryAccess and matches only the key's path, giving null for any path not put in
	 * carvers.
	 */
	public class_2922<?> getLiveWorldCarver(class_5321<class_2922<?>> carverKey, class_5455 registryAccess) {
		return carvers.get(carverKey.location().path());
	}

	public class_5284 getLiveNoiseGeneratorSettings(class_6880<class_5284> settingsHolder) {
		return settings;
	}

	public Integer getLiveSeaLevel() {
		return seaLevel;
	}

	public class_2680 getLiveDefaultFluid() {
		return fluid;
	}

	static <T> class_6880<T> holder(String name, T value) {
		return new class_6880.class_6883<>(new class_5321<>(new class_2960(name)), value);
	}

	static JsonObject read(String resource) {
		return new JsonParser().parse(new InputStreamReader(ExampleTest.class.getResourceAsStream("/" + resource))).getAsJsonObject();
	}

	/**
	 * Uses only the first mixin config and the first main entrypoint, whose onInitialize it runs.
	 */
	static Map<Class<?>, String> load() throws Exception {
		var mod = read("fabric.mod.json");
		var config = read(mod.getAsJsonArray("mixins").get(0).getAsString());
		var targets = new HashMap<Class<?>, String>();

		((ModInitializer)Class.forName(mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString()).getConstructor().newInstance()).onInitialize();

		for (var name : config.getAsJsonArray("mixins")) {
			var mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
			var node = new ClassNode();

			new ClassReader(mixin.getResourceAsStream(mixin.getSimpleName() + ".class")).accept(node, 0);
			// ASM stores annotation values as name, value pairs, so index 1 is the first
			// attribute's value; its first element prints as a type descriptor such as
			// Lnet/minecraft/class_3754;.
			targets.put(mixin, ((List<?>)node.invisibleAnnotations.get(0).values.get(1)).get(0).toString());
		}

		return targets;
	}

	/**
	 * Seeds the private holder field, lets the mixin's wrap run, then returns whatever the field
	 * holds: the same holder or its replacement.
	 */
	class_6880<?> construct(class_6880<class_5284> holder) throws Exception {
		var field = NoiseBasedChunkGeneratorMixin.class.getDeclaredField("field_24774");

		field.setAccessible(true);
		field.set(generator, holder);
		generator.wrapLiveNoiseSettings(null, holder, null);

		return (class_6880<?>)field.get(generator);
	}

	Object carve(class_6880<class_2922<?>> carver) {
		// Captures LEVEL before every wrap, so each lookup runs against the same region and
		// registry.
		generator.captureLevel(LEVEL, 0, null, null, null, null, null, null);

		return generator.wrapLiveWorldCarver(carver);
	}

	static class_6350.class_6565 fluidPicker(class_5284 settings) throws Exception {
		// The handler is private and static, hence setAccessible and a null receiver.
		var handler = NoiseBasedChunkGeneratorMixin.class.getDeclaredMethod("createDynamicFluidStatus", class_5284.class, CallbackInfoReturnable.class);
		var callback = new CallbackInfoReturnable<class_6350.class_6565>("createFluidPicker", true);

		handler.setAccessible(true);
		handler.invoke(null, settings, callback);

		return callback.getReturnValue();
	}

	public static void main(String[] args) throws Exception {
		var access = new ExampleTest();
		var settings = new class_5284(WATER, 63);
		// Built before INSTANCE is installed, yet its results follow live values set later, so the
		// picker reads them at each computeFluid call.
		var picker = fluidPicker(settings);

		System.out.println("Loaded mixins: " + load());
		INSTANCE = access;
		access.settings = new class_5284(WATER, 40);
		access.carvers.put("cave", CANYON.comp_349());
		System.out.println("Live settings served: " + access.construct(holder("overworld", settings)).comp_349());

		for (var carver : List.of(CAVE, CANYON, UNLISTED))
			System.out.println(carver.comp_349() + " gives " + access.carve(carver));

		for (Integer seaLevel : Arrays.asList(null, -55)) {
			access.seaLevel = seaLevel;
			access.fluid = seaLevel == null ? null : new class_2248("milk").method_9564();

			for (int y = -56; y < -53; y++)
				System.out.println("Live " + seaLevel + ", " + access.fluid + "; y " + y + ": " + picker.computeFluid(0, y, 0));
		}
	}

	@BeforeEach
	void reset() {
		// INSTANCE is static, so a test that installs this access would otherwise leak it into the
		// next one.
		INSTANCE = null;
	}

	@Test
	void loadsTheModAndItsMixin() throws Exception {
		assertEquals(Map.of(NoiseBasedChunkGeneratorMixin.class, "Lnet/minecraft/class_3754;"), load());
		assertNull(INSTANCE);
	}

	@Test
	void servesLiveCarversElseTheHoldersOwn() {
		carvers.put("canyon", CAVE.comp_349());
		carvers.put("unlisted", CAVE.comp_349());
		assertSame(CANYON.comp_349(), carve(CANYON));
		INSTANCE = this;
		assertSame(CAVE.comp_349(), carve(CANYON));
		// UNLISTED keeps its own carver despite a live entry, because the registry gives no key
		// for it.
		assertSame(UNLISTED.comp_349(), carve(UNLISTED));
		assertSame(CAVE.comp_349(), carve(CAVE));
	}

	@Test
	void servesLiveNoiseSettingsElseKeepsTheHolder() throws Exception {
		var holder = holder("overworld", new class_5284(WATER, 63));

		assertSame(holder, construct(holder));
		INSTANCE = this;
		assertSame(holder, construct(holder));
		settings = new class_5284(WATER, 40);
		var served = construct(holder);

		assertSame(settings, served.comp_349());
		assertEquals(holder.method_40230(), served.method_40230());
	}

	@Test
	void picksLavaElseTheLiveOrSettingsFluid() throws Exception {
		var picker = fluidPicker(new class_5284(WATER, 63));
		var lava = new class_6350.class_6351(-54, class_2246.field_10164.method_9564());

		// With settings at 63 and water, y -55 gets lava at level -54, while y -54 gets water at
		// 63.
		assertEquals(lava, picker.computeFluid(0, -55, 0));
		assertEquals(new class_6350.class_6351(63, WATER), picker.computeFluid(0, -54, 0));
		INSTANCE = this;
		seaLevel = -60;
		fluid = lava.fluidType();
		// With live sea level -60 and lava, y -61 still gets the lava status at -54, while y -60
		// gets level -60 with the live fluid.
		assertEquals(lava, picker.computeFluid(0, -61, 0));
		assertEquals(new class_6350.class_6351(-60, fluid), picker.computeFluid(0, -60, 0));
	}
}
