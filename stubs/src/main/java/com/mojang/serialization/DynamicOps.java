// Stand-in for DataFixerUpper's DynamicOps (not the real class; that library is not served): only the members this project calls.
package com.mojang.serialization;

/** A format values are encoded to and decoded from; JsonOps is the one this project uses. */
public interface DynamicOps<T> {
}
