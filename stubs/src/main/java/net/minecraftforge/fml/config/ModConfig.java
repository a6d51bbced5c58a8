// Stand-in for the host's ModConfig.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;

/** One registered config of a mod: its type, spec and TOML file name (under the game's config directory). */
public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public CommentedConfig getConfigData() {
        return configData;
    }

    /**
     * Stand-in plumbing: reads (or creates) the file under configDir, corrects it against the spec, attaches it
     * to the spec and writes it back.
     */
    public void load(Path configDir) {
        try {
            Path file = configDir.resolve(fileName);
            Files.createDirectories(file.getParent());
            if (configData != null) {
                configData.close();
            }
            CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                    .preserveInsertionOrder()
                    .sync()
                    .build();
            data.load();
            configData = data;
            spec.acceptConfig(data);
            data.save();
        } catch (IOException e) {
            throw new RuntimeException("Failed to load config " + fileName, e);
        }
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
