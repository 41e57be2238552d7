// Stand-in for Minecraft's Holder, with its Reference.
package net.minecraft;

import com.mojang.datafixers.util.Either;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface class_6880<T> {
	T comp_349();

	Optional<class_5321<T>> method_40230();

	/**
	 * Always true here; Minecraft's Reference holder is bound only once its value is set.
	 */
	default boolean method_40227() { return true; }
	default boolean method_40226(class_2960 location) { return method_40224(key -> key.location().equals(location)); }
	default boolean method_40225(class_5321<T> resourceKey) { return method_40224(resourceKey::equals); }
	default boolean method_40224(Predicate<class_5321<T>> predicate) { return method_40230().filter(predicate).isPresent(); }
	default boolean method_40220(class_6862<T> tagKey) { return method_40228().anyMatch(tagKey::equals); }
	/**
	 * Always empty here, so method_40220 is false for every tag; Minecraft's Reference returns its
	 * bound tags.
	 */
	default Stream<class_6862<T>> method_40228() { return Stream.empty(); }
	default Either<class_5321<T>, T> method_40229() { return new Either<>(method_40230().get(), null); }
	/**
	 * Always REFERENCE here; Minecraft's direct holders report DIRECT.
	 */
	default class_6882 method_40231() { return class_6882.REFERENCE; }
	/**
	 * Accepts every owner here; Minecraft's Reference checks the owner it was built with.
	 */
	default boolean method_46745(class_7876<T> owner) { return true; }

	enum class_6882 { REFERENCE }

	record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
		public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
	}
}
