/*
 * Sets up the mod: registers an example block and its item, four clothing items, the player
 * customization capability, network handling, a client key and a creative-tab entry, then reacts
 * to player events. On the server, login, respawn and dimension change push customization data to
 * clients through NetworkHandler, and every clone copies the capability from the old player to the
 * new one. On the client, a tick handler opens CustomizationScreen once per login or clone when
 * PlayerDataManager reports no avatar, and again whenever the key is pressed; the checkedOnLogin
 * flag ties those client handlers together.
 */
package dev.customize;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import dev.customize.capability.PlayerCustomizationCapability;
import dev.customize.client.CustomSkinManager;
import dev.customize.client.CustomSkinRenderHandler;
import dev.customize.clothing.ClothingItem;
import dev.customize.clothing.ClothingRegistry;
import dev.customize.data.ModItemModelProvider;
import dev.customize.data.PlayerDataManager;
import dev.customize.network.NetworkHandler;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Forge builds one instance of this class at mod load, which runs the constructor below; the
 * string matches MODID, which the nested subscriber classes also name.
 */
@Mod("customize")
public class Customize {

    public static final String MODID = "customize";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set only by registerKeys, which is hooked on the client only, so it stays null on a
     * dedicated server; the client tick handler reads it.
     */
    public static KeyMapping KEY;

    /**
     * The three deferred registers collect entries under the customize namespace and only create
     * them once hooked to the mod bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final RegistryObject<Block> EXAMPLE_BLOCK = BLOCKS.register("example_block", () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE)));
    /**
     * The supplier calls EXAMPLE_BLOCK.get() lazily, during item registration, and Forge registers
     * blocks before items, so the block exists by then.
     */
    public static final RegistryObject<Item> EXAMPLE_BLOCK_ITEM = ITEMS.register("example_block", () -> new BlockItem(EXAMPLE_BLOCK.get(), new Item.Properties()));

    // Реестр предметов одежды
    public static final Map<String, RegistryObject<Item>> CLOTHING_ITEMS = new HashMap<>();

    /**
     * Регистрация предметов одежды в Minecraft
     */
    private static void registerClothingItems() {
        // Примеры предметов одежды - можно добавить свои
        registerClothing("xmas_hat", "Christmas Hat", ClothingRegistry.Type.HEAD);
        registerClothing("christmas_jacket", "Christmas Jacket", ClothingRegistry.Type.BODY);
        registerClothing("savage_1", "Savage", ClothingRegistry.Type.BODY);
        registerClothing("savage_2", "Savage", ClothingRegistry.Type.BODY);
    }

    /**
     * Вспомогательный метод для регистрации предмета одежды
     */
    private static void registerClothing(String registryName, String displayName, ClothingRegistry.Type type) {
        // Key for CLOTHING_ITEMS and the id handed to ClothingItem, prefixed by the slot type:
        // xmas_hat of type HEAD gives head_xmas_hat, while the item itself is registered under the
        // bare name xmas_hat. Two calls with the same type and name would overwrite the map entry.
        String clothingId = type.name().toLowerCase() + "_" + registryName;

        // The map holds the RegistryObject, not the item, so get() on it works only after item
        // registration has run; stacksTo(1) makes each clothing piece unstackable.
        CLOTHING_ITEMS.put(clothingId, ITEMS.register(registryName, () ->
                new ClothingItem(
                        new Item.Properties().stacksTo(1),
                        clothingId,
                        type,
                        displayName
                )
        ));

        LOGGER.info("Registered clothing item: {} (ID: {})", displayName, clothingId);
    }

