/*
 * A static, insertion-ordered catalogue of clothing definitions, keyed by an id built from the
 * slot type and the tag. The Type enum maps each slot kind to a texture folder and to slot indices
 * 0–3. addItem builds a definition and stores it, registerDefaultItems seeds the built-in set, and
 * the lookups and canPlaceInSlot read the same map. The nested ClothingItem is a plain data
 * holder, separate from the Item subclass of the same simple name in this package.
 */
package dev.customize.clothing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClothingRegistry {
    private static final Map<String, ClothingItem> ITEMS = new LinkedHashMap<>();

    public enum Type {
        HEAD("head"),
        BODY("body"),
        LEGS("legs"),
        FEET("feet");

        private final String path;

        Type(String path) {
            this.path = path;
        }

        public String getPath() {
            return this.path;
        }

        public int getSlotIndex() {
            switch(this) {
                case HEAD: return 0;
                case BODY: return 1;
                case LEGS: return 2;
                case FEET: return 3;
                default: return -1;
            }
        }

        /**
         * Inverse of getSlotIndex: 0 to 3 give HEAD, BODY, LEGS and FEET, and any other index
         * gives null, so callers must check.
         */
        public static Type fromSlotIndex(int slot) {
            switch(slot) {
                case 0: return HEAD;
                case 1: return BODY;
                case 2: return LEGS;
                case 3: return FEET;
                default: return null;
            }
        }
    }

    public static class ClothingItem {
        private final String name;
        private final String tag;
        private final Type type;
        private final String texturePath;

        public ClothingItem(String name, String tag, Type type) {
            this.name = name;
            this.tag = tag;
            this.type = type;
            // Example: tag savage_1 with BODY gives textures/skins/cloth/body/savage_1.png.
            this.texturePath = "textures/skins/cloth/" + type.getPath() + "/" + tag + ".png";
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public Type getType() {
            return type;
        }

        public String getTexturePath() {
            return texturePath;
        }

        public String getId() {

            // Example: HEAD with tag xmas_hat gives head_xmas_hat. The name plays no part, so the
            // two Savage entries with different tags stay distinct.
            return type.name().toLowerCase() + "_" + tag;
        }
    }

    public static void addItem(String name, String tag, Type type) {
        ClothingItem item = new ClothingItem(name, tag, type);
        // A repeated id overwrites the earlier definition but keeps its original place in the
        // iteration order.
        ITEMS.put(item.getId(), item);
    }

    public static ClothingItem getItem(String id) {
        return ITEMS.get(id);
    }

    public static List<ClothingItem> getItemsByType(Type type) {
        List<ClothingItem> result = new ArrayList<>();
        for (ClothingItem item : ITEMS.values()) {
            if (item.getType() == type) {
                result.add(item);
            }
        }
        return result;
    }

    public static Collection<ClothingItem> getAllItems() {
        // Returns the map's live values view, so it reflects later addItem calls.
        return ITEMS.values();
    }

    public static boolean canPlaceInSlot(String itemId, int slotIndex) {
        ClothingItem item = getItem(itemId);
        if (item == null) return false;

        return item.getType().getSlotIndex() == slotIndex;
    }

    public static void registerDefaultItems() {
        // BODY items
        addItem("Christmas Jacket", "christmas_jacket", Type.BODY);
        addItem("Savage", "savage_1", Type.BODY);
        addItem("Savage", "savage_2", Type.BODY);

        // HEAD items
        addItem("Christmas Hat", "xmas_hat", Type.HEAD);

    }
}
