// Stand-in for the host's MCEFRenderer.
package com.cinemamod.mcef;

/** The texture a browser would paint into; here only its id. */
public class MCEFRenderer {
    private static int nextTextureId = 1;

    private final int textureId;

    MCEFRenderer() {
        synchronized (MCEFRenderer.class) {
            this.textureId = nextTextureId++;
        }
    }

    public int getTextureID() {
        return this.textureId;
    }
}
