package com.example.donotjoin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;
import standin.ModLoader;
import standin.Recorder;

/**
 * Starts the game as the start does (the mod loaded by the host, one world, one local player) for each test. Each test
 * class runs in a JVM of its own, which starts from the default config files.
 */
public abstract class GameHarness {
    static {
        try (Stream<Path> files = Files.exists(ModLoader.configDir()) ? Files.walk(ModLoader.configDir()) : Stream.empty()) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected Game game;

    @BeforeEach
    void startGame() {
        game = Game.start();
        Recorder.clear();
    }

    @AfterEach
    void stopGame() {
        game.stop();
    }

    /** A texture drawn, post effect applied or sound played must be found among the mod's resources. */
    @AfterEach
    void noResourceMissing() {
        List<String> missing = Recorder.lines().stream().filter(line -> line.contains("(missing)")).toList();
        assertTrue(missing.isEmpty(), () -> String.join("\n", missing));
    }

    protected ServerPlayer player() {
        return game.player();
    }

    /** The recorded lines of one kind ("chat", "packet", "overlay", ...) that contain the text. */
    protected static List<String> recorded(String kind, String text) {
        return Recorder.lines().stream()
                .filter(line -> line.startsWith("[" + kind + "] ") && line.contains(text))
                .collect(Collectors.toList());
    }

    protected static void assertRecorded(String kind, String text) {
        assertTrue(!recorded(kind, text).isEmpty(), () -> "no [" + kind + "] line with \"" + text + "\" in:\n"
                + String.join("\n", Recorder.lines().stream().filter(l -> !l.startsWith("[overlay]")).limit(200).toList()));
    }
}
