// Stand-in for the host's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** One field of a record codec (a MapCodec and its getter), or the whole record once applied. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> decoder, Function<O, F> getter) {
        this.decoder = decoder;
        this.getter = getter;
    }

    /** Builds a record codec: create(instance -> instance.group(fields...).apply(instance, Constructor::new)). */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.decoder.codec();
    }

    private F decodeField(JsonObject object) {
        return decoder.decode(object);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        public <F1> Group1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new Group1<>(f1);
        }
    }

    /** The fields of a record in order, waiting for the constructor. */
    public static final class Group1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        private Group1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            MapCodec<O> whole = object -> constructor.apply(f1.decodeField(object));
            return new RecordCodecBuilder<>(whole, Function.identity());
        }
    }
}
