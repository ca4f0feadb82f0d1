/*
 * Runs the launcher's data generation into a temporary folder and expects exactly four files: one
 * item model per clothing item, each with a generated parent and pointing at that item's own
 * texture.
 */
package dev.customize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launcher;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Data generation writes one item model per clothing item. */
class DataGenerationTest {
    @Test
    void writesTheFourClothingModels(@TempDir Path folder) throws Exception {
        // Loads the mod first, so its data generation listeners are registered before the event is
        // posted.
        Host.mc();
        Launcher.generateData(folder);
        try (Stream<Path> files = Files.walk(folder)) {
            assertEquals(List.of("christmas_jacket.json", "savage_1.json", "savage_2.json", "xmas_hat.json"),
                    files.filter(Files::isRegularFile).map(f -> f.getFileName().toString()).sorted().toList());
        }
        for (String name : List.of("xmas_hat", "christmas_jacket", "savage_1", "savage_2")) {
            String model = Files.readString(folder.resolve("assets/customize/models/item/" + name + ".json"));
            assertEquals("{\n  \"parent\": \"minecraft:item/generated\",\n  \"textures\": {\n    \"layer0\": \"customize:item/" + name + "\"\n  }\n}\n", model);
        }
    }
}
