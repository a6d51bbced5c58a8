// Stand-in for the host's MCEFBrowser.
package com.cinemamod.mcef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An off-screen browser that loads nothing: it keeps its URL and size, and logs each input
 * sent to it, one line per call (e.g. "mousePress 10 20 0", "resize 960 540", "close").
 */
public class MCEFBrowser {
    private final String url;
    private final MCEFRenderer renderer = new MCEFRenderer();
    private final List<String> inputLog = new ArrayList<>();
    private int width;
    private int height;
    private boolean closed;

    /**
     * The transparent flag is ignored and no page is loaded; in MCEF it decides whether the page
     * background is see-through.
     */
    MCEFBrowser(String url, boolean transparent) {
        this.url = url;
    }

    public String getURL() { return this.url; }
    public int getWidth() { return this.width; }
    public int getHeight() { return this.height; }
    public boolean isClosed() { return this.closed; }

    /** Every input call so far, oldest first. */
    public synchronized List<String> getInputLog() {
        return Collections.unmodifiableList(new ArrayList<>(this.inputLog));
    }

    public MCEFRenderer getRenderer() {
        return this.renderer;
    }

    private synchronized void log(String line) {
        this.inputLog.add(line);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        log("resize " + width + " " + height);
    }

    /**
     * Empty here, so focus changes nothing; in MCEF this gives or takes the browser's keyboard
     * focus.
     */
    public void setFocus(boolean focus) {
    }

    public void sendMousePress(int x, int y, int button) {
        log("mousePress " + x + " " + y + " " + button);
    }

    public void sendMouseRelease(int x, int y, int button) {
        log("mouseRelease " + x + " " + y + " " + button);
    }

    public void sendMouseMove(int x, int y) {
        log("mouseMove " + x + " " + y);
    }

    public void sendMouseWheel(int x, int y, double amount, int modifiers) {
        log("mouseWheel " + x + " " + y + " " + amount + " " + modifiers);
    }

    public void sendKeyPress(int keyCode, long scanCode, int modifiers) {
        log("keyPress " + keyCode + " " + scanCode + " " + modifiers);
    }

    public void sendKeyRelease(int keyCode, long scanCode, int modifiers) {
        log("keyRelease " + keyCode + " " + scanCode + " " + modifiers);
    }

    public void sendKeyTyped(char c, int modifiers) {
        log("keyTyped " + c + " " + modifiers);
    }

    public void close() {
        this.closed = true;
        log("close");
    }
}
