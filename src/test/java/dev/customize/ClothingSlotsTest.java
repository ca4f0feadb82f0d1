/*
 * Drives the shared headless client and an in-process server through Host to check clothing items,
 * the four custom slots at the start of the player's menu, and what happens to their contents. A
 * worn item's id is stored per player, reaches the client without a tick, and comes back as a slot
 * item after the server restarts on the same World. It also checks that the static
 * PLAYER_CUSTOM_SLOTS list stays bounded as players come and go, and grows by one entry per player
 * when menus are built on two threads. The last tests cover the drawn slot backgrounds and what
 * death drops.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import dev.customize.data.PlayerDataManager;
import dev.customize.inventory.CustomArmorSlot;
import host.World;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

/** Clothing items, the custom slots the mixins add, their backgrounds, and death drops. */
class ClothingSlotsTest {
    /**
     * Host.mc() loads the mod at most once per JVM, so every test instance shares one client;
     * Host.joinLocal disconnects it before each new join.
     */
    private final Minecraft mc = Host.mc();

    /**
     * Looks items up by clothing id such as head_xmas_hat, not by registry name such as xmas_hat.
     */
    private static ItemStack clothing(String id) {
        return new ItemStack(Customize.CLOTHING_ITEMS.get(id).get());
    }

    /**
     * Registers a plain test:name item on first use and returns the registered one afterwards.
     * Repeated calls and tests therefore share one Item, and the slot rules below must hold for
     * items that carry nothing but their id.
     */
    private static Item item(String name) {
        ResourceLocation id = new ResourceLocation("test", name);
        if (BuiltInRegistries.f_257033_.get(id) == null) BuiltInRegistries.f_257033_.register(id, new Item(new Item.Properties()));
        return BuiltInRegistries.f_257033_.get(id);
    }

    @Test
    void clothingItemsStackToOneWithNameAndTypeTooltip() {
        // Each entry maps a clothing id to its expected first tooltip line and the type shown on
        // the last line, joined by a bar so one assertEquals covers both.
        Map.of("head_xmas_hat", "Christmas Hat|Head", "body_savage_2", "Savage|Body").forEach((id, expected) -> {
            ItemStack stack = clothing(id);
            assertEquals(1, stack.m_41720_().getMaxStackSize());
            List<String> lines = stack.getTooltipLines(null).stream().map(c -> c.getString()).toList();
            // Stripping the grey "Type: " prefix and the white colour code leaves, for example,
            // Head for head_xmas_hat.
            assertEquals(expected, lines.get(0) + "|" + lines.get(lines.size() - 1).replace("§7Type: §f", ""));
        });
    }

