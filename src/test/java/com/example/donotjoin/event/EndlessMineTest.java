/*
 * Covers the endless mine. 24000 unbroken cave ticks, counted in the player's persistent data,
 * move the player to the mine dimension. There the player gets an unbreakable pickaxe and a stack
 * of 32 in slot 1, while their own inventory is stored away. Five diamonds, or a death, bring the
 * player back to the overworld with that inventory restored. Time under the open sky resets the
 * count, a lost pickaxe is given again, and in time a ghoul appears with a scream and darkness and
 * leaves 40 ticks later.
 */
package com.example.donotjoin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.entity.GhoulEntity;
import com.example.donotjoin.registry.ModDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class EndlessMineTest extends GameHarness {
    /**
     * The player stands in a dug-out pocket at Y 30 with 23998 of the 24000 cave ticks already counted (the counter
     * is the player's saved data, as after almost 20 minutes underground).
     */
    private void almostTwentyMinutesInACave() {
        var level = player().m_284548_();
        // Two air blocks, at Y 30 and 31, give the player room to stand inside the stone.
        level.m_7731_(new BlockPos(0, 30, 0), Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 31, 0), Blocks.f_50016_.m_49966_(), 3);
        player().m_6021_(0.5, 30, 0.5);
        player().getPersistentData().m_128405_("DoNotJoin_EndlessMineCaveTicks", 23998);
    }

    private boolean inMine() {
        return player().m_284548_().m_46472_() == ModDimensions.ENDLESS_MINE;
    }

    @Test
    void twentyMinutesInACaveLeadToTheMineAndFiveDiamondsLeadBackWithTheInventory() {
        // Two of the item in slot 4 mark the player's own inventory, so its storing and its return
        // can be checked.
        player().m_150109_().m_6836_(4, new ItemStack(Items.f_42415_, 2));
        almostTwentyMinutesInACave();
        // The first tick brings the count to 23999 and the player stays; the second tick reaches
        // 24000 and moves them.
        game.tick(1);
        assertTrue(!inMine());
        game.tick(1);
        assertTrue(inMine());
        assertRecorded("teleport", "endless_mine] 0.50 40.00 0.50");
        ItemStack pickaxe = player().m_150109_().m_8020_(0);
        // Slot 0 must hold the pickaxe, with the Unbreakable tag set in its NBT.
        assertTrue(pickaxe.m_150930_(Items.f_42385_) && pickaxe.m_41783_().m_128471_("Unbreakable"));
        assertEquals(32, player().m_150109_().m_8020_(1).m_41613_());
        assertTrue(player().m_150109_().m_8020_(4).m_41619_(), "the own inventory is put away");

        // Three are below the five needed.
        player().m_150109_().m_6836_(7, new ItemStack(Items.f_42415_, 3));
        game.tick(1);
        assertTrue(inMine(), "three diamonds are not enough");
        // Two more, in another slot, make five in total, and the next tick sends the player back.
        player().m_150109_().m_6836_(8, new ItemStack(Items.f_42415_, 2));
        game.tick(1);
        assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
        assertEquals(2, player().m_150109_().m_8020_(4).m_41613_(), "the saved inventory is back");
        // The mine's pickaxe is not carried back to the overworld.
        assertTrue(player().m_150109_().m_8020_(0).m_41619_());
    }

    @Test
    void aDeathInTheMineGivesTheSavedInventoryBackOnRespawn() {
        player().m_150109_().m_6836_(4, new ItemStack(Items.f_42415_, 2));
        almostTwentyMinutesInACave();
        game.tick(2);
        assertTrue(inMine());
        // Here the death itself, not diamonds, must bring back the stored inventory.
        player().m_6074_();
        game.tick(21); // the game respawns a dead player after 20 ticks
        assertEquals(Level.f_46428_, player().m_284548_().m_46472_());
        assertEquals(2, player().m_150109_().m_8020_(4).m_41613_(), "the saved inventory is back");
    }

    @Test
    void caveTimeMustBeUnbrokenAndTheMineKeepsThePickaxeAndScaresWithAGhoul() {
        almostTwentyMinutesInACave();
        player().m_6021_(0.5, 64, 0.5); // one tick under the open sky
        game.tick(1);
        player().m_6021_(0.5, 30, 0.5);
        // Back underground, the count restarted from zero, so 5 ticks come nowhere near 24000.
        game.tick(5);
        assertTrue(!inMine(), "the count starts again");

        almostTwentyMinutesInACave();
        game.tick(2);
        var mine = player().m_284548_();
        player().m_150109_().m_6211_(); // the pickaxe lost
        // One tick is enough for the mine to put the pickaxe back in slot 0.
        game.tick(1);
        assertTrue(player().m_150109_().m_8020_(0).m_150930_(Items.f_42385_), "given again");

        // A dug-out hall around the spawn room leaves the ghoul room to appear 7 to 14 blocks away.
        for (int x = -15; x <= 15; x++)
            for (int z = -15; z <= 15; z++)
                for (int y = 40; y <= 41; y++) mine.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 3);
        // Ticks one at a time, up to 3600 times, and stops as soon as a ghoul spawn line appears.
        for (int i = 0; i < 3600 && recorded("entity+", "GhoulEntity").isEmpty(); i++) game.tick();
        assertRecorded("sound", "ghoul_scream");
        assertTrue(player().hasActiveEffect(MobEffects.f_216964_), "darkness");
        game.tick(40);
        assertRecorded("entity-", "GhoulEntity");
        // No ghoul may remain within 20 blocks once it has left.
        assertTrue(mine.m_45976_(GhoulEntity.class, player().m_20191_().m_82400_(20)).isEmpty());
    }
}
