// Stand-in for the host's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.function.Function;

/**
 * DataFixerUpper's Codec, reduced to what builds the mod's codecs and decodes a data JSON (Gson) through them.
 */
@FunctionalInterface
public interface Codec<A> {
    /** Decodes one value from JSON (stand-in plumbing; throws IllegalArgumentException on bad input). */
    A decode(JsonElement json);

    /** The value stored under a field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return object -> {
            JsonElement field = object.get(name);
            if (field == null) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return self.decode(field);
        };
    }

    /** A codec from a JSON decoding function (stand-in plumbing for other stand-in codecs, e.g. BiomeSource's). */
    static <A> Codec<A> fromJson(Function<JsonElement, A> decoder) {
        return decoder::apply;
    }

    /** A codec that always gives the one value (e.g. NoneFeatureConfiguration's). */
    static <A> Codec<A> unit(A value) {
        return json -> value;
    }
}
