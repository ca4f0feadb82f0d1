// Part of the stand-in host: the launcher (the start). It loads the mod found through META-INF/mods.toml as
// Forge would, then plays a world on the stand-in, or runs data generation into a given folder.
package host;

import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Launcher {
    private static boolean loaded;

    /** No argument: play. One argument: generate data into that folder. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        load();
        if (args.length > 0 && !args[0].isBlank()) generateData(Path.of(args[0]));
        else play();
    }

    /** Loads the mod, once per JVM since its registers are static. */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        // The side is fixed to client, so subscribers limited to the dedicated server are never
        // registered here; Forge takes the side from how the game is launched.
        FMLEnvironment.dist = Dist.CLIENT;
        if (Minecraft.m_91087_() == null) new Minecraft();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Path root = Path.of(Launcher.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        String modClass = null;
        List<String> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    String name = node.name.replace('/', '.');
                    if (annotation.desc.equals(Type.getDescriptor(Mod.class))) modClass = name;
                    if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) subscribers.add(name);
                }
            }
        }
        // Only the last @Mod class met in the walk is constructed; Forge builds one per mod
        // declared in mods.toml.
        Class.forName(modClass).getConstructor().newInstance();
        for (String name : subscribers) {
            Class<?> type = Class.forName(name);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers are filtered by side alone, while Forge also skips those whose modid is
            // not the loading mod's.
            if (List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry.key()));
        modBus.post(new RegisterCapabilitiesEvent());
        setup(modBus, new FMLCommonSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().keyMappings));
        setup(modBus, new FMLClientSetupEvent());
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) ->
                modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB.location(), id), tab)));

        System.out.println("Loaded mod " + modClass);
        BuiltInRegistries.f_257033_.entries().keySet().forEach(id -> System.out.println("  item " + id));
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> System.out.println("  tab " + id + ": " + tab.displayItems));
        Minecraft.m_91087_().keyMappings.forEach(key -> System.out.println("  key " + key.getName() + " on " + (char) key.getKey()));
    }

    private static void setup(IEventBus modBus, ParallelDispatchEvent event) {
        modBus.post(event);
        event.runWork();
    }

    public static void generateData(Path folder) throws Exception {
        DataGenerator generator = new DataGenerator(folder);
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(), true));
        generator.run();
        System.out.println("Data generated into " + folder.toAbsolutePath());
    }

    /**
     * A new player joins a new world and some ticks run; then it clicks the screen that opened (the middle of
     * the top slider, the far right of the next, the button at the gender row, the one at the bottom) and
     * presses E. What the client shows is written to PNGs on the way.
     */
    private static void play() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = new MinecraftServer(new World());
        ServerPlayer player = server.getPlayerList().join(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev", true);
        System.out.println(player.m_7755_().getString() + " joined the world as " + player.m_20148_());
        for (int i = 0; i < 3; i++) mc.tick();
        screenshot(mc, "first-join.png");
        mc.click(60, 36);
        mc.click(109, 56);
        mc.click(60, 187);
        mc.tick();
        screenshot(mc, "customized.png");
        mc.click(213, 227);
        mc.pressKey(InputConstants.KEY_E);
        mc.tick();
        screenshot(mc, "inventory.png");
        server.stop();
    }

    private static void screenshot(Minecraft mc, String name) throws Exception {
        Path file = mc.screenshot(Files.createDirectories(Path.of("target")).resolve(name));
        System.out.println((mc.screen == null ? "No screen" : mc.screen.getClass().getSimpleName()) + " written to " + file.toAbsolutePath());
    }
}
