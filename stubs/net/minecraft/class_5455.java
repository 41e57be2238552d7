// Stand-in for Minecraft's RegistryAccess.
package net.minecraft;

import java.util.*;

public record class_5455(Map<class_5321<?>, class_2378<?>> registries) {
	public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
		return Optional.ofNullable((class_2378<E>)registries.get(key));
	}
}
