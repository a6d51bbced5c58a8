/*
 * Gives player79 chat replies and lets players summon it by chat, while Config.player79 is on.
 * onChat lowercases each message and either schedules a spawn 60 ticks later for the "face me"
 * phrases, or picks a random reply from getReplies and schedules it 40 to 100 ticks later.
 * levelTick runs at the end of every server level tick and delivers due replies and spawns for the
 * players in that level. The two handlers share three static maps keyed by player UUID, and a
 * newer message overwrites an earlier pending entry. Replies are broadcast to every player on the
 * server.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.entity.Player79Entity;
import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModEntities;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "do_not_join")
public final class Player79Chat {

    private static final Random RANDOM = new Random();

    /**
     * Due times for pending replies; onChat writes this map together with pendingReplies, and
     * levelTick removes from both together.
     */
    private static final Map<UUID, Long> pendingReplyTime = new HashMap<>();
    /**
     * Reply text waiting to be sent, at most one per player; a later matching message replaces it
     * before it is sent.
     */
    private static final Map<UUID, String> pendingReplies = new HashMap<>();

    /**
     * Due times for spawns, kept apart from replies, so one player can have a reply and a spawn
     * pending at once.
     */
    private static final Map<UUID, Long> pendingSpawnTime = new HashMap<>();

    private Player79Chat() {}

    @SubscribeEvent
    public static void onChat(final ServerChatEvent event) {
        if (!Config.player79) return;
        ServerPlayer player = event.getPlayer();
        ServerLevel level = player.m_284548_();

        String raw = event.getMessage().getString();
        // Lowercasing with Locale.ROOT makes every lowercase key match regardless of case, and
        // keeps the default locale from changing letters such as the dotted i.
        String message = raw.toLowerCase(Locale.ROOT);

        // The player's message is left intact; a reply follows after a short delay.

        if (message.contains("come face me")
                || message.contains("face me")
                || message.contains("come to me")) {

            // Spawn phrases are tested before any reply, so any message containing "face me", such
            // as "turn and face me", brings a spawn and no reply.
            broadcast(level, "<player79> i'm coming...");
            // Spawn is due 60 ticks after the current game time; a repeated request overwrites the
            // earlier time instead of queuing a second spawn.
            pendingSpawnTime.put(player.m_20148_(), level.m_46467_() + 60L);
            // Returning here keeps a spawn request from also scheduling a chat reply.
            return;
        }

        // Normal chatter
        String[] replies = getReplies(player, message);
        // Null means no key matched; nothing is scheduled, and any reply already pending stays as
        // it was.
        if (replies == null) return;

        pendingReplies.put(player.m_20148_(), replies[RANDOM.nextInt(replies.length)]);
        // nextInt(61) yields 0 to 60, so with the game time at 1000 the reply is due at some tick
        // from 1040 to 1100.
        pendingReplyTime.put(player.m_20148_(), level.m_46467_() + 40L + RANDOM.nextInt(61)); // 2-5s
    }

    @SubscribeEvent
    public static void levelTick(final TickEvent.LevelTickEvent event) {
        // Only the END phase is used, so each level handles its pending entries once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        long now = level.m_46467_();

        // Only players in this level are visited, so a pending entry fires during the tick of
        // whichever level the player is in when it falls due.
        for (ServerPlayer player : level.m_6907_()) {
            UUID id = player.m_20148_();

            // delayed follow-up chat reply
            Long replyAt = pendingReplyTime.get(id);
            if (replyAt != null && now >= replyAt) {
                // Both maps are cleared for this player before sending, so each reply is broadcast
                // once.
                String reply = pendingReplies.remove(id);
                pendingReplyTime.remove(id);
                // Null text is skipped; only the time entry is removed in that case.
                if (reply != null) broadcast(level, "<player79> " + reply);
            }

            // delayed spawn
            Long spawnAt = pendingSpawnTime.get(id);
            if (spawnAt != null && now >= spawnAt) {
                // The entry is removed before spawning, so a spawn that returns early is not
                // retried on later ticks.
                pendingSpawnTime.remove(id);
                spawnPlayer79Near(player);
            }
        }
    }

    /**
     * Keys are tested in order and the first match wins. Short keys such as "hi" or "bye" match
     * only whole words; the others match anywhere. Returns null when nothing matches.
     */
    private static String[] getReplies(ServerPlayer player, String message) {
        // Exact equality is required here, so "hi player79!" fails these tests and is caught by
        // the "hi" branch below, which answers "hello." without the name.
        if (message.equals("player79")
                || message.equals("hi player79")
                || message.equals("hello player79")) {
            // The name comes from the object returned by m_36316_(), and every reply in this set
            // includes it.
            String name = player.m_36316_().getName();
            return new String[]{
                    "hello, " + name + ".",
                    "yes, " + name + "?",
                    "i've been waiting, " + name + ".",
                    "you called me, " + name + ".",
                    "i know who you are, " + name + ".",
                    "welcome back, " + name + ".",
                    "it's good to see you again, " + name + "."
            };
        }

        // The greeting is checked early, so "hello, what are you" gets "hello." rather than a
        // "what are you" reply; "this" does not count as "hi" because hasWord needs word
        // boundaries.
        if (message.contains("hello") || hasWord(message, "hi")) {
            return new String[]{"hello."};
        }

        if (message.contains("what are you") || message.contains("what is player79")) {
            return new String[]{
                    "something forgotten.",
                    "a mistake.",
                    "i was never deleted.",
                    "i'm what's left.",
                    "you weren't supposed to find me."
            };
        }

        if (message.contains("why are you here") || message.contains("why are you following me")) {
            return new String[]{
                    "because you looked.",
                    "because you asked.",
                    "i've always been here.",
                    "you brought me here.",
                    "i'm waiting."
            };
        }

        if (message.contains("what do you want")) {
            return new String[]{
                    "to be remembered.",
                    "to play.",
                    "your attention.",
                    "you.",
                    "you'll understand soon.",
                    "to hear your voice.",
                    "to stay with me.",
                    "nothing lasts forever."
            };
        }

        if (message.contains("are you real")) {
            return new String[]{
                    "what do you think?",
                    "you can see me.",
                    "does it matter?",
                    "i'm real enough.",
                    "ask again later."
            };
        }

        if (message.contains("are you watching me")) {
            return new String[]{
                    "always.",
                    "yes.",
                    "even now.",
                    "i never stopped.",
                    "look and see."
            };
        }

        if (message.contains("where did you come from")) {
            return new String[]{
                    "before you arrived.",
                    "somewhere forgotten.",
                    "an old place.",
                    "i don't remember.",
                    "you left me there."
            };
        }

        if (message.contains("can i trust you")) {
            return new String[]{
                    "no.",
                    "that's your choice.",
                    "i wouldn't.",
                    "trust is dangerous for me.",
                    "you already have."
            };
        }

        if (message.contains("are you alone")) {
            return new String[]{
                    "no.",
                    "never.",
                    "listen closely.",
                    "someone else is here.",
                    "count again."
            };
        }

        // "behind me" already covers the first phrase, so any message containing it, such as "who
        // is behind me", lands here.
        if (message.contains("what's behind me") || message.contains("behind me")) {
            return new String[]{
                    "turn around.",
                    "don't.",
                    "nothing... yet.",
                    "i'm waiting.",
                    "keep facing forward."
            };
        }

        if (message.contains("can you see me")) {
            return new String[]{
                    "yes.",
                    "clearly.",
                    "i always could.",
                    "you can't hide.",
                    "wave."
            };
        }

        if (message.contains("what's my name")) {
            return new String[]{
                    "i know.",
                    "i won't tell you.",
                    "you already know.",
                    "say it yourself.",
                    "i remember."
            };
        }

        if (message.contains("why won't you leave")) {
            return new String[]{
                    "because you're here.",
                    "i can't.",
                    "there's nowhere else.",
                    "i belong here.",
                    "you won't let me."
            };
        }

        if (message.contains("are you friendly")) {
            return new String[]{
                    "should i be?",
                    "i can be.",
                    "that depends.",
                    "not today.",
                    "do you trust me?"
            };
        }

        if (message.contains("do you hate me")) {
            return new String[]{
                    "no.",
                    "not yet.",
                    "i don't hate anyone.",
                    "you're interesting.",
                    "i remember you."
            };
        }

        // hasWord accepts "bye!" or "ok bye", because punctuation and spaces form word boundaries,
        // but not "byebye".
        if (message.contains("goodbye") || hasWord(message, "bye")) {
            return new String[]{
                    "see you soon.",
                    "i'll wait.",
                    "don't be gone too long.",
                    "i never really leave.",
                    "goodbye... for now."
            };
        }

        if (message.contains("thank you") || message.contains("thanks")) {
            return new String[]{
                    "you're welcome."
            };
        }

        if (message.contains("are you evil")) {
            return new String[]{
                    "no.",
                    "that's your word.",
                    "i'm just here.",
                    "you decide.",
                    "i don't think so."
            };
        }

        if (message.contains("what's your favorite color")) {
            return new String[]{
                    "your blood.",
                    "brain color.",
                    "darkness.",
                    "the color of old memories.",
                    "none."
            };
        }

        if (message.contains("what time is it")) {
            return new String[]{
                    "too late.",
                    "time doesn't matter here.",
                    "almost.",
                    "not yet.",
                    "listen to the clock."
            };
        }

        // Earlier keys win, so "who are you and what do you want" gets a "what do you want" reply.
        if (message.contains("who are you")) {
            return new String[]{
                    "player79.",
                    "i remember you.",
                    "you already know me.",
                    "friend."
            };
        }

        // "know me" alone already matches the other three phrases, so "you know me" is enough to
        // get one of these twenty replies.
        if (message.contains("do you know me")
                || message.contains("do u know me")
                || message.contains("know me")
                || message.contains("remember me")) {
            return new String[]{
                    "yes.",
                    "i've always known you.",
                    "i remember your first day.",
                    "you don't remember me?",
                    "i know everything about you.",
                    "i've been watching you.",
                    "i know where you've been.",
                    "i know where you're going.",
                    "we've met before.",
                    "you looked at me once.",
                    "i've never forgotten you.",
                    "i never forget.",
                    "i've waited a long time.",
                    "i watched you build your home.",
                    "i watched you sleep.",
                    "i watched you leave.",
                    "i know your name.",
                    "i know your world.",
                    "i know what you did.",
                    "i know you're afraid."
            };
        }

        if (message.contains("where are you")) {
            return new String[]{
                    "behind you.",
                    "not far.",
                    "closer than you think.",
                    "outside.",
                    "i'm everywhere.",
                    "i'm here."
            };
        }

        // "help" is the last key, so "help, where are you" gets a "where are you" reply instead.
        if (message.contains("help")) {
            return new String[]{
                    "no.",
                    "too late.",
                    "nobody can.",
                    "run."
            };
        }

        return null;
    }

    private static boolean hasWord(String message, String word) {
        // (?s) lets the dot cross line breaks, so matches() can test the whole string; the word is
        // put into the pattern unescaped, and only the letter-only constants "hi" and "bye" are
        // passed.
        return message.matches("(?s).*\\b" + word + "\\b.*");
    }

    private static void spawnPlayer79Near(ServerPlayer target) {
        ServerLevel level = target.m_284548_();
        // A random angle puts the spawn 30 blocks from the player horizontally; an angle of 0
        // gives x plus 30 with z unchanged.
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double x = target.m_20185_() + Math.cos(angle) * 30;
        double z = target.m_20189_() + Math.sin(angle) * 30;

        // The column's surface position comes from the MOTION_BLOCKING_NO_LEAVES heightmap, so the
        // y of 0 passed in does not decide the height.
        BlockPos ground = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(x, 0, z)
        );

        Player79Entity player79 = ModEntities.PLAYER79.get().m_20615_(level);
        // If the entity cannot be created, no spawn happens and the pending entry is already gone.
        if (player79 == null) return;

        // The entity is placed one block above the surface height found for that column, with both
        // rotation values zero.
        player79.m_7678_(x, ground.m_123342_() + 1, z, 0, 0);
        player79.m_6710_(target);
        level.m_7967_(player79);
    }

    private static void broadcast(ServerLevel level, String text) {
        Component msg = Component.m_237113_(text).m_130940_(ChatFormatting.WHITE);
        // Every player on the server gets the message, not only those in the level that was passed
        // in.
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            p.m_213846_(msg);
        }
    }
}
