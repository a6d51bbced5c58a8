// Stand-in for the host's FMLCommonSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on the mod bus after registration, on both dists. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent() {
    }
}
