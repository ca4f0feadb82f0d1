/*
 * Character-customization screen that keeps the chosen skin tone, eye and hair colors, eye type,
 * hair style, gender, age and four clothing strings in its own fields. During setup it copies
 * those values from PlayerDataManager when the local player has stored data. It then builds a
 * column of labels, sliders and buttons. Every widget callback changes one field and calls
 * applyChangesLocally, which writes the whole set back to storage and forces a skin refresh. Save
 * & Close sends the same set to the server in a CustomizationSyncPacket, and rendering shows a
 * rotating player preview plus color swatches.
 */
package dev.customize;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.customize.client.CustomSkinManager;
import dev.customize.client.CustomSkinRenderHandler;
import dev.customize.data.PlayerDataManager;
import dev.customize.network.CustomizationSyncPacket;
import dev.customize.network.NetworkHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class CustomizationScreen extends Screen {
    /**
     * Colors are packed as 0xRRGGBB with no alpha, and each color slider replaces one 8-bit
     * channel; the default 0x8B4513, for example, starts with red 139, green 69 and blue 19.
     */
    private int selectedColorEyes = 0x8B4513;
    private int selectedColorHair = 0x654321;
    private int selectedHairId = 0;
    private String selectedGender = "male";
    private int selectedYears = 20;
    private int selectedSkinTone = 0;
    private int selectedEyeType = 1;
    /**
     * Holds four clothing slots, indexed 0 to 3 to match the load and store loops; they are copied
     * to and from storage and sent to the server, but no widget here changes them.
     */
    private String[] selectedClothing = {"", "", "", ""};

    private Button eyeTypeButton;
    /**
     * Preview yaw in degrees; it grows on every render call and is not wrapped back into 0 to 360.
     */
    private float rotation = 0;

    /**
     * Selects which label text SmallIntSlider builds for its current value.
     */
    private enum SliderType { AGE, SKIN_TONE, HAIR_STYLE }

    public CustomizationScreen() {
        super(Component.m_237113_("Character Customization"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Load saved data
        if (f_96541_ != null && f_96541_.f_91074_ != null && PlayerDataManager.hasData(f_96541_.f_91074_)) {
            selectedColorEyes = PlayerDataManager.getColorEyes(f_96541_.f_91074_);
            selectedColorHair = PlayerDataManager.getColorHair(f_96541_.f_91074_);
            selectedHairId = PlayerDataManager.getHairId(f_96541_.f_91074_);
            selectedGender = PlayerDataManager.getGender(f_96541_.f_91074_);
            selectedYears = PlayerDataManager.getYears(f_96541_.f_91074_);
            selectedSkinTone = PlayerDataManager.getSkinTone(f_96541_.f_91074_);
            selectedEyeType = PlayerDataManager.getEyeType(f_96541_.f_91074_);

            for (int i = 0; i < 4; i++) {
                selectedClothing[i] = PlayerDataManager.getClothingItem(f_96541_.f_91074_, i);
            }
        }

        // Each section moves startY down by 20 when it has one control row, or by 45 when it is a
        // color group with rows at +8, +18 and +28.
        int leftPanelX = 10;
        int startY = 25;
        int sliderWidth = 100;
        int sliderHeight = 8;

        // Skin Tone
        m_142416_(new Label(leftPanelX, startY, "Skin Tone", 6));
        // Skin tone spans 0 to 100; the chosen value also drives the swatch color through
        // CustomSkinManager.getTargetSkinColor.
        SmallIntSlider skinToneSlider = new SmallIntSlider(
                leftPanelX, startY + 8, sliderWidth, sliderHeight,
                Component.m_237113_(""), 0, 100, selectedSkinTone, SliderType.SKIN_TONE,
                value -> {
                    selectedSkinTone = value;
                    applyChangesLocally();
                }
        );
        m_142416_(skinToneSlider);
        startY += 20;

        // Eye Color
        m_142416_(new Label(leftPanelX, startY, "Eye Color", 6));
        SmallColorSlider eyeRedSlider = new SmallColorSlider(
                leftPanelX, startY + 8, sliderWidth, sliderHeight,
                Component.m_237113_("R: "), (selectedColorEyes >> 16) & 0xFF,
                color -> {
                    // Replaces only the red byte: with color 200 (0xC8) and 0x8B4513 the result is
                    // (0xC8 << 16) | 0x004513 = 0xC84513. This relies on the slider reporting 0 to
                    // 255.
                    selectedColorEyes = (color << 16) | (selectedColorEyes & 0x00FFFF);
                    applyChangesLocally();
                }
        );
        m_142416_(eyeRedSlider);

        SmallColorSlider eyeGreenSlider = new SmallColorSlider(
                leftPanelX, startY + 18, sliderWidth, sliderHeight,
                Component.m_237113_("G: "), (selectedColorEyes >> 8) & 0xFF,
                color -> {
                    // The mask 0xFF00FF keeps red and blue while the new green byte is shifted
                    // into the middle.
                    selectedColorEyes = (selectedColorEyes & 0xFF00FF) | (color << 8);
                    applyChangesLocally();
                }
        );
        m_142416_(eyeGreenSlider);

        SmallColorSlider eyeBlueSlider = new SmallColorSlider(
                leftPanelX, startY + 28, sliderWidth, sliderHeight,
                Component.m_237113_("B: "), selectedColorEyes & 0xFF,
                color -> {
                    // The mask 0xFFFF00 keeps red and green, and the new value becomes the low
                    // blue byte.
                    selectedColorEyes = (selectedColorEyes & 0xFFFF00) | color;
                    applyChangesLocally();
                }
        );
        m_142416_(eyeBlueSlider);
        startY += 45;

        // Eye Type
        m_142416_(new Label(leftPanelX, startY, "Eye Type", 6));
        eyeTypeButton = Button.m_253074_(Component.m_237113_("Eye " + selectedEyeType), btn -> {
            // Cycles 1, 2, 3, 4 and back to 1, since 4 % 4 + 1 = 1. A stored value outside that
            // range lands back in it after one click, for example 7 % 4 + 1 = 4.
            selectedEyeType = selectedEyeType % 4 + 1;
            btn.m_93666_(Component.m_237113_("Eye " + selectedEyeType));
            applyChangesLocally();
        }).m_252987_(leftPanelX, startY + 8, sliderWidth, sliderHeight + 2).m_253136_();
        m_142416_(eyeTypeButton);
        startY += 20;

        // Hair Color
        m_142416_(new Label(leftPanelX, startY, "Hair Color", 6));
        SmallColorSlider hairRedSlider = new SmallColorSlider(
                leftPanelX, startY + 8, sliderWidth, sliderHeight,
                Component.m_237113_("R: "), (selectedColorHair >> 16) & 0xFF,
                color -> {
                    // Same channel replacement as the eye red slider, applied to the hair color.
                    selectedColorHair = (color << 16) | (selectedColorHair & 0x00FFFF);
                    applyChangesLocally();
                }
        );
        m_142416_(hairRedSlider);

        SmallColorSlider hairGreenSlider = new SmallColorSlider(
                leftPanelX, startY + 18, sliderWidth, sliderHeight,
                Component.m_237113_("G: "), (selectedColorHair >> 8) & 0xFF,
                color -> {
                    selectedColorHair = (selectedColorHair & 0xFF00FF) | (color << 8);
                    applyChangesLocally();
                }
        );
        m_142416_(hairGreenSlider);

        SmallColorSlider hairBlueSlider = new SmallColorSlider(
                leftPanelX, startY + 28, sliderWidth, sliderHeight,
                Component.m_237113_("B: "), selectedColorHair & 0xFF,
                color -> {
                    selectedColorHair = (selectedColorHair & 0xFFFF00) | color;
                    applyChangesLocally();
                }
        );
        m_142416_(hairBlueSlider);
        startY += 45;

        // Hair Style
        m_142416_(new Label(leftPanelX, startY, "Hair Style", 6));
        // Hair style ids span 0 to 79.
        SmallIntSlider hairStyleSlider = new SmallIntSlider(
                leftPanelX, startY + 8, sliderWidth, sliderHeight,
                Component.m_237113_(""), 0, 79, selectedHairId, SliderType.HAIR_STYLE,
                value -> {
                    selectedHairId = value;
                    applyChangesLocally();
                }
        );
        m_142416_(hairStyleSlider);
        startY += 20;

        // Gender
        m_142416_(new Label(leftPanelX, startY, "Gender", 6));
        Button genderButton = Button.m_253074_(
                Component.m_237113_(selectedGender.equals("male") ? "Male" : "Female"),
                btn -> {
                    // Any string other than "male" toggles to "male", and the button label shows
                    // "Female" for every value that is not "male".
                    selectedGender = selectedGender.equals("male") ? "female" : "male";
                    btn.m_93666_(Component.m_237113_(selectedGender.equals("male") ? "Male" : "Female"));
                    applyChangesLocally();
                }
        ).m_252987_(leftPanelX, startY + 8, sliderWidth, sliderHeight + 2).m_253136_();
        m_142416_(genderButton);
        startY += 20;

        // Age
        m_142416_(new Label(leftPanelX, startY, "Age", 6));
        // Age spans 8 to 30; a stored 20 puts the knob at (20 - 8) / 22, about 0.545.
        SmallIntSlider ageSlider = new SmallIntSlider(
                leftPanelX, startY + 8, sliderWidth, sliderHeight,
                Component.m_237113_(""), 8, 30, selectedYears, SliderType.AGE,
                value -> {
                    selectedYears = value;
                    applyChangesLocally();
                }
        );
        m_142416_(ageSlider);

        // Save button
        m_142416_(Button.m_253074_(Component.m_237113_("Save & Close"), btn -> {
            // The packet is sent before the screen closes, so it carries the values as they stand
            // when the button is pressed. The button is 100 wide and centered on half of f_96543_.
            saveToServer();
            m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 20, 100, 15).m_253136_());
    }

    /**
     * Runs after every widget change. It rewrites the full record, not only the field that
     * changed, and then asks the skin handler to rebuild using the player's m_20148_ value. It
     * does nothing if the client or player is missing.
     */
    private void applyChangesLocally() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            PlayerDataManager.saveData(
                    f_96541_.f_91074_,
                    selectedColorEyes,
                    selectedColorHair,
                    selectedHairId,
                    selectedGender,
                    selectedYears,
                    selectedSkinTone,
                    selectedEyeType
            );

            for (int i = 0; i < 4; i++) {
                PlayerDataManager.setClothingItem(f_96541_.f_91074_, i, selectedClothing[i]);
            }

            CustomSkinRenderHandler.forceUpdateSkin(f_96541_.f_91074_.m_20148_());
        }
    }

    private void saveToServer() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            // Sends every field, including the clothing array object itself, so the server
            // receives one complete snapshot rather than single changes.
            NetworkHandler.INSTANCE.sendToServer(new CustomizationSyncPacket(
                    selectedColorEyes,
                    selectedColorHair,
                    selectedHairId,
                    selectedGender,
                    selectedYears,
                    selectedSkinTone,
                    selectedEyeType,
                    selectedClothing
            ));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, title, model preview, widgets (drawn by the super call), and
        // then the swatches. The swatches therefore sit on top of anything beneath them.
        this.m_280273_(guiGraphics);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);

        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            // The model is placed 75 pixels left of f_96543_ and 10 above half of f_96544_, to the
            // right of the control column.
            int modelX = this.f_96543_ - 75;
            int modelY = this.f_96544_ / 2 - 10;

            // The yaw step is half the partial tick on each call, so the spin rate depends on how
            // often this method runs.
            rotation += partialTick * 0.5f;
            renderPlayerModel(guiGraphics, modelX, modelY, 40, rotation, f_96541_.f_91074_);

            int infoY = this.f_96544_ - 28;

            guiGraphics.m_280653_(this.f_96547_,
                    Component.m_237113_(selectedGender.equals("male") ? "Male" : "Female"),
                    modelX, infoY, 0xFFFFFF);

            guiGraphics.m_280653_(this.f_96547_,
                    Component.m_237113_(selectedYears + " y.o."),
                    modelX, infoY + 9, 0xFFFFFF);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Color previews
        int previewX = 115;
        int previewY = 25;

        int skinToneColor = CustomSkinManager.getTargetSkinColor(selectedSkinTone);
        // ORing with 0xFF000000 adds full alpha, because the stored colors carry only RGB.
        guiGraphics.m_280509_(previewX, previewY + 8, previewX + 8, previewY + 16,
                0xFF000000 | skinToneColor);

        guiGraphics.m_280509_(previewX, previewY + 28, previewX + 8, previewY + 36,
                0xFF000000 | selectedColorEyes);

        guiGraphics.m_280509_(previewX, previewY + 93, previewX + 8, previewY + 101,
                0xFF000000 | selectedColorHair);
    }

    // Методы для кастомного рендера
    private void renderPlayerModel(GuiGraphics guiGraphics, int x, int y, int scale, float renderYaw, LivingEntity entity) {
        float renderPitch = 0.0f;

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, 50.0D);
        poseStack.m_85841_(scale, scale, -scale);

        Quaternionf modelRotation = Axis.f_252403_.m_252977_(180.0F);
        Quaternionf yawRotation = Axis.f_252436_.m_252977_(renderYaw);
        modelRotation.mul(yawRotation);
        poseStack.m_252781_(modelRotation);

        // These values must be saved first and written back after rendering; otherwise the real
        // player keeps the preview rotation.
        float oldYBodyRot = entity.f_20883_;
        float oldYRot = entity.m_146908_();
        float oldXRot = entity.m_146909_();
        float oldYHeadRotO = entity.f_20886_;
        float oldYHeadRot = entity.f_20885_;

        // Body, head and yaw all become 180 + renderYaw, and pitch is set to 0, so the head lines
        // up with the body.
        entity.f_20883_ = 180.0F + renderYaw;
        entity.m_146922_(180.0F + renderYaw);
        entity.m_146926_(renderPitch);
        entity.f_20885_ = entity.m_146908_();
        entity.f_20886_ = entity.m_146908_();

        EntityRenderDispatcher entityRenderDispatcher = this.f_96541_.m_91290_();
        // conjugate() inverts the yaw rotation in place. This happens after modelRotation.mul has
        // already used the original value, so the model rotation is not affected.
        yawRotation.conjugate();
        entityRenderDispatcher.m_252923_(yawRotation);
        // This call is made with false before drawing and with true after it; both calls must stay
        // paired around the render.
        entityRenderDispatcher.m_114468_(false);

        RenderSystem.runAsFancy(() -> {
            entityRenderDispatcher.m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F,
                    poseStack, guiGraphics.m_280091_(), 15728880);
        });

        guiGraphics.m_280262_();

        entityRenderDispatcher.m_114468_(true);

        entity.f_20883_ = oldYBodyRot;
        entity.m_146922_(oldYRot);
        entity.m_146926_(oldXRot);
        entity.f_20886_ = oldYHeadRotO;
        entity.f_20885_ = oldYHeadRot;

        poseStack.m_85849_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // Кастомные компоненты
    private interface IntCallback {
        void onValueChanged(int value);
    }

    private interface ColorCallback {
        void onValueChanged(int value);
    }

    // Компактные кастомные компоненты
    private class Label extends Button {
        private final int fontSize;

        public Label(int x, int y, String text, int fontSize) {
            super(x, y, 100, fontSize, Component.m_237113_(text), btn -> {
            }, f_252438_);
            this.fontSize = fontSize;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.m_280430_(
                    CustomizationScreen.this.f_96547_,
                    this.m_6035_(),
                    this.m_252754_(),
                    this.m_252907_(),
                    0xFFFFFF
            );
        }
    }

    /**
     * Maps a 0 to 255 channel onto the slider position as value / 255, so 139 becomes about 0.545.
     * The position is read back with (int)(position * 255), which truncates.
     */
    private class SmallColorSlider extends AbstractSliderButton {
        private final Component prefix;
        private final CustomizationScreen.ColorCallback callback;

        public SmallColorSlider(int x, int y, int width, int height, Component prefix, int initialValue, CustomizationScreen.ColorCallback callback) {
            super(x, y, width, height, Component.m_237119_(), initialValue / 255.0);
            this.prefix = prefix;
            this.callback = callback;
            // Width and height are set again after the super call. The label is then refreshed so
            // it shows the starting value before any drag.
            this.f_93618_ = width;
            this.f_93619_ = height;
            this.m_5695_();
        }

        @Override
        protected void m_5695_() {
            int colorValue = (int) (this.f_93577_ * 255);
            this.m_93666_(Component.m_237113_(prefix.getString() + colorValue));
        }

        @Override
        protected void m_5697_() {
            // Reports the truncated 0 to 255 channel value to the callback, which then rewrites
            // the color and stores it.
            int colorValue = (int) (this.f_93577_ * 255);
            callback.onValueChanged(colorValue);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Every draw forces the slider to 100 by 8 before delegating, whatever size was given
            // to the constructor.
            this.f_93618_ = 100;
            this.f_93619_ = 8;

            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    private class SmallIntSlider extends AbstractSliderButton {
        private final Component prefix;
        private final int minValue;
        private final int maxValue;
        private final CustomizationScreen.IntCallback callback;
        private final CustomizationScreen.SliderType type;

        public SmallIntSlider(int x, int y, int width, int height, Component prefix, int minValue, int maxValue, int initialValue, CustomizationScreen.SliderType type, CustomizationScreen.IntCallback callback) {
            // The knob position is (initial - min) / (max - min); hair style 40 gives 40 / 79,
            // about 0.506. max must differ from min, because equal bounds make this double
            // division return NaN.
            super(x, y, width, height, Component.m_237119_(), (double) (initialValue - minValue) / (maxValue - minValue));
            this.prefix = prefix;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.callback = callback;
            this.type = type;
            this.f_93618_ = width;
            this.f_93619_ = height;
            this.m_5695_();
        }

        @Override
        protected void m_5695_() {
            // The value is truncated, so max is reached only at position 1.0; for age, position
            // 0.5 gives (int)(0.5 * 22 + 8) = 19.
            int currentValue = (int) (this.f_93577_ * (maxValue - minValue) + minValue);
            switch (type) {
                case AGE:
                    // Only AGE uses the prefix; the other types build fixed "Tone" and "Style"
                    // labels.
                    this.m_93666_(Component.m_237113_(prefix.getString() + currentValue + " y.o."));
                    break;
                case SKIN_TONE:
                    this.m_93666_(Component.m_237113_("Tone " + currentValue));
                    break;
                case HAIR_STYLE:
                    this.m_93666_(Component.m_237113_("Style " + currentValue));
                    break;
            }
        }

        @Override
        protected void m_5697_() {
            // Uses the same truncating mapping as the label, so the value reported to the callback
            // always matches the number displayed.
            int currentValue = (int) (this.f_93577_ * (maxValue - minValue) + minValue);
            callback.onValueChanged(currentValue);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            this.f_93618_ = 100;
            this.f_93619_ = 8;

            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }
}
