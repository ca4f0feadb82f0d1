// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.network.chat;

public class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237119_() {
        return new Component("");
    }

    public Component m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
