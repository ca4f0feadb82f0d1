/*
 * Static helpers that read and write a player's appearance values and clothing slot ids through
 * PlayerCustomizationCapability. When the capability is absent, every setter does nothing and
 * every getter returns a fixed default: 0 for eye colour, hair colour, hair id and skin tone, male
 * for gender, 20 for years, 1 for eye type and an empty string for clothing. isAvatarCreated
 * compares against these same defaults, so the two must change together.
 */
package dev.customize.data;

import dev.customize.capability.PlayerCustomizationCapability;

import net.minecraft.world.entity.player.Player;

public class PlayerDataManager {

    /**
     * Writes all seven appearance values in one capability lookup, and writes nothing when the
     * player lacks the capability.
     */
    public static void saveData(Player player, int colorEyes, int colorHair, int hairId, String gender, int years, int skinTone, int eyeType) {
        player.getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(cap -> {
            cap.setColorEyes(colorEyes);
            cap.setColorHair(colorHair);
            cap.setHairId(hairId);
            cap.setGender(gender);
            cap.setYears(years);
            cap.setSkinTone(skinTone);
            cap.setEyeType(eyeType);
        });
    }

    public static int getColorEyes(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getColorEyes)
                .orElse(0);
    }

    public static int getColorHair(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getColorHair)
                .orElse(0);
    }

    public static int getHairId(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getHairId)
                .orElse(0);
    }

    public static String getGender(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getGender)
                .orElse("male");
    }

    public static int getYears(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getYears)
                .orElse(20);
    }

    public static int getSkinTone(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getSkinTone)
                .orElse(0);
    }

    public static int getEyeType(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(PlayerCustomizationCapability::getEyeType)
                .orElse(1);
    }

    public static boolean hasData(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE).isPresent();
    }

    /**
     * True as soon as any value differs from the getter defaults. Example: a player whose values
     * are 0, 0, 0, male, 20, 0 and 1 reads as not created, even if they chose exactly those
     * values, while changing years to 21 alone makes it true. Without the capability the result is
     * false.
     */
    public static boolean isAvatarCreated(Player player) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(cap ->
                        cap.getColorEyes() != 0 ||
                                cap.getColorHair() != 0 ||
                                cap.getHairId() != 0 ||
                                !"male".equals(cap.getGender()) ||
                                cap.getYears() != 20 ||
                                cap.getSkinTone() != 0 ||
                                cap.getEyeType() != 1
                )
                .orElse(false);
    }



    /**
     * Slot numbers follow Type.getSlotIndex, from 0 for head to 3 for feet, matching how
     * ClothingSyncHelper writes them.
     */
    public static void setClothingItem(Player player, int slot, String itemId) {
        player.getCapability(PlayerCustomizationCapability.INSTANCE).ifPresent(cap -> {
            cap.setClothingItem(slot, itemId);
        });
    }

    public static String getClothingItem(Player player, int slot) {
        return player.getCapability(PlayerCustomizationCapability.INSTANCE)
                .map(cap -> cap.getClothingItem(slot))
                .orElse("");
    }

    public static void clearClothingSlot(Player player, int slot) {
        // An empty id stands for an empty slot, which is the same value getClothingItem returns
        // when the capability is missing.
        setClothingItem(player, slot, "");
    }
}
