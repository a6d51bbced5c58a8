// Stand-in for the host's Options.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /** renderDebug: the F3 screen is shown. */
    public boolean f_92063_;
    /** languageCode */
    public String f_92075_ = "en_us";
    /** Stand-in plumbing: the configured field of view, in degrees. */
    public double fov = 70.0;
    /** Stand-in plumbing: the render distance, in chunks. */
    public int renderDistance = 12;
    /** Stand-in plumbing: the camera is behind the player (F5), so the local player is drawn too. */
    public boolean thirdPerson;
    /** Stand-in plumbing: the key bindings (vanilla keyMappings), filled by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
