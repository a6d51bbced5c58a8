/*
 * Checks every spawn egg in the item registry and every one of the mod's entity types. The first
 * test uses each egg on the ground beside the player and looks near that block for an entity of
 * the egg's type. The second spawns one of each type near the player, renders one client frame and
 * then checks that a renderer was built for each entity. For GeckoLib entities drawn by a
 * GeoEntityRenderer, it also checks that every animation controller has an animation.
 */
package com.example.donotjoin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.donotjoin.GameHarness;
import com.example.donotjoin.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class EntitySpawnTest extends GameHarness {
    @Test
    void eachSpawnEggPutsItsEntityOnTheClickedBlock() {
        ServerLevel level = player().m_284548_();
        BlockPos feet = player().m_20183_();
        List<ForgeSpawnEggItem> eggs = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> i instanceof ForgeSpawnEggItem).map(i -> (ForgeSpawnEggItem) i).toList();
        // Exactly 30 ForgeSpawnEggItem entries are expected in the whole item registry.
        assertEquals(30, eggs.size());
        int n = 0;
        for (ForgeSpawnEggItem egg : eggs) {
            // Each egg uses its own column, 3 blocks apart along x (offsets 8, 11, 14 …) and 6
            // along z, so the small search boxes of different eggs never overlap.
            BlockPos ground = level.m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING,
                    feet.m_7918_(8 + 3 * n++, 0, 6)).m_7495_();
            // The egg goes into slot 0 and is used on the top face of the ground block.
            player().m_150109_().m_6836_(0, new ItemStack(egg));
            player().f_8941_.useItemOn(ground, Direction.UP);
            // The search box is the block above the ground, grown by 0.5, and only an entity of
            // the egg's type counts.
            Entity spawned = level.m_45976_(Entity.class, new net.minecraft.world.phys.AABB(ground.m_7494_()).m_82400_(0.5))
                    .stream().filter(e -> e.entityType() == egg.entityType()).findFirst().orElse(null);
            assertNotNull(spawned, () -> "no entity from " + egg);
            // Slot 0 must be empty afterwards, so each use takes up the one egg.
            assertTrue(player().m_150109_().m_8020_(0).m_41619_(), "egg used up");
        }
    }

    @Test
    void aFrameRendersEachTypeNearThePlayerThroughItsRenderer() {
        ServerLevel level = player().m_284548_();
        List<EntityType<?>> types = ModEntities.ENTITIES.getEntries().stream().<EntityType<?>>map(RegistryObject::get).toList();
        // The registry must hold exactly 44 types.
        assertEquals(44, types.size());
        List<Entity> spawned = new ArrayList<>();
        for (EntityType<?> type : types) {
            assertTrue(EntityRenderers.isRegistered(type), () -> "no renderer for " + type);
            Entity e = type.m_20615_(level);
            // All types are put at the same offset of 4 and 4, close enough to be drawn in one
            // frame.
            e.m_7678_(player().m_20185_() + 4, player().m_20186_(), player().m_20189_() + 4, 0, 0);
            level.m_7967_(e);
            spawned.add(e);
        }
        // One frame at partial tick 0 builds the renderers and runs the animation controllers.
        Minecraft.getInstance().renderFrame(0.0F);
        for (Entity e : spawned) {
            assertNotNull(EntityRenderers.rendererFor(e), () -> "no renderer built for " + e);
            // Only GeoEntity instances drawn by a GeoEntityRenderer are checked for animations,
            // and the manager is found by the XOR of the UUID halves.
            if (e instanceof GeoEntity geo && EntityRenderers.rendererFor(e) instanceof GeoEntityRenderer) {
                long id = e.m_20148_().getMostSignificantBits() ^ e.m_20148_().getLeastSignificantBits();
                for (AnimationController<?> c : geo.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().values()) {
                    assertNotNull(c.getCurrentRawAnimation(), () -> e + " " + c);
                }
            }
        }
    }
}
