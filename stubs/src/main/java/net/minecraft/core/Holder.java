// Stand-in for the host's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Holds one registry value. */
public interface Holder<T> {
    /** value(). */
    T m_203334_();

    default T value() {
        return m_203334_();
    }

    /** A holder bound to a registry key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return this.value;
        }

        @Override
        public String toString() {
            return "Reference{" + this.key + "=" + this.value + "}";
        }
    }
}
