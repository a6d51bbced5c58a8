/*
 * Drives a per-player cycle kept in persistent data. onPlayerTick counts unbroken ticks spent in a
 * cave in Level.f_46428_, and at CAVE_TIME_REQUIRED it saves the inventory, swaps in a kit and
 * teleports the player to ENDLESS_MINE. While the player is in that dimension, each tick re-issues
 * the kit if KIT_GIVEN is unset, keeps one tagged pickaxe in the inventory and checks whether
 * there are enough diamonds to leave. Leaving through tryEscape, or respawning through
 * onPlayerClone, restores the saved list and deletes it. onItemToss stops the tagged pickaxe from
 * being thrown away.
 */
package com.example.donotjoin.event;

import com.example.donotjoin.registry.Config;
import com.example.donotjoin.registry.ModDimensions;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Staying in a cave long enough sends the player to ENDLESS_MINE with a fixed kit. Holding
 * DIAMONDS_NEEDED diamonds sends them back and restores the inventory saved on entry, as does a
 * death before that.
 */
@Mod.EventBusSubscriber(modid = "do_not_join")
public final class EndlessMineEvent {
    /**
     * Holds the count of unbroken qualifying ticks; any tick that fails a check resets it to 0
     * rather than pausing it.
     */
    private static final String CAVE_TICKS = "DoNotJoin_EndlessMineCaveTicks";
    /**
     * Set true by giveMineKit and removed on every tick outside ENDLESS_MINE and by
     * restoreInventory, so any arrival in the mine without a fresh flag gets giveMineKit on its
     * first tick there.
     */
    private static final String KIT_GIVEN = "DoNotJoin_EndlessMineKitGiven";
    /**
     * Marker written into the pickaxe's tag; isEndlessPickaxe requires it, so an ordinary item of
     * the same type is not mistaken for the kit pickaxe.
     */
    private static final String PICKAXE_TAG = "DoNotJoin_EndlessMinePickaxe";
    /**
     * Holds the inventory list saved on entry; saveInventory, restoreInventory and onPlayerClone
     * all decide what to do by whether this key is present.
     */
    private static final String SAVED_INVENTORY = "DoNotJoin_EndlessMineSavedInventory";
    /**
     * 20 * 60 * 20 = 24000 unbroken cave ticks before the transfer.
     */
    private static final int CAVE_TIME_REQUIRED = 20 * 60 * 20;
    /**
     * Compared against the sum of stack sizes over all slots, so the diamonds may be split across
     * several stacks.
     */
    private static final int DIAMONDS_NEEDED = 5;

    private EndlessMineEvent() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        // Inside the mine the cave counter is left alone; the kit step runs before keepPickaxe, so
        // a kit given on this tick already counts as having the pickaxe.
        if (level.m_46472_() == ModDimensions.ENDLESS_MINE) {
            giveMineKitIfNeeded(player);
            keepPickaxe(player);
            tryEscape(player);
            return;
        }

        // Dropping the flag outside the mine is harmless for a normal entry, because
        // enterEndlessMine's own giveMineKit sets it again before the first tick inside.
        player.getPersistentData().m_128473_(KIT_GIVEN);

        // Any disqualifying state resets the counter, which is why the time in a cave has to be
        // unbroken.
        if (!Config.endlessMineEventEnabled() || player.m_7500_() || player.m_5833_() || player.m_21224_()) {
            player.getPersistentData().m_128405_(CAVE_TICKS, 0);
            return;
        }

        if (level.m_46472_() != Level.f_46428_ || !isInCave(level, player)) {
            player.getPersistentData().m_128405_(CAVE_TICKS, 0);
            return;
        }

        // Example: after 23999 qualifying ticks the stored value is 23999; this tick makes it
        // 24000, which meets CAVE_TIME_REQUIRED and triggers the transfer.
        int caveTicks = player.getPersistentData().m_128451_(CAVE_TICKS) + 1;
        player.getPersistentData().m_128405_(CAVE_TICKS, caveTicks);

