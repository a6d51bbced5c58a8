// Stand-in for the host's MissingTextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** The purple-and-black texture drawn where a texture is missing. */
public final class MissingTextureAtlasSprite {
    private static final ResourceLocation LOCATION = new ResourceLocation("minecraft", "missingno");

    private MissingTextureAtlasSprite() {
    }

    /** getLocation() */
    public static ResourceLocation m_118071_() {
        return LOCATION;
    }
}
