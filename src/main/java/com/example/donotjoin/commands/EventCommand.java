/*
 * Builds the "donotjoinevent" Brigadier command tree, where each child literal names an event to
 * fire for the player who runs it. Every named child goes through trigger, which passes the name,
 * the value of player.m_284548_() and the player to the runDebugEvent method of all three handler
 * classes in a fixed order. The "random" child works differently: it picks a single handler by an
 * int drawn from the player and passes it the name "random". Handler results decide the reply: a
 * success message and 1, or an error message and 0.
 */
package com.example.donotjoin.commands;

import com.example.donotjoin.event.HorrorEventHandler;
import com.example.donotjoin.event.HorrorEventHandlerThree;
import com.example.donotjoin.event.HorrorEventHandlerTwo;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Holds only static members, so it keeps no state between command runs; whatever an event needs to
 * remember must live in the handler classes.
 */
public class EventCommand {

    /**
     * Must be given the server's dispatcher before players can run the command; every event name
     * registered here is only a string key, and whether it does anything depends entirely on the
     * handlers recognising it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each child below is a fixed word under this root, so the full form typed is the root
        // followed by one event name, for example "donotjoinevent wake".
        dispatcher.register(Commands.m_82127_("donotjoinevent")
                .then(Commands.m_82127_("random")
                        .executes(ctx -> {
                            // The player comes from the command source, so the event always
                            // targets whoever ran the command, not a chosen player.
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // The int from m_188503_(3) selects the handler: 0 goes to the first
                            // class, 1 to the second, and any other value falls to the default
                            // branch and the third class.
                            int handler = player.m_217043_().m_188503_(3);
                            switch (handler) {
                                // The boolean each handler returns is dropped in all three
                                // branches, so the success message below is sent even if the
                                // chosen handler does not act on "random". This lambda has no try
                                // block, so anything thrown here goes back to the dispatcher
                                // rather than producing the failure message used in trigger.
                                case 0 -> HorrorEventHandler.runDebugEvent("random", player.m_284548_(), player);
                                case 1 -> HorrorEventHandlerTwo.runDebugEvent("random", player.m_284548_(), player);
                                default -> HorrorEventHandlerThree.runDebugEvent("random", player.m_284548_(), player);
                            }
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered random event."), false);
                            // A result of 1 tells Brigadier the command succeeded.
                            return 1;
                        }))
                .then(Commands.m_82127_("wake").executes(ctx -> trigger(ctx, "wake")))
                .then(Commands.m_82127_("checkf3").executes(ctx -> trigger(ctx, "checkf3")))
                .then(Commands.m_82127_("blocksaway").executes(ctx -> trigger(ctx, "blocksaway")))
                .then(Commands.m_82127_("doorknock").executes(ctx -> trigger(ctx, "doorknock")))
                .then(Commands.m_82127_("falsemice").executes(ctx -> trigger(ctx, "falsemice")))
                .then(Commands.m_82127_("beast").executes(ctx -> trigger(ctx, "beast")))
                .then(Commands.m_82127_("upsidedown").executes(ctx -> trigger(ctx, "upsidedown")))
                .then(Commands.m_82127_("upsidedownlanguage").executes(ctx -> trigger(ctx, "upsidedownlanguage")))
                .then(Commands.m_82127_("player79beast").executes(ctx -> trigger(ctx, "player79beast")))
                .then(Commands.m_82127_("unknownscreenshot").executes(ctx -> trigger(ctx, "unknownscreenshot")))
                .then(Commands.m_82127_("paradise").executes(ctx -> trigger(ctx, "paradise")))
                .then(Commands.m_82127_("hotbarlock").executes(ctx -> trigger(ctx, "hotbarlock")))
                .then(Commands.m_82127_("fakehungerdrop").executes(ctx -> trigger(ctx, "fakehungerdrop")))
                .then(Commands.m_82127_("moonblink").executes(ctx -> trigger(ctx, "moonblink")))
                .then(Commands.m_82127_("screentilt").executes(ctx -> trigger(ctx, "screentilt")))
                .then(Commands.m_82127_("skyflicker").executes(ctx -> trigger(ctx, "skyflicker")))
                .then(Commands.m_82127_("inventorywatching").executes(ctx -> trigger(ctx, "inventorywatching")))
                .then(Commands.m_82127_("entitystare").executes(ctx -> trigger(ctx, "entitystare")))
                .then(Commands.m_82127_("oaksignmessage").executes(ctx -> trigger(ctx, "oaksignmessage")))
                .then(Commands.m_82127_("inventoryrearranged").executes(ctx -> trigger(ctx, "inventoryrearranged")))
                .then(Commands.m_82127_("randomdooropen").executes(ctx -> trigger(ctx, "randomdooropen")))
                .then(Commands.m_82127_("crosshairblink").executes(ctx -> trigger(ctx, "crosshairblink")))
                .then(Commands.m_82127_("player79grasslands").executes(ctx -> trigger(ctx, "player79grasslands")))
                .then(Commands.m_82127_("doppelganger").executes(ctx -> trigger(ctx, "doppelganger")))
                .then(Commands.m_82127_("noise").executes(ctx -> trigger(ctx, "noise")))
                .then(Commands.m_82127_("structure").executes(ctx -> trigger(ctx, "structure")))
                .then(Commands.m_82127_("darkness").executes(ctx -> trigger(ctx, "darkness")))
                .then(Commands.m_82127_("dontlook").executes(ctx -> trigger(ctx, "dontlook")))
                .then(Commands.m_82127_("player79").executes(ctx -> trigger(ctx, "player79")))
                .then(Commands.m_82127_("player79hunt").executes(ctx -> trigger(ctx, "player79hunt")))
                .then(Commands.m_82127_("lookup").executes(ctx -> trigger(ctx, "lookup")))
                .then(Commands.m_82127_("havefun").executes(ctx -> trigger(ctx, "havefun")))
                .then(Commands.m_82127_("flashback").executes(ctx -> trigger(ctx, "flashback")))
                .then(Commands.m_82127_("scopophobia").executes(ctx -> trigger(ctx, "scopophobia")))
                .then(Commands.m_82127_("invisiblescopophobia").executes(ctx -> trigger(ctx, "invisiblescopophobia")))
                .then(Commands.m_82127_("silence").executes(ctx -> trigger(ctx, "silence")))
                .then(Commands.m_82127_("inventory").executes(ctx -> trigger(ctx, "inventory")))
                .then(Commands.m_82127_("unknown").executes(ctx -> trigger(ctx, "unknown")))
                .then(Commands.m_82127_("forgotten").executes(ctx -> trigger(ctx, "forgotten")))
                .then(Commands.m_82127_("system").executes(ctx -> trigger(ctx, "system")))
                .then(Commands.m_82127_("theysee").executes(ctx -> trigger(ctx, "theysee")))
                .then(Commands.m_82127_("run").executes(ctx -> trigger(ctx, "run")))
                .then(Commands.m_82127_("template").executes(ctx -> trigger(ctx, "template")))
                .then(Commands.m_82127_("usstalk").executes(ctx -> trigger(ctx, "usstalk")))
                .then(Commands.m_82127_("player79stalk").executes(ctx -> trigger(ctx, "player79stalk")))
                .then(Commands.m_82127_("footsteps").executes(ctx -> trigger(ctx, "footsteps")))
                .then(Commands.m_82127_("missingskin").executes(ctx -> trigger(ctx, "missingskin")))
                .then(Commands.m_82127_("glitch").executes(ctx -> trigger(ctx, "glitch")))
                .then(Commands.m_82127_("wrongcoordinates").executes(ctx -> trigger(ctx, "wrongcoordinates")))
                .then(Commands.m_82127_("unknownadvancement").executes(ctx -> trigger(ctx, "unknownadvancement")))
                .then(Commands.m_82127_("zerohudgravity").executes(ctx -> trigger(ctx, "zerohudgravity")))
                .then(Commands.m_82127_("sandbox").executes(ctx -> trigger(ctx, "sandbox")))
                .then(Commands.m_82127_("escape").executes(ctx -> trigger(ctx, "escape")))
                .then(Commands.m_82127_("blockwatching").executes(ctx -> trigger(ctx, "blockwatching")))
                .then(Commands.m_82127_("watchingblock").executes(ctx -> trigger(ctx, "watchingblock")))
                .then(Commands.m_82127_("sleeprefused").executes(ctx -> trigger(ctx, "sleeprefused")))
                .then(Commands.m_82127_("fakelag").executes(ctx -> trigger(ctx, "fakelag")))
                .then(Commands.m_82127_("fakelagspike").executes(ctx -> trigger(ctx, "fakelagspike")))
                .then(Commands.m_82127_("donotturnaround").executes(ctx -> trigger(ctx, "donotturnaround")))
                .then(Commands.m_82127_("turnaround").executes(ctx -> trigger(ctx, "turnaround")))
                .then(Commands.m_82127_("fleshed").executes(ctx -> trigger(ctx, "fleshed")))
                .then(Commands.m_82127_("thefleshed").executes(ctx -> trigger(ctx, "thefleshed")))
                .then(Commands.m_82127_("betatext").executes(ctx -> trigger(ctx, "betatext")))
                .then(Commands.m_82127_("lwjgl").executes(ctx -> trigger(ctx, "lwjgl"))));
    }

    /**
     * Shared by every named child. It asks each handler class in turn rather than routing the name
     * to one of them, so an event name known to more than one class runs in each of them.
     */
    private static int trigger(CommandContext<CommandSourceStack> ctx, String event) {
        try {
            ServerPlayer player = ctx.getSource().m_81375_();
            // All three calls run before any result is checked, with no short-circuit, and each
            // fetches player.m_284548_() again. For example, if the first returns true and the
            // other two return false, the event has run once and the command still counts as
            // handled.
            boolean handledOne = HorrorEventHandler.runDebugEvent(event, player.m_284548_(), player);
            boolean handledTwo = HorrorEventHandlerTwo.runDebugEvent(event, player.m_284548_(), player);
            boolean handledThree = HorrorEventHandlerThree.runDebugEvent(event, player.m_284548_(), player);
            // An event is reported unknown only when all three handlers return false. For "wake",
            // the player would then see "Unknown event: wake" and the command returns 0.
            if (!handledOne && !handledTwo && !handledThree) {
                // Unknown names are sent through m_81352_, the same call the catch block uses,
                // rather than m_288197_, which the success path uses.
                ctx.getSource().m_81352_(Component.m_237113_("Unknown event: " + event));
                return 0;
            }
            // The message is built inside a supplier, so it is only created if the source actually
            // uses the feedback.
            ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered event: " + event), false);
        } catch (Exception e) {
            // Any exception from the three calls lands here, even after an earlier handler has
            // already run its event. The command then reports failure with 0.
            ctx.getSource().m_81352_(Component.m_237113_("Failed to trigger event."));
            return 0;
        }
        // Reached only when at least one handler returned true and no exception was thrown.
        return 1;
    }
}
