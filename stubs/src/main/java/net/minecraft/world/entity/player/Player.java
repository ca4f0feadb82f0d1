// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
        inventory = new Inventory(this);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message.getString());
    }

    /** A removed player's inventory menu closes. */
    @Override
    public void remove() {
        super.remove();
        f_36095_.removed(this);
    }

    /** Throws a stack into the level. */
    public void m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        // Here the stack itself is listed and both flags are ignored; the game spawns an item
        // entity.
        if (!stack.m_41619_()) m_9236_().droppedItems.add(stack);
    }

    /** On death: the inventory falls into the level unless keepInventory is on. */
    public void dropEquipment() {
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
        for (int i = 0; i < inventory.items.size(); i++) {
            m_7197_(inventory.items.get(i), true, false);
            inventory.items.set(i, ItemStack.f_41583_);
        }
    }
}
