// Stand-in for the host's IModBusEvent.
package net.minecraftforge.fml.event;

/** Marks events posted on a mod's own event bus; the mod bus accepts listeners only for these. */
public interface IModBusEvent {
}
