// Stand-in plumbing: the one recorder of everything a player would see or hear; tests read it, the start prints it.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Recorder {
    private static final List<String> LINES = new ArrayList<>();
    public static Consumer<String> sink = line -> { };

    private Recorder() {
    }

    /** Records one effect, e.g. record("chat", "<player79> hello"); printed as "[chat] <player79> hello". */
    public static synchronized void record(String kind, String text) {
        String line = "[" + kind + "] " + text;
        LINES.add(line);
        sink.accept(line);
    }

    public static synchronized List<String> lines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
    }
}