    @Test
    void slotsTakeClothingSyncItAndComeBackAfterARestart() {
        World world = new World();
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer player = Host.joinLocal(server, "Wearer");
        AbstractContainerMenu menu = player.f_36095_;
        // The flag is static, so it is on only around the two clicks that produce the debug lines
        // asserted below, and off again before anything else runs.
        CustomArmorSlot.DEBUG_MODE = true;
        menu.setCarried(clothing("head_xmas_hat"));
        // With the hat carried, the click on body slot 1 must not place it, which yields the "Can
        // place: NO" line. The click on slot 0 then places it and empties the carried stack.
        menu.click(1, player);
        menu.click(0, player);
        CustomArmorSlot.DEBUG_MODE = false;
        assertTrue(menu.getCarried().m_41619_());
        assertEquals("head_xmas_hat", PlayerDataManager.getClothingItem(player, 0));
        // No tick runs between placing the hat and this check, so the client's copy is already
        // updated when the click returns.
        assertEquals("head_xmas_hat", PlayerDataManager.getClothingItem(mc.f_91074_, 0));
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().contains("[CustomSlot Debug]")));
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().contains("Can place: §cNO")));

        mc.pressKey(InputConstants.KEY_E);
        mc.tick();
        mc.screen.m_7379_();
        server.stop();
        // A new server on the same World object reloads the saved data. The hat must reappear as
        // the item in slot 0 of the rejoined player's menu.
        server = new MinecraftServer(world);
        player = Host.joinLocal(server, "Wearer");
        assertEquals(Customize.CLOTHING_ITEMS.get("head_xmas_hat").get(), player.f_36095_.f_38839_.get(0).m_7993_().m_41720_());

        // Only the server's id is cleared, and the client still has the hat. The tick lets the
        // customization screen open for this not-yet-created avatar, and (213, 227) is its save
        // button. The client's values are sent back, and the server keeps the hat because slot 0
        // still holds it.
        PlayerDataManager.setClothingItem(player, 0, "");
        mc.tick();
        mc.click(213, 227);
        assertEquals("head_xmas_hat", PlayerDataManager.getClothingItem(player, 0));

        // Clicking slot 0 with nothing carried takes the hat out, and the cleared id must reach
        // the client as well.
        player.f_36095_.click(0, player);
        assertEquals("", PlayerDataManager.getClothingItem(mc.f_91074_, 0));
    }

    @Test
    void slotRules() {
        List<Slot> slots = Host.joinNewWorld("Rules").f_36095_.f_38839_;
        String[] names = {"iron_helmet", "gold_chestplate", "leather_leggings", "diamond_boots"};
        for (int i = 0; i < 4; i++) {
            // An armour piece fits only the slot with its own index. For example, gold_chestplate
            // (i = 1) fits slot 1 and is refused by slots 0, 2 and 3.
            for (int j = 0; j < 4; j++) assertEquals(i == j, slots.get(j).m_5857_(new ItemStack(item(names[i]))));
            // Every one of the four slots must accept leather_backpack and refuse stick and
            // ItemStack.f_41583_, and m_6641_ must give 1 for each.
            assertTrue(slots.get(i).m_5857_(new ItemStack(item("leather_backpack"))));
            assertFalse(slots.get(i).m_5857_(new ItemStack(item("stick"))));
            assertFalse(slots.get(i).m_5857_(ItemStack.f_41583_));
            assertEquals(1, slots.get(i).m_6641_());
        }
        // Clothing is matched by its type: the body jacket fits slot 1 but not head slot 0.
        assertTrue(slots.get(1).m_5857_(clothing("body_christmas_jacket")));
        assertFalse(slots.get(0).m_5857_(clothing("body_christmas_jacket")));

        ServerPlayer player = Host.joinNewWorld("Stacker");
        player.f_36095_.setCarried(new ItemStack(item("iron_helmet"), 2));
        // Placing a carried stack of two helmets leaves one carried and one in slot 0, so the slot
        // takes a single item even from a larger stack.
        player.f_36095_.click(0, player);
        assertEquals(1, player.f_36095_.getCarried().m_41613_());
        assertEquals(1, player.f_36095_.f_38839_.get(0).m_7993_().m_41613_());
    }

    /**
     * Reads the private static list on InventoryMenu by reflection. Its size is the number of
     * custom slot containers currently kept.
     */
    private static List<?> customSlotContainers() throws ReflectiveOperationException {
        Field field = InventoryMenu.class.getDeclaredField("PLAYER_CUSTOM_SLOTS");
        field.setAccessible(true);
        return (List<?>) field.get(null);
    }

    @Test
    void playersWhoLeaveOrDieReleaseTheirSlots() throws Exception {
        mc.disconnect();
        PlayerList players = new MinecraftServer(new World()).getPlayerList();
        UUID id = UUID.randomUUID();
        // One join, die and leave round runs before the baseline is taken, so whatever a player
        // creates on first join is already counted. Three more rounds with the same UUID must
        // leave the size unchanged.
        players.leave(players.die(players.join(id, "Visitor", false)));
        int size = customSlotContainers().size();
        for (int i = 0; i < 3; i++) players.leave(players.die(players.join(id, "Visitor", false)));
        assertEquals(size, customSlotContainers().size());
    }

    @Test
    void clientAndServerThreadsBuildMenusAtOnce() throws Exception {
        MinecraftServer server = new MinecraftServer(new World());
        int size = customSlotContainers().size();
        // 4000 server players are built on a pool thread while 4000 client players are built here.
        // One container per player means the list must grow by exactly 8000, with no add lost to
        // the concurrency.
        CompletableFuture<Void> serverThread = CompletableFuture.runAsync(() -> {
            for (int i = 0; i < 4000; i++) new ServerPlayer(server.m_129783_(), UUID.randomUUID(), "Server", false);
        });
        for (int i = 0; i < 4000; i++) new Player(new ClientLevel(), UUID.randomUUID(), "Client");
        serverThread.join();
        assertEquals(size + 8000, customSlotContainers().size());
    }

    @Test
    void inventoryScreenDrawsFourSlotBackgroundsLeftOfTheArmour() {
        Host.joinNewWorld("Looker");
        // A freshly joined player may get the customization screen, so it is cleared before E
        // opens the inventory on the next tick.
        mc.setScreen(null);
        mc.pressKey(InputConstants.KEY_E);
        mc.tick();
        assertInstanceOf(InventoryScreen.class, mc.screen);
        BufferedImage image = mc.render();
        // The image is read at three times these coordinates. The points at x 90 and y 46, 64, 82
        // and 100 (46 + row * 18) must all be 0xFF8B8B8B.
        for (int row = 0; row < 4; row++) assertEquals(0xFF8B8B8B, image.getRGB(90 * 3, (46 + row * 18) * 3));
    }

    @Test
    void customSlotItemsDropOnDeathUnlessKeepInventory() {
        ServerPlayer player = Host.joinNewWorld("Mortal");
        player.f_36095_.f_38839_.get(1).m_5852_(clothing("body_savage_1"));
        // Because another menu is open, the drop must come from the player's own custom slots
        // rather than from whichever container is showing.
        player.f_36096_ = new AbstractContainerMenu(null, 1) {}; // a chest is open
        ServerPlayer respawned = player.m_20194_().getPlayerList().die(player);
        // Exactly one drop, the savage_1 stack, is expected, and the respawned player's slot 1
        // must be empty.
        assertEquals(List.of("1 customize:savage_1"), player.m_9236_().droppedItems.stream().map(ItemStack::toString).toList());
        assertTrue(respawned.f_36095_.f_38839_.get(1).m_7993_().m_41619_());

        // With the game rule switched on, a second death must add no drop: the count stays at the
        // first death's 1, and the clothing stays in slot 1.
        respawned.m_9236_().m_46469_().set(GameRules.f_46133_, true);
        respawned.f_36095_.f_38839_.get(1).m_5852_(clothing("body_savage_1"));
        ServerPlayer kept = respawned.m_20194_().getPlayerList().die(respawned);
        assertEquals(1, kept.m_9236_().droppedItems.size());
        assertFalse(kept.f_36095_.f_38839_.get(1).m_7993_().m_41619_());
    }
}
