// Stand-in for the host's FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** CLIENT (integrated server and client in one process) unless -Dstandin.dist=DEDICATED_SERVER. */
    public static final Dist dist = Dist.valueOf(System.getProperty("standin.dist", "CLIENT"));

    private FMLEnvironment() {
    }
}
