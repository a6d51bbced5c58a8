package com.example.donotjoin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;
import standin.Recorder;

/** Starts the game as the start does (the mod loaded by the host, one world, one local player) for each test. */
public abstract class GameHarness {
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
