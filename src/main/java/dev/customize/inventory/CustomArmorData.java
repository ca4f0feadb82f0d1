/*
 * Saved data holding eight item stacks for one player. It is stored under custom_armor_ followed
 * by player.m_20148_(), so each player has a separate entry. get hands the storage a loader and a
 * constructor, load rebuilds the stacks from the Items list, and m_7176_ writes them back in slot
 * order.
 */
package dev.customize.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class CustomArmorData extends SavedData {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(8, ItemStack.f_41583_);

    private CustomArmorData() {}

    public ItemStack getItem(int index) {
        // Indices outside 0–7 read as ItemStack.f_41583_ instead of throwing, and setItem ignores
        // them.
        return index >= 0 && index < 8 ? items.get(index) : ItemStack.f_41583_;
    }

    public void setItem(int index, ItemStack stack) {
        if (index >= 0 && index < 8) {
            items.set(index, stack.m_41777_());

        }
    }

    public static CustomArmorData get(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();

        String key = "custom_armor_" + player.m_20148_();
        return storage.m_164861_(
                CustomArmorData::load,
                CustomArmorData::new,
                key
        );
    }

    private static CustomArmorData load(CompoundTag tag) {
        CustomArmorData data = new CustomArmorData();
        ListTag list = tag.m_128437_("Items", 10);
        // Only the first eight entries are read. Empty stacks are skipped, so those slots keep
        // ItemStack.f_41583_, and entries match slots by position.
        for (int i = 0; i < Math.min(list.size(), 8); i++) {
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) {
                data.items.set(i, stack);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Every slot is written, empty ones included, so list position stays equal to slot index
        // when load reads it back.
        for (ItemStack stack : items) {
            list.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Items", list);
        return tag;
    }
}
