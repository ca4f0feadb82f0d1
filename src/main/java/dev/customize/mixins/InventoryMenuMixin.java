/*
 * Adds eight per-player item slots to the player's own inventory menu, four of them shown as slots
 * beside the armor column. Containers live in one static list shared by every InventoryMenu and
 * are matched to a player by reference. On the server side a new container is filled from
 * CustomArmorData, and closing the menu writes all eight slots back to CustomArmorData before
 * ClothingSyncHelper runs. getCustomSlot and setCustomSlot reach the same container through
 * getOrCreateCustomSlots.
 */
package dev.customize.mixins;

import dev.customize.data.PlayerDataManager;
import dev.customize.inventory.ClothingSyncHelper;
import dev.customize.inventory.CustomArmorData;
import dev.customize.inventory.CustomArmorSlot;
import dev.customize.inventory.PlayerBoundContainer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 修改InventoryMenu，为每个玩家提供8格自定义名牌容器，并在界面中添加4个槽位（对应4个盔甲栏）
 */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends AbstractContainerMenu {

    @Shadow
    @Final
    private Player f_39703_;

    /** 单人游戏中客户端与服务端线程都会构造InventoryMenu，故使用线程安全的列表 */
    @Unique
    private static final List<SimpleContainer> PLAYER_CUSTOM_SLOTS = new CopyOnWriteArrayList<>();

    /**
     * The constructor only lets the class extend AbstractContainerMenu at compile time. Mixin does
     * not merge a mixin's constructor into InventoryMenu, so the null type and id 0 never reach a
     * real menu.
     */
    protected InventoryMenuMixin() {
        super(null, 0);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void onConstructed(Inventory inventory, boolean active, Player player, CallbackInfo ci) {
        // A repeat construction for the same Player object reuses the stored container, so the new
        // slots show the items already held there.
        SimpleContainer customSlots = getOrCreateCustomSlots(player);
        
        // 在玩家背包UI中添加4个槽位
        // 位置在盔甲栏左边
        for (int i = 0; i < 4; i++) {
            int x = -35; // 盔甲栏左边
            int y = 9 + i * 18; // 与盔甲栏对齐
            // Container index i and armor index i match, so only container slots 0–3 appear in the
            // UI. For i = 3, y = 9 + 3 * 18 = 63.
            this.m_38897_(new CustomArmorSlot(customSlots, i, x, y, player, i));
        }
    }

    @Inject(method = "removed", at = @At("HEAD"))
    private void onMenuClosed(Player player, CallbackInfo ci) {
        // Saving happens only on the branch where f_46443_ is false and the player is a
        // ServerPlayer, because CustomArmorData.get needs a ServerPlayer.
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // 保存名牌槽位的物品数据
            SimpleContainer slots = getOrCreateCustomSlots(player);
            CustomArmorData data = CustomArmorData.get(serverPlayer);

            // All eight indices are copied, including 4–7, which have no slot in the UI.
            for (int i = 0; i < 8; i++) {
                data.setItem(i, slots.m_8020_(i));
            }

            data.m_77762_();

            // 同步名牌物品到Capability并通知客户端
            ClothingSyncHelper.syncClothingIfChanged(serverPlayer, slots);
        }
    }

    @Unique
    private SimpleContainer getOrCreateCustomSlots(Player player) {
        // Lookup is a linear scan that compares player references with ==. A new Player object for
        // the same account, such as after respawn, does not match and gets a fresh container.
        for (SimpleContainer container : PLAYER_CUSTOM_SLOTS) {
            if (container instanceof PlayerBoundContainer bound) {
                if (bound.player == player) {
                    return container;
                }
            }
        }
        SimpleContainer container = new PlayerBoundContainer(8, player);
        // On the other side the container starts with all eight slots unset.
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            CustomArmorData data = CustomArmorData.get(serverPlayer);
            for (int i = 0; i < 8; i++) {
                ItemStack saved = data.getItem(i);
                if (!saved.m_41619_()) {
                    // The stored value is the result of m_41777_ on the saved stack, not the saved
                    // stack itself.
                    container.m_6836_(i, saved.m_41777_());
                }
            }
            
            loadClothingFromCapability(serverPlayer, container);
        }
        // 同一端已移除的玩家（退出或死亡后被替换）不再需要其容器
        PLAYER_CUSTOM_SLOTS.removeIf(c -> c instanceof PlayerBoundContainer bound && bound.player.m_213877_()
                && bound.player.m_9236_().f_46443_ == player.m_9236_().f_46443_);
        // Each add or removeIf copies the whole CopyOnWriteArrayList. This is acceptable because
        // containers are created only once per Player object.
        PLAYER_CUSTOM_SLOTS.add(container);
        return container;
    }

    /**
     * 检查Capability中的名牌数据；目前不会向容器放入物品
     */
    @Unique
    private void loadClothingFromCapability(ServerPlayer player, SimpleContainer container) {
        for (int i = 0; i < 4; i++) {
            String clothingId = PlayerDataManager.getClothingItem(player, i);
            if (!clothingId.isEmpty() && container.m_8020_(i).m_41619_()) {
            }
        }
    }

    @Unique
    public ItemStack getCustomSlot(Player player, int index) {
        SimpleContainer container = getOrCreateCustomSlots(player);
        // The container is looked up, and created if absent, before the index is checked. An index
        // outside 0–7, such as 8 or -1, still registers a container but returns
        // ItemStack.f_41583_.
        return index >= 0 && index < 8 ? container.m_8020_(index) : ItemStack.f_41583_;
    }

    @Unique
    public void setCustomSlot(Player player, int index, ItemStack stack) {
        // Here the range check comes first, so an out-of-range index creates no container and
        // changes nothing.
        if (index >= 0 && index < 8) {
            SimpleContainer container = getOrCreateCustomSlots(player);
            container.m_6836_(index, stack);
            
            // 同步到Capability
            if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
                // Syncing runs only on the server branch; a client-side write changes the local
                // container alone.
                ClothingSyncHelper.syncClothingIfChanged(serverPlayer, container);
            }
        }
    }
}