        if (caveTicks >= CAVE_TIME_REQUIRED) {
            enterEndlessMine(player);
        }
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // Cancels the toss and discards the dropped entity; in ENDLESS_MINE a new pickaxe is then
        // made if none is left, while outside the mine a tossed tagged pickaxe is simply removed.
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = event.getEntity().m_32055_();
        if (!isEndlessPickaxe(stack)) {
            return;
        }

        event.setCanceled(true);
        event.getEntity().m_146870_();
        if (player.m_284548_().m_46472_() == ModDimensions.ENDLESS_MINE && !hasEndlessPickaxe(player)) {
            givePickaxe(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Forge does not copy persistent data to the respawned player, so the save made on entry
        // is carried over and restored here, or the player's own items would be lost.
        if (event.getOriginal().getPersistentData().m_128425_(SAVED_INVENTORY, 9)
                && event.getEntity() instanceof ServerPlayer player) {
            // The saved list is copied onto the new player's data first, because restoreInventory
            // only reads from the player it is given.
            player.getPersistentData().m_128365_(SAVED_INVENTORY, event.getOriginal().getPersistentData().m_128423_(SAVED_INVENTORY));
            restoreInventory(player);
        }
    }

    private static boolean isInCave(ServerLevel level, ServerPlayer player) {
        // Both conditions must hold: m_146904_ below level.m_5736_(), and m_45527_ false at the
        // player's block position.
        return player.m_146904_() < level.m_5736_() && !level.m_45527_(player.m_20183_());
    }

    private static void enterEndlessMine(ServerPlayer player) {
        // With no level for ENDLESS_MINE nothing changes and the counter stays at or above the
        // limit, so the transfer is tried again on the next cave tick.
        ServerLevel mine = player.f_8924_.m_129880_(ModDimensions.ENDLESS_MINE);
        if (mine == null) {
            return;
        }

        player.getPersistentData().m_128405_(CAVE_TICKS, 0);
        player.getPersistentData().m_128379_(KIT_GIVEN, false);
        // The save must come before giveMineKit, which clears every slot; in the other order the
        // player's own items would be lost.
        saveInventory(player);
        giveMineKit(player);
        BlockPos spawn = prepareMineSpawn(mine);
        teleport(player, mine, spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D);
    }

    private static void saveInventory(ServerPlayer player) {
        // An existing save is kept rather than overwritten, so a second entry before a restore
        // cannot replace the player's items with the kit.
        if (player.getPersistentData().m_128425_(SAVED_INVENTORY, 9)) {
            return;
        }

        ListTag saved = new ListTag();
        player.m_150109_().m_36026_(saved);
        player.getPersistentData().m_128365_(SAVED_INVENTORY, saved);
    }

    private static void restoreInventory(ServerPlayer player) {
        if (!player.getPersistentData().m_128425_(SAVED_INVENTORY, 9)) {
            return;
        }

        ListTag saved = player.getPersistentData().m_128437_(SAVED_INVENTORY, 10);
        // The inventory is cleared before loading so that no kit items stay next to the restored
        // ones; both keys are then removed, so a later respawn or tick does not restore again.
        player.m_150109_().m_6211_();
        player.m_150109_().m_36035_(saved);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
        player.getPersistentData().m_128473_(SAVED_INVENTORY);
        player.getPersistentData().m_128473_(KIT_GIVEN);
    }

    private static void giveMineKitIfNeeded(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(KIT_GIVEN)) {
            giveMineKit(player);
        }
    }

