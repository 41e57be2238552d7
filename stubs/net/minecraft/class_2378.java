// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.*;

public record class_2378<T>(Map<T, class_5321<T>> keys) {
	/**
	 * Matches values by equals here, where Minecraft's MappedRegistry matches by identity.
	 */
	public Optional<class_5321<T>> method_29113(T value) {
		return Optional.ofNullable(keys.get(value));
	}
}
