/*
 * Holds one player's appearance choices (eye and hair colours, hair id, gender, age, skin tone,
 * eye type and four clothing slots) as a Forge capability. Provider creates one instance per
 * attached entity, exposes it only for INSTANCE, and forwards NBT saving and loading to it so the
 * values persist with the player. copyFrom moves every field across when a player is cloned.
 */
package dev.customize.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerCustomizationCapability implements INBTSerializable<CompoundTag> {

    /**
     * Filled in by Forge once the class is registered as a capability; Provider compares requests
     * against it by identity.
     */
    public static final Capability<PlayerCustomizationCapability> INSTANCE = CapabilityManager.get(new CapabilityToken<>() {});

    private int colorEyes = 0;
    private int colorHair = 0;
    private int hairId = 0;
    private String gender = "male";
    private int years = 20;
    private int skinTone = 0;
    private int eyeType = 1;
    /**
     * Four clothing slots by index, an empty string meaning nothing worn; the array length bounds
     * every slot check below.
     */
    private String[] clothingItems = {"", "", "", ""};

    // Геттеры
    public int getColorEyes() { return colorEyes; }
    public int getColorHair() { return colorHair; }
    public int getHairId() { return hairId; }
    public String getGender() { return gender; }
    public int getYears() { return years; }
    public int getSkinTone() { return skinTone; }
    public int getEyeType() { return eyeType; }
    /**
     * An out-of-range slot, such as -1 or 4, reads as empty rather than throwing.
     */
    public String getClothingItem(int slot) {
        if (slot >= 0 && slot < clothingItems.length) {
            return clothingItems[slot];
        }
        return "";
    }

    // Сеттеры
    public void setColorEyes(int c) { this.colorEyes = c; }
    public void setColorHair(int c) { this.colorHair = c; }
    public void setHairId(int id) { this.hairId = id; }
    public void setGender(String g) { this.gender = g; }
    public void setYears(int y) { this.years = y; }
    /**
     * Clamped to 0..100: 150 stores 100 and -5 stores 0.
     */
    public void setSkinTone(int s) { this.skinTone = Math.max(0, Math.min(100, s)); }
    /**
     * Clamped to 1..4: 0 stores 1 and 7 stores 4.
     */
    public void setEyeType(int e) { this.eyeType = Math.max(1, Math.min(4, e)); }
    /**
     * Out-of-range slots are ignored and null is stored as empty, so the slots never hold null.
     */
    public void setClothingItem(int slot, String id) {
        if (slot >= 0 && slot < clothingItems.length) {
            clothingItems[slot] = id != null ? id : "";
        }
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag t = new CompoundTag();
        t.putInt("ColorEyes", colorEyes);
        t.putInt("ColorHair", colorHair);
        t.putInt("HairId", hairId);
        t.putString("Gender", gender);
        t.putInt("Years", years);
        t.putInt("SkinTone", skinTone);
        t.putInt("EyeType", eyeType);

        // Сохраняем одежду
        CompoundTag clothingTag = new CompoundTag();
        for (int i = 0; i < clothingItems.length; i++) {
            clothingTag.putString("slot_" + i, clothingItems[i]);
        }
        t.m_128365_("Clothing", clothingTag);

        return t;
    }

    @Override
    public void deserializeNBT(CompoundTag t) {
        colorEyes = t.getInt("ColorEyes");
        colorHair = t.getInt("ColorHair");
        hairId = t.getInt("HairId");
        gender = t.getString("Gender");
        years = t.getInt("Years");
        skinTone = t.getInt("SkinTone");
        eyeType = t.getInt("EyeType");

        // Загружаем одежду
        if (t.contains("Clothing")) {
            CompoundTag clothingTag = t.getCompound("Clothing");
            for (int i = 0; i < clothingItems.length; i++) {
                clothingItems[i] = clothingTag.getString("slot_" + i);
            }
        }
    }

    public void copyFrom(PlayerCustomizationCapability source) {
        this.colorEyes = source.colorEyes;
        this.colorHair = source.colorHair;
        this.hairId = source.hairId;
        this.gender = source.gender;
        this.years = source.years;
        this.skinTone = source.skinTone;
        this.eyeType = source.eyeType;
        // The array is cloned so the old and new player do not share slots; the strings in it are
        // immutable.
        this.clothingItems = source.clothingItems.clone();
    }

    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        /**
         * One capability per provider, and so per attached player; the LazyOptional always hands
         * out this same instance.
         */
        private final PlayerCustomizationCapability capability = new PlayerCustomizationCapability();
        private final LazyOptional<PlayerCustomizationCapability> optional = LazyOptional.of(() -> capability);

        @NotNull
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Any other capability gets an empty optional.
            return cap == INSTANCE ? optional.cast() : LazyOptional.empty();
        }
        public CompoundTag serializeNBT() { return capability.serializeNBT(); }
        public void deserializeNBT(CompoundTag t) { capability.deserializeNBT(t); }
        /**
         * Once invalidated, the optional reports empty to any holder.
         */
        public void invalidate() { optional.invalidate(); }
    }
}