    private static void giveMineKit(ServerPlayer player) {
        // Empties every slot, puts the pickaxe in slot 0 and 32 Items.f_42000_ in slot 1, and sets
        // f_35977_ to 0.
        player.m_150109_().m_6211_();
        player.m_150109_().m_6836_(0, createPickaxe());
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42000_, 32));
        player.m_150109_().f_35977_ = 0;
        player.getPersistentData().m_128379_(KIT_GIVEN, true);
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }

    private static ItemStack createPickaxe() {
        ItemStack stack = new ItemStack(Items.f_42385_);
        stack.m_41784_().m_128379_("Unbreakable", true);
        stack.m_41784_().m_128379_(PICKAXE_TAG, true);
        return stack;
    }

    private static void keepPickaxe(ServerPlayer player) {
        if (!hasEndlessPickaxe(player)) {
            givePickaxe(player);
        }
    }

    private static void givePickaxe(ServerPlayer player) {
        ItemStack pickaxe = createPickaxe();
        // Uses the first empty slot; when none is empty, slot 0 is overwritten and whatever was
        // there is lost.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            if (player.m_150109_().m_8020_(slot).m_41619_()) {
                player.m_150109_().m_6836_(slot, pickaxe);
                player.m_150109_().m_6596_();
                return;
            }
        }
        player.m_150109_().m_6836_(0, pickaxe);
        player.m_150109_().m_6596_();
    }

    private static boolean hasEndlessPickaxe(ServerPlayer player) {
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            if (isEndlessPickaxe(player.m_150109_().m_8020_(slot))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEndlessPickaxe(ItemStack stack) {
        // The tag is read only after m_41782_ passes, because the checks short-circuit in order.
        return stack.m_150930_(Items.f_42385_)
                && stack.m_41782_()
                && stack.m_41783_().m_128471_(PICKAXE_TAG);
    }

    private static void tryEscape(ServerPlayer player) {
        // Example: stacks of 3 and 2 give 5, which meets DIAMONDS_NEEDED; restoreInventory then
        // replaces the whole inventory, diamonds included.
        if (countDiamonds(player) < DIAMONDS_NEEDED) {
            return;
        }

        // The restore happens only after a teleport succeeds, so the kit stays if the destination
        // level is missing.
        if (teleportToOverworld(player)) {
            restoreInventory(player);
        }
    }

    private static int countDiamonds(ServerPlayer player) {
        int count = 0;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(Items.f_42415_)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    private static BlockPos prepareMineSpawn(ServerLevel level) {
        // Fixed spawn at (0, 40, 0) in chunk 0 >> 4 = 0, 0. A 5x5 floor of Blocks.f_50069_ goes
        // one block below, the 5x4x5 space from the feet up to feet + 3 is set to Blocks.f_50016_,
        // and then one Blocks.f_50081_ is placed at (1, 40, 1). This runs on every entry, so
        // changes at that spot are overwritten each time.
        BlockPos feet = new BlockPos(0, 40, 0);
        level.m_6325_(feet.m_123341_() >> 4, feet.m_123343_() >> 4);

        for (BlockPos floor : BlockPos.m_121940_(feet.m_7918_(-2, -1, -2), feet.m_7918_(2, -1, 2))) {
            level.m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
        }
        for (BlockPos clear : BlockPos.m_121940_(feet.m_7918_(-2, 0, -2), feet.m_7918_(2, 3, 2))) {
            level.m_7731_(clear, Blocks.f_50016_.m_49966_(), 3);
        }
        level.m_7731_(feet.m_7918_(1, 0, 1), Blocks.f_50081_.m_49966_(), 3);
        return feet;
    }

    private static boolean teleportToOverworld(ServerPlayer player) {
        ServerLevel destination = player.f_8924_.m_129880_(Level.f_46428_);
        if (destination == null) {
            return false;
        }

        // The respawn position is used only when it is in Level.f_46428_ and Player.m_36130_
        // returns a position; otherwise the player goes to destination.m_220360_(), centred on the
        // block and one block higher.
        if (player.m_8963_() == Level.f_46428_ && player.m_8961_() != null) {
            Optional<Vec3> safe = Player.m_36130_(destination, player.m_8961_(), player.m_8962_(), player.m_8964_(), false);
            if (safe.isPresent()) {
                Vec3 pos = safe.get();
                teleport(player, destination, pos.f_82479_, pos.f_82480_, pos.f_82481_);
                return true;
            }
        }

        BlockPos spawn = destination.m_220360_();
        teleport(player, destination, spawn.m_123341_() + 0.5D, spawn.m_123342_() + 1.0D, spawn.m_123343_() + 0.5D);
        return true;
    }

    private static void teleport(ServerPlayer player, ServerLevel destination, double x, double y, double z) {
        // Velocity and f_19789_ are zeroed both before and after m_8999_, and m_20091_ is called
        // on each side of the move.
        player.m_20091_();
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
        player.m_8999_(destination, x, y, z, player.m_146908_(), player.m_146909_());
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
        player.m_20091_();
    }
}
