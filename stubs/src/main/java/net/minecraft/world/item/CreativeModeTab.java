// Stand-in for the host's CreativeModeTab.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative inventory tab: a title and an icon. */
public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;

        /** title(Component). */
        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        /** icon(Supplier). */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** displayItems(generator). */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            return this;
        }

        /** build(). */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    /** What a tab's generator is given (the host's carries enabled features and op status). */
    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** accept(parameters, output). */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    /** Receives the items a tab lists. */
    public interface Output {
        /** accept(ItemStack). */
        void m_246342_(ItemStack stack);

        /** accept(ItemLike). */
        default void m_246326_(ItemLike item) {
            m_246342_(new ItemStack(item));
        }
    }
}
