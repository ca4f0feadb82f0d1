/*
 * An inventory slot bound to one clothing index, from 0 for head to 3 for feet, that decides which
 * stacks it accepts and reacts to changes. m_5857_ admits a ClothingItem only at its Type's index
 * and admits other items by words in their ids. m_5852_ stores the stack, then runs
 * ClothingSyncHelper so the stored ids and the clients follow the change. DEBUG_MODE is a single
 * static switch, shared by every slot, that turns on chat messages for both methods.
 */
package dev.customize.inventory;

import dev.customize.clothing.ClothingItem;
import dev.customize.clothing.ClothingRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CustomArmorSlot extends Slot {
    private final Player player;
    private final int customSlotIndex;
    public static boolean DEBUG_MODE = false;

    public CustomArmorSlot(Container container, int slot, int x, int y, Player player, int customSlotIndex) {
        super(container, slot, x, y);
        this.player = player;
        this.customSlotIndex = customSlotIndex;
    }

    @Override
    public void m_5852_(ItemStack stack) {

        // Read before super.m_5852_ replaces it, so the debug check can compare the old stack with
        // the new one.
        ItemStack previous = this.m_7993_();

        super.m_5852_(stack);

        if (DEBUG_MODE && player != null && !player.m_9236_().f_46443_ && !ItemStack.m_41728_(previous, stack)) {

            String action = stack.m_41619_() ? "убран" : "вставлен";
            String itemName = stack.m_41619_() ? "пусто" : BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();

            player.m_213846_(
                    Component.m_237113_(
                            "§6[CustomSlot Debug] §fСлот #" + this.m_150661_() + " §7| " + action + " §f| " + itemName
                    ).m_7220_(stack.m_41619_() ? Component.m_237113_("") :
                            Component.m_237113_(" §7| §e" + stack.m_41613_() + "x " + stack.m_41786_().getString()))
            );

            if (!stack.m_41619_() && stack.m_41782_()) {
                player.m_213846_(Component.m_237113_("§8  NBT: §7" + stack.m_41783_()));
            }
        }

        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Only a PlayerBoundContainer triggers the sync, and the cast is valid because that
            // type extends SimpleContainer.
            if (this.f_40218_ instanceof PlayerBoundContainer) {
                ClothingSyncHelper.syncClothingIfChanged(serverPlayer, (SimpleContainer) this.f_40218_);
            }
        }
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        if (stack.m_41619_()) return false;

        // Clothing items return here and never reach the name checks below. Example: a BODY item
        // gives requiredSlot 1, so it fits slot 1 and is refused at 0, 2 and 3.
        if (stack.m_41720_() instanceof ClothingItem clothingItem) {
            ClothingRegistry.Type itemType = clothingItem.getClothingType();
            int requiredSlot = itemType.getSlotIndex();
            boolean canPlace = requiredSlot == this.customSlotIndex;

            if (DEBUG_MODE && !player.m_9236_().f_46443_) {
                player.m_213846_(Component.m_237113_(
                        "§6[Clothing] §f" + stack.m_41786_().getString() +
                                " §7| Type: " + itemType.name() +
                                " §7| Required slot: " + requiredSlot +
                                " §7| Current slot: " + this.customSlotIndex +
                                " §7| Can place: " + (canPlace ? "§aYES" : "§cNO")
                ));
            }

            return canPlace;
        }

        String descId = stack.m_41778_().toLowerCase();
        ResourceLocation registryName = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        String regPath = (registryName != null) ? registryName.m_135815_().toLowerCase() : "";

        // Other items are matched by substring of the lower-cased m_41778_ value or registry path:
        // helmet for slot 0, chestplate for 1, leggings for 2 and boots for 3.
        if (this.customSlotIndex == 0) {
            if (descId.contains("helmet") || regPath.contains("helmet")) return true;
        }
        else if (this.customSlotIndex == 1) {
            if (descId.contains("chestplate") || regPath.contains("chestplate")) return true;
        }
        else if (this.customSlotIndex == 2) {
            if (descId.contains("leggings") || regPath.contains("leggings")) return true;
        }
        else if (this.customSlotIndex == 3) {
            if (descId.contains("boots") || regPath.contains("boots")) return true;
        }

        String[] EXTRA_ALLOWED_ITEMS = {
                "winged_boots",
                "jet_pack",
                "elytra_plus",
                "cape",
                "dragon_wings",
                "backpack"
        };

        // These words are accepted at any index, and the substring test also covers the namespace.
        // Any id containing one of them, such as a path with backpack in it, therefore fits even
        // the head slot.
        for (String allowed : EXTRA_ALLOWED_ITEMS) {
            String lower = allowed.toLowerCase();
            if (descId.contains(lower) || regPath.contains(lower) ||
                    (registryName != null && registryName.toString().toLowerCase().contains(lower))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int m_6641_() {
        return 1;
    }

    @Override
    public boolean m_8010_(Player player) {
        return true;
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getCustomSlotIndex() {
        return this.customSlotIndex;
    }
}
