// Stand-in for the host (Minecraft 1.20.1 / Forge 47), which cannot be had here: only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: its local player in a client level, connected to the integrated server. */
public class Minecraft {
    private static final int SCALE = 3;
    private static Minecraft instance;
    public Player f_91074_;
    public ClientLevel f_91073_;
    public Screen screen;
    public final Font font = new Font();
    public final int width = 427;
    public final int height = 240;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, InputConstants.KEY_E, "key.categories.inventory");
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /** True while the server ticks or a queued task runs: work given to {@link #execute} then waits. */
    private boolean queueing;
    private MinecraftServer server;
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
        keyMappings.add(keyInventory);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** At once on the client's own thread; from the server's side or inside a task, before the next tick or frame. */
    public void execute(Runnable task) {
        // The choice depends on the queueing flag, not on the thread. The game's client runs a
        // task at once only when it is on its own thread and not inside a running task, and queues
        // it otherwise.
        if (queueing) tasks.add(task);
        else task.run();
    }

    private void runTasks() {
        queueing = true;
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        queueing = false;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** The local player joins: a client level holding every player on the server. */
    public void connect(MinecraftServer server, UUID uuid, String name) {
        this.server = server;
        f_91073_ = new ClientLevel();
        connection = new ClientPacketListener();
        f_91074_ = new Player(f_91073_, uuid, name);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) addPlayer(player.m_20148_(), player.m_7755_().getString());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public void addPlayer(UUID uuid, String name) {
        if (f_91073_ == null) return;
        connection.add(uuid);
        f_91073_.players.add(uuid.equals(f_91074_.m_20148_()) ? f_91074_ : new Player(f_91073_, uuid, name));
    }

    public void removePlayer(UUID uuid) {
        if (f_91073_ == null) return;
        connection.remove(uuid);
        f_91073_.players.removeIf(p -> p.m_20148_().equals(uuid));
    }

    /** After death the client gets a new local player. */
    public void respawn() {
        f_91073_.players.remove(f_91074_);
        f_91074_ = new Player(f_91073_, f_91074_.m_20148_(), f_91074_.m_7755_().getString());
        f_91073_.players.add(f_91074_);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
    }

    public void disconnect() {
        if (f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        ServerPlayer player = serverPlayer();
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
        screen = null;
        if (player != null) server.getPlayerList().leave(player);
        server = null;
    }

    /** The local player as the server knows it. */
    public ServerPlayer serverPlayer() {
        return server == null || f_91074_ == null ? null : server.getPlayerList().getPlayer(f_91074_.m_20148_());
    }

    /** One tick of the integrated server, then one of the client. */
    public void tick() {
        // The integrated server is ticked here, on the caller's thread, before the client's tick.
        // In the game, the integrated server runs its ticks on a thread of its own.
        queueing = true;
        if (server != null) server.tick();
        runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (keyInventory.consumeClick()) {
            if (f_91074_ != null) setScreen(new InventoryScreen(f_91074_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press reaches the key mappings while no screen is open. */
    public void pressKey(int key) {
        if (screen != null) return;
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) mapping.click();
        }
    }

    public void click(double x, double y) {
        if (screen != null) screen.mouseClicked(x, y);
    }

    public BufferedImage render() {
        runTasks();
        BufferedImage image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image, SCALE);
        // No world is drawn, only a flat green fill behind any screen.
        graphics.m_280509_(0, 0, width, height, 0xFF5B8731);
        if (screen != null) screen.m_88315_(graphics, -1, -1, 1.0f);
        return image;
    }

    public Path screenshot(Path file) throws IOException {
        ImageIO.write(render(), "png", file.toFile());
        return file;
    }
}
