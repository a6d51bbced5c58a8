// Stand-in for the host's RegisterNamedRenderTypesEvent.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Mod-bus event: named pairs of block and entity render types that models can refer to. */
public class RegisterNamedRenderTypesEvent extends Event implements IModBusEvent {
    private final Map<String, RenderType[]> renderTypes = new LinkedHashMap<>();

    public RegisterNamedRenderTypesEvent() {
    }

    public void register(String name, RenderType blockRenderType, RenderType entityRenderType) {
        if (renderTypes.containsKey(name)) {
            throw new IllegalStateException("Duplicate named render type " + name);
        }
        renderTypes.put(name, new RenderType[] {blockRenderType, entityRenderType});
    }
}
