// Stand-in for Mojang's Codec.
package com.mojang.serialization;

public interface Codec<A> {
    Object encode(A value);
    A decode(Object data);
}
