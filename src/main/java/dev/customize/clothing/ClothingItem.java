/*
 * An inventory item for one piece of clothing. It carries a clothing id and a body-slot Type, and
 * m_7626_ returns a component built from displayName in place of the superclass result. Its
 * tooltip gains a line naming the slot. CustomArmorSlot checks the Type to decide which slot
 * accepts the item, and ClothingSyncHelper reads the id to store it on the player.
 */
package dev.customize.clothing;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ClothingItem extends Item {
    private final String clothingId;
    private final ClothingRegistry.Type clothingType;
    private final Component customName;

    public ClothingItem(Properties properties, String clothingId, ClothingRegistry.Type type, String displayName) {
        super(properties);
        this.clothingId = clothingId;
        this.clothingType = type;
        this.customName = Component.m_237113_(displayName);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return customName != null ? customName : super.m_7626_(stack);
    }

    public String getClothingId() {
        return clothingId;
    }

    public ClothingRegistry.Type getClothingType() {
        return clothingType;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        String slotName;
        switch (clothingType) {
            case HEAD -> slotName = "Head";
            case BODY -> slotName = "Body";
            case LEGS -> slotName = "Legs";
            case FEET -> slotName = "Feet";
            // Reached only if Type gains a constant beyond the four handled here, so a new
            // constant needs its own case.
            default -> throw new IncompatibleClassChangeError();
        }
        tooltip.add(Component.m_237113_("§7Type: §f" + slotName));
    }
}
