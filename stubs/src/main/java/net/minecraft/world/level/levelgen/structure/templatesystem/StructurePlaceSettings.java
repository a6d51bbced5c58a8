// Stand-in for the host's StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** How a template is placed; the mod uses no rotation or mirror, only ignoreEntities. */
public class StructurePlaceSettings {
    /** setIgnoreEntities */
    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        return this;
    }
}
