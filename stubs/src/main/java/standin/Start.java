// Stand-in plumbing: the start. Plays one singleplayer world; stdin lines are chat, or commands when they start with '/'.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Recorder.sink = System.out::println;
        Game game = Game.start();
        System.out.println(ModLoader.mods().isEmpty()
                ? "No mod found on the classpath: an empty game started."
                : "Started with " + String.join(", ", ModLoader.mods().keySet()) + "; type a command (/...) or chat.");
        Queue<String> typed = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    typed.add(line);
                }
            } catch (IOException ignored) {
            }
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (reader.isAlive() || !typed.isEmpty()) {
            for (String line; (line = typed.poll()) != null; ) {
                if (!line.isBlank()) {
                    game.type(line.strip());
                }
            }
            game.tick();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000L);
            }
        }
        game.tick(40);
        game.stop();
        System.exit(0);
    }
}
