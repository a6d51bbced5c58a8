// Stand-in for the host's IExtensionPoint.
package net.minecraftforge.fml;

/** Marks a record a mod hands to the loader through ModLoadingContext#registerExtensionPoint. */
public interface IExtensionPoint<T extends Record> {
}
