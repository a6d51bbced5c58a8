/*
 * Switches the client language to en_ud and back on request, remembering the language that was
 * active before. The active flag keeps repeated enable calls from overwriting the saved language.
 */
package com.example.donotjoin.client;

import net.minecraft.client.Minecraft;

public final class UpsideDownLanguageManager {
    private static final String UPSIDE_DOWN_LANGUAGE = "en_ud";
    private static String previousLanguage;
    private static boolean active;

    private UpsideDownLanguageManager() {
    }

    public static void setActive(boolean upsideDown) {
        if (upsideDown) {
            enable();
        } else {
            disable();
        }
    }

    private static void enable() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || active) {
            return;
        }

        // The previous language is saved before switching, so disable() can restore it; if it is
        // null, disable() falls back to en_us.
        previousLanguage = minecraft.m_91102_().m_264236_();
        active = true;
        switchLanguage(UPSIDE_DOWN_LANGUAGE);
    }

    private static void disable() {
        if (!active) {
            return;
        }

        String language = previousLanguage == null ? "en_us" : previousLanguage;
        previousLanguage = null;
        active = false;
        switchLanguage(language);
    }

    private static void switchLanguage(String language) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }

        // Nothing happens if the requested language is already current.
        if (minecraft.m_91102_().m_264236_().equals(language)) {
            return;
        }

        minecraft.m_91102_().m_264110_(language);
        // The options field is updated together with the language manager before m_91391_ is
        // called.
        minecraft.f_91066_.f_92075_ = language;
        minecraft.m_91391_();
    }
}
