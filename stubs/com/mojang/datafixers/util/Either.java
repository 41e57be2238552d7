// Stand-in for DataFixerUpper's Either.
package com.mojang.datafixers.util;

public record Either<L, R>(L left, R right) {}
