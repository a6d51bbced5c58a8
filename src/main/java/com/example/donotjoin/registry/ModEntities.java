/*
 * Declares the mod's custom monster entity types through one Forge DeferredRegister, then gives
 * each type its default attributes. Each static RegistryObject field stores a supplier that builds
 * an EntityType from an entity class constructor, the MONSTER category and a chain of builder
 * arguments. Forge runs each supplier only when it fills the entity type registry, and that
 * happens only after register() has attached ENTITIES to the mod event bus. After that,
 * registerAttributes receives EntityAttributeCreationEvent, reads each RegistryObject and pairs
 * the type with the attributes from its own class's createAttributes. The order is fixed: first
 * register() while the mod loads, then registry filling, then attribute creation; calling get() on
 * a field before its type is registered throws.
 */
package com.example.donotjoin.registry;

import com.example.donotjoin.entity.AberrationEntity;
import com.example.donotjoin.entity.ClaustrophobiaEntity;
import com.example.donotjoin.entity.CorruptedHumanEntity;
import com.example.donotjoin.entity.CrimsonGeodeEntity;
import com.example.donotjoin.entity.DontLookEntity;
import com.example.donotjoin.entity.DoppelgangerEntity;
import com.example.donotjoin.entity.ForgottenEntity;
import com.example.donotjoin.entity.GhoulEntity;
import com.example.donotjoin.entity.GlitchEntity;
import com.example.donotjoin.entity.HumanEntity;
import com.example.donotjoin.entity.LoreHandEntity;
import com.example.donotjoin.entity.MissingEntity;
import com.example.donotjoin.entity.NotSeenEntity;
import com.example.donotjoin.entity.OldEntity;
import com.example.donotjoin.entity.OutCastEntity;
import com.example.donotjoin.entity.Player79BeastEntity;
import com.example.donotjoin.entity.Player79BedEntity;
import com.example.donotjoin.entity.Player79Entity;
import com.example.donotjoin.entity.Player79FormEntity;
import com.example.donotjoin.entity.Player79GliderEntity;
import com.example.donotjoin.entity.Player79SpiderEntity;
import com.example.donotjoin.entity.Player79SpiderStalkEntity;
import com.example.donotjoin.entity.Player79StalkEntity;
import com.example.donotjoin.entity.Player79StandEntity;
import com.example.donotjoin.entity.ScopophobiaEntity;
import com.example.donotjoin.entity.SnowSoulEntity;
import com.example.donotjoin.entity.StarMonolithEntity;
import com.example.donotjoin.entity.SystemEntity;
import com.example.donotjoin.entity.TheBinaryEntity;
import com.example.donotjoin.entity.TheBugEntity;
import com.example.donotjoin.entity.TheDanglerEntity;
import com.example.donotjoin.entity.TheFeederEntity;
import com.example.donotjoin.entity.TheFleshedEntity;
import com.example.donotjoin.entity.TheIrisEntity;
import com.example.donotjoin.entity.TheOneThatWaitsEntity;
import com.example.donotjoin.entity.TheSplitEntity;
import com.example.donotjoin.entity.TheTemplateEntity;
import com.example.donotjoin.entity.TheySeeEntity;
import com.example.donotjoin.entity.UnknownEntity;
import com.example.donotjoin.entity.UnknownPhase2Entity;
import com.example.donotjoin.entity.UsEntity;
import com.example.donotjoin.entity.VeilwalkerEntity;
import com.example.donotjoin.entity.WitnessEntity;
import com.example.donotjoin.entity.ZeroEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "do_not_join", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {

    /**
     * The namespace gives every registry id the form do_not_join:<name>, so "unknown" becomes
     * do_not_join:unknown. This object only collects entries until register() attaches it to the
     * bus. Each name passed to ENTITIES.register must be unique within this register, because a
     * repeated name throws while the class initialises. Every type below uses MobCategory.MONSTER,
     * which places it in the game's hostile mob category for spawn-cap counting.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "do_not_join");

    // ── The Unknown ──
    // Player-sized: width 0.6, height 1.95
    public static final RegistryObject<EntityType<UnknownEntity>> UNKNOWN =
            ENTITIES.register("unknown", () ->
                    EntityType.Builder.m_20704_(UnknownEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_(new ResourceLocation("do_not_join", "unknown").toString()));

    // ── The Binary ──
    // width 0.6, height 1.8
    public static final RegistryObject<EntityType<TheBinaryEntity>> THE_BINARY =
            ENTITIES.register("the_binary", () ->
                    EntityType.Builder.m_20704_(TheBinaryEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "the_binary").toString()));

    // ── The Hand ──
    // Massive: width 4.0, height 4.0
    public static final RegistryObject<EntityType<LoreHandEntity>> LORE_HAND =
            ENTITIES.register("lore_hand", () ->
                    EntityType.Builder.m_20704_(LoreHandEntity::new, MobCategory.MONSTER)
                            .m_20699_(4.0f, 4.0f)
                            .m_20702_(96)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "lore_hand").toString()));

    // ── The One That Waits ──
    // Player-sized: width 0.6, height 1.8
    public static final RegistryObject<EntityType<TheOneThatWaitsEntity>> THE_ONE_THAT_WAITS =
            ENTITIES.register("the_one_that_waits", () ->
                    EntityType.Builder.m_20704_(TheOneThatWaitsEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "the_one_that_waits").toString()));

    /**
     * Uses the same argument pattern as THE_BINARY, except that the second m_20699_ argument is
     * 1.3. PLAYER79_SPIDER_STALK repeats these exact numbers under its own id, so editing one
     * entry leaves the other unchanged.
     */
    public static final RegistryObject<EntityType<Player79SpiderEntity>> PLAYER79_SPIDER =
            ENTITIES.register("player79_spider", () ->
                    EntityType.Builder.m_20704_(Player79SpiderEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.3f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_spider").toString()));

    /**
     * Shares the 0.6 first argument with most humanoid entries, but takes 3.7 as the second, about
     * twice the 1.8 used by PLAYER79. Its m_20702_ value of 24 is used only here and by
     * VEILWALKER.
     */
    public static final RegistryObject<EntityType<Player79BeastEntity>> PLAYER79_BEAST =
            ENTITIES.register("player79_beast", () ->
                    EntityType.Builder.m_20704_(Player79BeastEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 3.7f)
                            .m_20702_(24)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_beast").toString()));

    /**
     * Every number matches THE_ONE_THAT_WAITS and GHOUL exactly (0.6, 1.8, 32, 1). Only the
     * factory and the id player79_bed set this type apart.
     */
    public static final RegistryObject<EntityType<Player79BedEntity>> PLAYER79_BED =
            ENTITIES.register("player79_bed", () ->
                    EntityType.Builder.m_20704_(Player79BedEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_bed").toString()));

    /**
     * This is the only entry that passes 64 to m_20702_; the values elsewhere in this class range
     * from 8 to 96.
     */
    public static final RegistryObject<EntityType<Player79StandEntity>> PLAYER79_STAND =
            ENTITIES.register("player79_stand", () ->
                    EntityType.Builder.m_20704_(Player79StandEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_stand").toString()));

    /**
     * Pairs the 0.6 and 1.95 numbers used by UNKNOWN, PLAYER79_STALK and SNOW_SOUL with 96 for
     * m_20702_. That is the largest value in this class, and LORE_HAND and STAR_MONOLITH share it.
     */
    public static final RegistryObject<EntityType<Player79FormEntity>> PLAYER79_FORM =
            ENTITIES.register("player79_form", () ->
                    EntityType.Builder.m_20704_(Player79FormEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(96)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_form").toString()));

    /**
     * Its second m_20699_ argument, 2.0, is just above the 1.8 of the standard humanoid entries.
     * The id do_not_join:player79_glider is the type that registerAttributes reaches through
     * PLAYER79_GLIDER.get().
     */
    public static final RegistryObject<EntityType<Player79GliderEntity>> PLAYER79_GLIDER =
            ENTITIES.register("player79_glider", () ->
                    EntityType.Builder.m_20704_(Player79GliderEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 2.0f)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_glider").toString()));

    /**
     * Copies PLAYER79_SPIDER's numbers but has a separate id and entity class, so it is its own
     * EntityType. It therefore needs its own attribute entry, which registerAttributes supplies.
     */
    public static final RegistryObject<EntityType<Player79SpiderStalkEntity>> PLAYER79_SPIDER_STALK =
            ENTITIES.register("player79_spider_stalk", () ->
                    EntityType.Builder.m_20704_(Player79SpiderStalkEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.3f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "player79_spider_stalk").toString()));

    // The Glitch — minimal size
    public static final RegistryObject<EntityType<GlitchEntity>> GLITCH =
            ENTITIES.register("glitch", () ->
                    EntityType.Builder.m_20704_(GlitchEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.1f, 0.1f)
                            .m_20712_(new ResourceLocation("do_not_join", "glitch").toString()));

    // ── The Feeder ──
    // Massive: width 5.0, height 4.0
    public static final RegistryObject<EntityType<TheFeederEntity>> THE_FEEDER =
            ENTITIES.register("the_feeder", () ->
                    EntityType.Builder.m_20704_(TheFeederEntity::new, MobCategory.MONSTER)
                            .m_20699_(5.0f, 4.0f)
                            .m_20702_(48)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "the_feeder").toString()));

    // ── Zero ──
    // Player-sized: width 0.6, height 1.8
    public static final RegistryObject<EntityType<ZeroEntity>> ZERO =
            ENTITIES.register("zero", () ->
                    EntityType.Builder.m_20704_(ZeroEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "zero").toString()));

    /**
     * Its numbers (0.6, 1.8, 16, 1) are the same as THE_BINARY, ZERO, DOPPELGANGER, HUMAN and
     * CORRUPTED_HUMAN. These types differ only in their ids and factories, so a change to the
     * shared numbers has to be made in each entry.
     */
    public static final RegistryObject<EntityType<ScopophobiaEntity>> SCOPOPHOBIA =
            ENTITIES.register("scopophobia", () ->
                    EntityType.Builder.m_20704_(ScopophobiaEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "scopophobia").toString()));

    /**
     * Uses a wider first argument of 0.8 and a second of 3.0, with the common 16 and 1 pair after
     * them.
     */
    public static final RegistryObject<EntityType<OldEntity>> OLD =
            ENTITIES.register("old", () ->
                    EntityType.Builder.m_20704_(OldEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 3.0f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "old").toString()));

    /**
     * Like UNKNOWN, NOT_SEEN, PLAYER79, FORGOTTEN and several others, this chain leaves out
     * m_20702_ and m_20717_. Those two builder settings keep the values the builder starts with,
     * not the 16 and 1 used by nearby entries.
     */
    public static final RegistryObject<EntityType<UsEntity>> US =
            ENTITIES.register("us", () ->
                    EntityType.Builder.m_20704_(UsEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.0f, 3.5f)
                            .m_20712_(new ResourceLocation("do_not_join", "us").toString()));

    /**
     * Takes the same 0.8 and 2.0 as OUTCAST and WITNESS, but unlike those two it also passes 16
     * and 1.
     */
    public static final RegistryObject<EntityType<MissingEntity>> MISSING =
            ENTITIES.register("missing", () ->
                    EntityType.Builder.m_20704_(MissingEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 2.0f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "missing").toString()));

    /**
     * Uses the humanoid 0.6 and 1.8 pair and leaves out both m_20702_ and m_20717_, the same shape
     * as PLAYER79, FORGOTTEN and IRIS.
     */
    public static final RegistryObject<EntityType<NotSeenEntity>> NOT_SEEN =
            ENTITIES.register("not_seen", () ->
                    EntityType.Builder.m_20704_(NotSeenEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_(new ResourceLocation("do_not_join", "not_seen").toString()));

    // ── Player79 ──
    // Standard humanoid: width 0.6, height 1.8 (same as normal player)
    public static final RegistryObject<EntityType<Player79Entity>> PLAYER79 =
            ENTITIES.register("player79", () ->
                    EntityType.Builder.m_20704_(Player79Entity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_(new ResourceLocation("do_not_join", "player79").toString()));

    /**
     * The last call receives the bare string "player79_stalk", not the
     * "do_not_join:player79_stalk" form that entries such as UNKNOWN build with ResourceLocation.
     * The registry id still comes from the name given to ENTITIES.register, so it is
     * do_not_join:player79_stalk either way.
     */
    public static final RegistryObject<EntityType<Player79StalkEntity>> PLAYER79_STALK =
            ENTITIES.register("player79_stalk", () ->
                    EntityType.Builder.m_20704_(Player79StalkEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_("player79_stalk"));

    // ── The System ──
    // width 0.6, height 2.9
    public static final RegistryObject<EntityType<SystemEntity>> SYSTEM =
            ENTITIES.register("system", () ->
                    EntityType.Builder.m_20704_(SystemEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 2.9f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "system").toString()));

    /**
     * Has the same shape as NOT_SEEN: the humanoid pair with no m_20702_ or m_20717_ call.
     */
    public static final RegistryObject<EntityType<ForgottenEntity>> FORGOTTEN =
            ENTITIES.register("forgotten", () ->
                    EntityType.Builder.m_20704_(ForgottenEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_(new ResourceLocation("do_not_join", "forgotten").toString()));

    // ── The Iris ──
    // Player-sized: width 0.6, height 1.8
    public static final RegistryObject<EntityType<TheIrisEntity>> IRIS =
            ENTITIES.register("the_iris", () ->
                    EntityType.Builder.m_20704_(TheIrisEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_(new ResourceLocation("do_not_join", "the_iris").toString()));

    // ── The Bug ──
    // Small: width 0.6, height 1.0
    public static final RegistryObject<EntityType<TheBugEntity>> BUG =
            ENTITIES.register("the_bug", () ->
                    EntityType.Builder.m_20704_(TheBugEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.0f)
                            .m_20712_(new ResourceLocation("do_not_join", "the_bug").toString()));

    // ── Out Cast ──
    // width 0.8, height 2.0
    public static final RegistryObject<EntityType<OutCastEntity>> OUTCAST =
            ENTITIES.register("out_cast", () ->
                    EntityType.Builder.m_20704_(OutCastEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 2.0f)
                            .m_20712_(new ResourceLocation("do_not_join", "out_cast").toString()));

    // ── The Split ──
    // Player-sized: width 0.6, height 1.8
    public static final RegistryObject<EntityType<TheSplitEntity>> THE_SPLIT =
            ENTITIES.register("the_split", () ->
                    EntityType.Builder.m_20704_(TheSplitEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_("the_split"));

    /**
     * Its second m_20699_ argument of 6.0 is the third largest here, after VEILWALKER's 16.0 and
     * DONT_LOOK's 6.2. Like THE_SPLIT, it passes the bare name rather than the namespaced string
     * to the final call.
     */
    public static final RegistryObject<EntityType<TheTemplateEntity>> THE_TEMPLATE = ENTITIES.register("the_template",
            () -> EntityType.Builder.m_20704_(TheTemplateEntity::new, MobCategory.MONSTER).m_20699_(1.2f, 6.0f) // Wide and tall
                    .m_20712_("the_template"));

    /**
     * Registered as "dangler", so the id is do_not_join:dangler even though the field is
     * THE_DANGLER. Any lookup by id must use dangler. Its 0.1 and 0.1 numbers match GLITCH.
     */
    public static final RegistryObject<EntityType<TheDanglerEntity>> THE_DANGLER = ENTITIES.register("dangler",
            () -> EntityType.Builder.m_20704_(TheDanglerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.1f, 0.1f) // Minimal size
                    .m_20712_("dangler"));

    /**
     * A separate EntityType from UNKNOWN, with its own id, factory and attribute entry. It passes
     * 10 to m_20702_ and the bare name "unknown_phase2" to the last call.
     */
    public static final RegistryObject<EntityType<UnknownPhase2Entity>> UNKNOWN_PHASE2 = ENTITIES.register(
            "unknown_phase2",
            () -> EntityType.Builder.m_20704_(UnknownPhase2Entity::new, MobCategory.MONSTER).m_20699_(0.8f, 4.0f)
                    .m_20702_(10).m_20717_(1).m_20712_("unknown_phase2"));

    // ── Veilwalker ──
    // Massive: width 2.5, height 16.0
    public static final RegistryObject<EntityType<VeilwalkerEntity>> VEILWALKER =
            ENTITIES.register("veilwalker", () ->
                    EntityType.Builder.m_20704_(VeilwalkerEntity::new, MobCategory.MONSTER)
                            .m_20699_(2.5f, 16.0f)
                            .m_20702_(24)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "veilwalker").toString()));

    /**
     * Takes 0.7 and 3.2 with the common 16 and 1 pair. This is the only entry that uses 0.7 as its
     * first argument.
     */
    public static final RegistryObject<EntityType<TheySeeEntity>> THEY_SEE =
            ENTITIES.register("they_see", () ->
                    EntityType.Builder.m_20704_(TheySeeEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.7f, 3.2f) // Tall and thin
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "they_see").toString()));

    /**
     * Its 6.2 is the second largest second argument in this class, behind VEILWALKER's 16.0.
     */
    public static final RegistryObject<EntityType<DontLookEntity>> DONT_LOOK =
            ENTITIES.register("dont_look", () ->
                    EntityType.Builder.m_20704_(DontLookEntity::new, MobCategory.MONSTER)
                            // 0.8 width, 6.2 height
                            .m_20699_(0.8f, 6.2f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "dont_look").toString()));

    /**
     * Uses the shared humanoid set (0.6, 1.8, 16, 1); see SCOPOPHOBIA for the other entries that
     * use it.
     */
    public static final RegistryObject<EntityType<DoppelgangerEntity>> DOPPELGANGER =
            ENTITIES.register("doppelganger", () ->
                    EntityType.Builder.m_20704_(DoppelgangerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "doppelganger").toString()));

    /**
     * Passes 10 to m_20702_ but has no m_20717_ call after it. CLAUSTROPHOBIA and ABERRATION have
     * the same shape, and all three end with the bare name rather than the namespaced string.
     */
    public static final RegistryObject<EntityType<WitnessEntity>> WITNESS =
            ENTITIES.register("witness", () ->
                    EntityType.Builder.m_20704_(WitnessEntity::new, MobCategory.MONSTER)
                            // 0.8 width, 2.0 height
                            .m_20699_(0.8f, 2.0f)
                            .m_20702_(10)
                            .m_20712_("witness"));

    /**
     * The only entry that pairs 0.8 with 1.8. Like WITNESS, it sets m_20702_ to 10 and skips
     * m_20717_.
     */
    public static final RegistryObject<EntityType<ClaustrophobiaEntity>> CLAUSTROPHOBIA =
            ENTITIES.register("claustrophobia", () ->
                    EntityType.Builder.m_20704_(ClaustrophobiaEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 1.8f)
                            .m_20702_(10)
                            .m_20712_("claustrophobia"));

    /**
     * Numbers are identical to THE_ONE_THAT_WAITS and PLAYER79_BED (0.6, 1.8, 32, 1).
     */
    public static final RegistryObject<EntityType<GhoulEntity>> GHOUL =
            ENTITIES.register("ghoul", () ->
                    EntityType.Builder.m_20704_(GhoulEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(32)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "ghoul").toString()));

    /**
     * Takes 0.8 and 2.4 with 48 for m_20702_, the same value used by THE_FEEDER, CRIMSON_GEODE and
     * SNOW_SOUL.
     */
    public static final RegistryObject<EntityType<TheFleshedEntity>> THE_FLESHED =
            ENTITIES.register("the_fleshed", () ->
                    EntityType.Builder.m_20704_(TheFleshedEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 2.4f)
                            .m_20702_(48)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "the_fleshed").toString()));

    /**
     * Its 8 is the smallest value passed to m_20702_ in this class. Like WITNESS and
     * CLAUSTROPHOBIA, it skips m_20717_.
     */
    public static final RegistryObject<EntityType<AberrationEntity>> ABERRATION =
            ENTITIES.register("aberration", () ->
                    EntityType.Builder.m_20704_(AberrationEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 2.0f)
                            .m_20702_(8)
                            .m_20712_("aberration"));

    // ── The Human ──
    // Standard player dims: width 0.6, height 1.8
    public static final RegistryObject<EntityType<HumanEntity>> HUMAN =
            ENTITIES.register("human", () ->
                    EntityType.Builder.m_20704_(HumanEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "human").toString()));

    // ── The Corrupted Human ──
    // Same dims as Human
    public static final RegistryObject<EntityType<CorruptedHumanEntity>> CORRUPTED_HUMAN =
            ENTITIES.register("corrupted_human", () ->
                    EntityType.Builder.m_20704_(CorruptedHumanEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(16)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "corrupted_human").toString()));

    // ── The Crimson Geode ──
    // Massive: 3×3 horizontal, 4.5 tall. Tracks far.
    public static final RegistryObject<EntityType<CrimsonGeodeEntity>> CRIMSON_GEODE =
            ENTITIES.register("crimson_geode", () ->
                    EntityType.Builder.m_20704_(CrimsonGeodeEntity::new, MobCategory.MONSTER)
                            .m_20699_(3.0f, 4.5f)
                            .m_20702_(48)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "crimson_geode").toString()));

    // ── The Star-Monolith ──
    // Tall: width 1.4, height 5.8. Large tracking range so it can be
    // seen from far away.
    public static final RegistryObject<EntityType<StarMonolithEntity>> STAR_MONOLITH =
            ENTITIES.register("star_monolith", () ->
                    EntityType.Builder.m_20704_(StarMonolithEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.4f, 5.8f)
                            .m_20702_(96)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "star_monolith").toString()));

    // ── The Snow Soul ──
    // Player-sized entity (width 0.6, height 1.95, same as UnknownEntity)
    public static final RegistryObject<EntityType<SnowSoulEntity>> SNOW_SOUL =
            ENTITIES.register("snow_soul", () ->
                    EntityType.Builder.m_20704_(SnowSoulEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(48)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("do_not_join", "snow_soul").toString()));


    /**
     * Attaches ENTITIES to the mod event bus so that Forge calls each stored supplier when it
     * fills the entity type registry. FMLJavaModLoadingContext.get() refers to the mod currently
     * being loaded, so this call belongs in mod loading, before registries are filled. If it never
     * runs, every RegistryObject stays empty and the get() calls in registerAttributes throw.
     */
    public static void register() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    /**
     * Picked up because the method is static and the class subscribes to the mod bus. Forge posts
     * this event after registration, so each get() below returns a built type. Each of the 44
     * types declared above gets exactly one entry here. Any new type added above needs a matching
     * line, or it has no default attributes.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each line pairs a type with attributes from the class its factory constructs. For
        // example, UNKNOWN is built from UnknownEntity::new above and takes
        // UnknownEntity.createAttributes here. Keep that pairing when adding or renaming entries.
        event.put(UNKNOWN.get(), UnknownEntity.createAttributes().m_22265_());
        event.put(PLAYER79.get(), Player79Entity.createAttributes().m_22265_());
        event.put(PLAYER79_BEAST.get(), Player79BeastEntity.createAttributes().m_22265_());
        // This entry is keyed by the type object, not by the bare string given to PLAYER79_STALK's
        // builder, so that string has no effect on this lookup.
        event.put(PLAYER79_STALK.get(), Player79StalkEntity.createAttributes().m_22265_());
        event.put(FORGOTTEN.get(), ForgottenEntity.createAttributes().m_22265_());
        event.put(IRIS.get(), TheIrisEntity.createAttributes().m_22265_());
        event.put(BUG.get(), TheBugEntity.createAttributes().m_22265_());
        event.put(OUTCAST.get(), OutCastEntity.createAttributes().m_22265_());
        event.put(THE_SPLIT.get(), TheSplitEntity.createAttributes().m_22265_());
        event.put(THE_TEMPLATE.get(), TheTemplateEntity.createAttributes().m_22265_());
        // THE_DANGLER.get() returns the type registered under do_not_join:dangler, whatever the
        // field name suggests.
        event.put(THE_DANGLER.get(), TheDanglerEntity.createAttributes().m_22265_());
        event.put(SYSTEM.get(), SystemEntity.createAttributes().m_22265_());
        event.put(THEY_SEE.get(), TheySeeEntity.createAttributes().m_22265_());
        event.put(OLD.get(), OldEntity.createAttributes().m_22265_());
        event.put(DONT_LOOK.get(), DontLookEntity.createAttributes().m_22265_());
        event.put(US.get(), UsEntity.createAttributes().m_22265_());
        event.put(NOT_SEEN.get(), NotSeenEntity.createAttributes().m_22265_());
        event.put(MISSING.get(), MissingEntity.createAttributes().m_22265_());
        event.put(DOPPELGANGER.get(), DoppelgangerEntity.createAttributes().m_22265_());
        event.put(SCOPOPHOBIA.get(), ScopophobiaEntity.createAttributes().m_22265_());
        event.put(CLAUSTROPHOBIA.get(), ClaustrophobiaEntity.createAttributes().m_22265_());
        event.put(WITNESS.get(), WitnessEntity.createAttributes().m_22265_());
        event.put(ABERRATION.get(), AberrationEntity.createAttributes().m_22265_());
        event.put(HUMAN.get(), HumanEntity.createAttributes().m_22265_());
        event.put(CORRUPTED_HUMAN.get(), CorruptedHumanEntity.createAttributes().m_22265_());
        event.put(THE_BINARY.get(), TheBinaryEntity.createAttributes().m_22265_());
        event.put(VEILWALKER.get(), VeilwalkerEntity.createAttributes().m_22265_());
        event.put(ZERO.get(), ZeroEntity.createAttributes().m_22265_());
        event.put(GLITCH.get(), GlitchEntity.createAttributes().m_22265_());
        // UNKNOWN_PHASE2 takes its own attributes from UnknownPhase2Entity rather than sharing
        // UNKNOWN's, so the two can be tuned separately.
        event.put(UNKNOWN_PHASE2.get(), UnknownPhase2Entity.createAttributes().m_22265_());
        event.put(PLAYER79_SPIDER.get(), Player79SpiderEntity.createAttributes().m_22265_());
        event.put(PLAYER79_BED.get(), Player79BedEntity.createAttributes().m_22265_());
        // This type needs its own entry even though its builder numbers copy PLAYER79_SPIDER,
        // because attributes are looked up per EntityType.
        event.put(PLAYER79_SPIDER_STALK.get(), Player79SpiderStalkEntity.createAttributes().m_22265_());
        event.put(PLAYER79_GLIDER.get(), Player79GliderEntity.createAttributes().m_22265_());
        event.put(PLAYER79_STAND.get(), Player79StandEntity.createAttributes().m_22265_());
        event.put(PLAYER79_FORM.get(), Player79FormEntity.createAttributes().m_22265_());
        event.put(THE_FEEDER.get(), TheFeederEntity.createAttributes().m_22265_());
        event.put(THE_ONE_THAT_WAITS.get(), TheOneThatWaitsEntity.createAttributes().m_22265_());
        event.put(GHOUL.get(), GhoulEntity.createAttributes().m_22265_());
        event.put(THE_FLESHED.get(), TheFleshedEntity.createAttributes().m_22265_());
        // LORE_HAND is declared near the top but added near the end. The put calls can come in any
        // order, because each entry is keyed by its type.
        event.put(LORE_HAND.get(), LoreHandEntity.createAttributes().m_22265_());
        event.put(CRIMSON_GEODE.get(), CrimsonGeodeEntity.createAttributes().m_22265_());
        event.put(STAR_MONOLITH.get(), StarMonolithEntity.createAttributes().m_22265_());
        // SNOW_SOUL's entry ends the list, which covers every RegistryObject declared in this
        // class.
        event.put(SNOW_SOUL.get(), SnowSoulEntity.createAttributes().m_22265_());
    }

}
