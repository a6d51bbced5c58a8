// Stand-in for the host's ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

/**
 * A config spec: the values a config file holds, each with its path, default, comment and validity test. The
 * file itself (night-config TOML) is attached when the mod's config loads; until then get() gives the default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final List<SectionComment> sectionComments;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, List<SectionComment> sectionComments) {
        this.values = Collections.unmodifiableList(values);
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) {
            v.spec = this;
        }
    }

    private record SectionComment(List<String> path, String comment) {
    }

    /** Writes the attached config to its file; the host's file watcher then posts ModConfigEvent.Reloading. */
    public void save() {
        Objects.requireNonNull(childConfig, "Cannot save config value without assigned Config object present");
        if (childConfig instanceof FileConfig file) {
            file.save();
            standin.ModLoader.configSaved(this);
        }
    }

    /** True once a config (file) is attached. */
    public boolean isLoaded() {
        return childConfig != null;
    }

    /**
     * Stand-in plumbing (the host's acceptConfig + correct): attaches the config, writes comments, replaces
     * missing or invalid entries with their defaults; returns how many entries were corrected.
     */
    public int acceptConfig(CommentedConfig config) {
        // Forge's acceptConfig returns nothing, while this one returns the number of corrections;
        // entries not in the spec stay in the config here, while Forge's correction removes them.
        this.childConfig = config;
        int corrected = 0;
        if (config == null) {
            return 0;
        }
        for (SectionComment sc : sectionComments) {
            if (sc.comment() != null) {
                config.setComment(sc.path(), sc.comment());
            }
        }
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (!v.validator.test(raw)) {
                config.set(v.path, v.defaultValue);
                corrected++;
            }
            if (v.comment != null) {
                config.setComment(v.path, v.comment);
            }
        }
        return corrected;
    }

    /** Builds a spec: push/pop sections, comment the next value, define values. */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<SectionComment> sectionComments = new ArrayList<>();
        private String pendingComment;

        public Builder() {
        }

        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            List<String> parts = Arrays.asList(path.split("\\."));
            currentPath.addAll(parts);
            if (pendingComment != null) {
                sectionComments.add(new SectionComment(new ArrayList<>(currentPath), pendingComment));
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        private List<String> pathOf(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(name.split("\\.")));
            return path;
        }

        private String takeComment(String extra) {
            String c = pendingComment;
            pendingComment = null;
            if (extra != null) {
                c = c == null ? extra : c + "\n" + extra;
            }
            return c;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue v = new BooleanValue(pathOf(path), defaultValue, takeComment(null), o -> o instanceof Boolean);
            values.add(v);
            return v;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue v = new IntValue(pathOf(path), defaultValue, takeComment("Range: " + (max == Integer.MAX_VALUE ? "> " + min
                    : min == Integer.MIN_VALUE ? "< " + max : min + " ~ " + max)),
                    o -> o instanceof Number n && n.longValue() == n.doubleValue() && n.longValue() >= min && n.longValue() <= max);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Cannot build a config spec with unpopped sections: " + currentPath);
            }
            return new ForgeConfigSpec(new ArrayList<>(values), new ArrayList<>(sectionComments));
        }
    }

    /** One value of the spec; get() reads the attached config (or the default before loading), set() writes it. */
    public static class ConfigValue<T> implements Supplier<T> {
        /**
         * Path and default are package-private fields with no getPath or getDefault, unlike
         * Forge's ConfigValue.
         */
        final List<String> path;
        final T defaultValue;
        final String comment;
        final Predicate<Object> validator;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = Collections.unmodifiableList(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        /**
         * The config is read again on every call with no cache, unlike Forge's ConfigValue, which
         * caches the value until the config is reloaded.
         */
        @Override
        public T get() {
            Objects.requireNonNull(spec, "Cannot get config value before spec is built");
            if (spec.childConfig == null) {
                return defaultValue;
            }
            Object raw = spec.childConfig.get(path);
            if (raw == null || !validator.test(raw)) {
                return defaultValue;
            }
            return convert(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public void set(T value) {
            Objects.requireNonNull(spec, "Cannot set config value before spec is built");
            Objects.requireNonNull(spec.childConfig, "Cannot set config value without assigned Config object present");
            spec.childConfig.set(path, value);
        }

        public void save() {
            Objects.requireNonNull(spec, "Cannot save config value before spec is built");
            spec.save();
        }

        @Override
        public String toString() {
            return String.join(".", path) + "=" + get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, String comment, Predicate<Object> validator) {
            super(path, defaultValue, comment, validator);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }
}
