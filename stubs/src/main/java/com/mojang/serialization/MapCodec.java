// Stand-in for the host's MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Decodes a value from the fields of a JSON object. */
@FunctionalInterface
public interface MapCodec<A> {
    /** Decodes from a JSON object (stand-in plumbing). */
    A decode(JsonObject object);

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return object -> to.apply(self.decode(object));
    }

    /** The codec of a whole JSON object decoded through this map codec. */
    default Codec<A> codec() {
        MapCodec<A> self = this;
        return json -> {
            if (!(json instanceof JsonObject object)) {
                throw new IllegalArgumentException("Not a JSON object: " + json);
            }
            return self.decode(object);
        };
    }

    /** One field of a record codec, with the getter that reads it back from the record. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
