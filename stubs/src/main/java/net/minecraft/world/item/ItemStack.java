// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class ItemStack {
    /**
     * The empty stack holds a null item here, where Minecraft's empty stack holds the air item.
     */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? null : item;
    }

    public int m_41613_() {
        return count;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        // The copy shares the same tag object, whereas Minecraft's copy gets its own copy of the
        // tag.
        copy.tag = tag;
        return copy;
    }

    /** Takes up to {@code amount} items off this stack. */
    public ItemStack split(int amount) {
        ItemStack part = m_41777_();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.item == b.item && a.count == b.count && Objects.equals(a.tag, b.tag);
    }

    public Component m_41786_() {
        return item.m_7626_(this);
    }

    public String m_41778_() {
        return item.getDescriptionId();
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public List<Component> getTooltipLines(Level level) {
        List<Component> lines = new ArrayList<>(List.of(m_41786_()));
        item.m_7373_(this, level, lines, TooltipFlag.NORMAL);
        return lines;
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.putString("id", m_41619_() ? "minecraft:air" : BuiltInRegistries.f_257033_.m_7981_(item).toString());
        // Count is written as an int here, while Minecraft writes it as a byte.
        tag.putInt("Count", count);
        if (this.tag != null) tag.m_128365_("tag", this.tag);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = BuiltInRegistries.f_257033_.get(new ResourceLocation(tag.getString("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.getInt("Count"));
        if (tag.contains("tag")) stack.tag = tag.getCompound("tag");
        return stack;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + BuiltInRegistries.f_257033_.m_7981_(item);
    }
}