    public Customize() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each register must be hooked to the mod bus before the registry events fire, or its
        // entries are never created; entries added afterwards during construction, as the clothing
        // items are, still get created.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Subscribes this instance's non-static handlers for login, respawn and dimension change
        // to the game bus; the static nested classes are picked up through their own annotations.
        MinecraftForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::commonSetup);
        // Screen setup and key registration touch client-only classes, so they are hooked only on
        // the physical client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(this::clientSetup);
            modEventBus.addListener(this::registerKeys);
        }

        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::gatherData);

        // Регистрация предметов одежды
        registerClothingItems();
    }

    /**
     * Runs only for data generation; the item model provider is added when the run includes client
     * assets.
     */
    public void gatherData(final GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();

        // Добавляем генератор моделей предметов
        generator.addProvider(
                event.includeClient(),
                new ModItemModelProvider(generator.getPackOutput(), existingFileHelper)
        );
    }

    private void commonSetup(FMLCommonSetupEvent e) {
        // enqueueWork defers network registration to the main thread after the parallel setup
        // phase.
        e.enqueueWork(() -> {
            NetworkHandler.register();
        });
    }

    private void clientSetup(FMLClientSetupEvent e) {
        // Same deferral as in commonSetup, here for the skin manager's initialisation.
        e.enqueueWork(() -> {
            CustomSkinManager.init();
        });
    }

    private void addCreative(BuildCreativeModeTabContentsEvent e) {
        // Only the example block is offered in a creative tab; clothing items are not added to any
        // tab here.
        if (e.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            e.accept(EXAMPLE_BLOCK_ITEM);
        }
    }

    private void registerKeys(RegisterKeyMappingsEvent e) {
        // Defaults to R in the inventory category; the first argument is the translation key shown
        // in the controls menu.
        KEY = new KeyMapping("key.customize.open", InputConstants.Type.KEYSYM,
                InputConstants.KEY_R, "key.categories.inventory");
        e.register(KEY);
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent e) {
        // Only the server-side player is handled; the joining player's own data is synced to its
        // client first.
        if (e.getEntity() instanceof ServerPlayer player) {
            NetworkHandler.syncToClient(player);

            // Pairs the joining player with each other online player in turn, skipping any whose
            // m_20148_ equals the joiner's.
            for (ServerPlayer other : player.m_20194_().getPlayerList().getPlayers()) {
                if (!other.m_20148_().equals(player.m_20148_())) {
                    NetworkHandler.syncPlayerToClient(player, other);
                }
            }

            // Runs last, after the per-player loop, with the joining player.
            NetworkHandler.syncToAllClients(player);
        }
    }

    /**
     * Registering the capability type is what lets INSTANCE, fetched through CapabilityManager,
     * resolve before players get the capability attached.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, modid = MODID)
    public static class RegistryEvents {
        @SubscribeEvent
        public static void registerCaps(RegisterCapabilitiesEvent e) {
            e.register(PlayerCustomizationCapability.class);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            // The sync is queued with execute rather than sent inside the event handler itself.
            player.m_20194_().execute(() -> {
                NetworkHandler.syncToClient(player);
            });
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            // Queued the same way as on respawn.
            player.m_20194_().execute(() -> {
                NetworkHandler.syncToClient(player);
            });
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = MODID)
    public static class CapabilityHandler {
        @SubscribeEvent
        public static void attachCapabilities(AttachCapabilitiesEvent<Entity> e) {
            // Only players get the capability, and the key check keeps a second provider from
            // being added under the same key, which Forge would reject.
            if (e.getObject() instanceof Player && !e.getCapabilities().containsKey(new ResourceLocation(MODID, "customization"))) {
                e.addCapability(new ResourceLocation(MODID, "customization"), new PlayerCustomizationCapability.Provider());
            }
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone e) {
            // Every clone is copied, after death and on the way back from the End alike. The old
            // player's capabilities are invalidated when it is removed, so they are revived to
            // read them and invalidated again once copied.
            e.getOriginal().reviveCaps();
            // If either player lacks the capability, ifPresent skips the copy and the new player
            // keeps its defaults.
            e.getOriginal().getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(oldCap ->
                    e.getEntity().getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(newCap ->
                            newCap.copyFrom(oldCap)
                    )
            );
            e.getOriginal().invalidateCaps();
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT, modid = MODID)
    public static class ClientForgeEvents {
        /**
         * False until the avatar check has run for the current session; login, client clone and
         * logout reset it so the check runs again.
         */
        private static boolean checkedOnLogin = false;

        @SubscribeEvent
        public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn e) {
            checkedOnLogin = false;
        }

        @SubscribeEvent
        public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone e) {
            checkedOnLogin = false;
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent e) {
            // Ticks fire in a start and an end phase; handling only END runs the body once per
            // tick.
            if (e.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();

            // Проверяем при входе в мир
            if (!checkedOnLogin && mc.f_91074_ != null && mc.f_91073_ != null && mc.screen == null) {
                checkedOnLogin = true;
                if (!isAvatarCreated(mc.f_91074_)) {
                    mc.setScreen(new CustomizationScreen());
                }
            }

            // Обрабатываем клавишу R
            while (KEY.consumeClick()) {
                // consumeClick drains every press queued since the last tick; presses made outside
                // a world are consumed and dropped without opening the screen.
                if (mc.f_91073_ != null && mc.f_91074_ != null) {
                    mc.setScreen(new CustomizationScreen());
                }
            }
        }

        @SubscribeEvent
        public static void onDisconnect(ClientPlayerNetworkEvent.LoggingOut e) {
            // Skin render state is cleared when leaving a world, and the flag reset lets the
            // avatar check run on the next login.
            CustomSkinRenderHandler.clearAll();
            checkedOnLogin = false;
        }

        private static boolean isAvatarCreated(Player player) {
            // A null player counts as having no avatar, which would open the screen.
            if (player == null) return false;
            return PlayerDataManager.isAvatarCreated(player);
        }
    }
}
