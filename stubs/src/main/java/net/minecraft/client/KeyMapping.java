// Stand-in for the host's KeyMapping.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named key binding with its default key code (GLFW codes: 67 is C). It is down while its key is held;
 * the start or a test presses keys through the plumbing setKey(keyCode, down).
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private final int key;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
        synchronized (ALL) {
            ALL.put(name, this);
        }
    }

    /** isDown() */
    public boolean m_90857_() {
        return down;
    }

    /** Stand-in plumbing (vanilla setDown): holds or releases this binding. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Stand-in plumbing (vanilla KeyMapping.set): every binding on that key code is held or released. */
    public static void setKey(int keyCode, boolean down) {
        for (KeyMapping mapping : all()) {
            if (mapping.key == keyCode) {
                mapping.setDown(down);
            }
        }
    }

    /** Stand-in plumbing: every binding made so far. */
    public static List<KeyMapping> all() {
        synchronized (ALL) {
            return new ArrayList<>(ALL.values());
        }
    }

    @Override
    public String toString() {
        return name + " (" + category + ", key " + key + ")";
    }
}
