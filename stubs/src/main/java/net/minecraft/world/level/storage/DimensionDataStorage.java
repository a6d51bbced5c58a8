// Stand-in for the host's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** SavedData of one level by name: one instance per name, read from and written to <dir>/<name>.dat. */
public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** computeIfAbsent */
    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag stored = read(name);
            // The stored tag reaches the loader as it is, while the game first upgrades older
            // files by their DataVersion.
            data = stored != null ? loader.apply(stored.m_128469_("data")) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Stand-in plumbing: writes every dirty SavedData (MinecraftServer#m_195514_ calls it). */
    public synchronized void saveAll() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            SavedData data = e.getValue();
            if (!data.isDirty()) {
                continue;
            }
            CompoundTag root = new CompoundTag();
            // Only the data compound is written, while the game also stores a DataVersion beside
            // it.
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            File file = new File(dataFolder, e.getKey() + ".dat");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                NbtIo.writeCompressed(root, out);
                data.setDirty(false);
            } catch (IOException ex) {
                System.err.println("[standin] could not save " + file + ": " + ex);
            }
        }
    }

    private CompoundTag read(String name) {
        File file = new File(dataFolder, name + ".dat");
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return NbtIo.readCompressed(in);
        } catch (IOException ex) {
            System.err.println("[standin] could not read " + file + ": " + ex);
            return null;
        }
    }
}
