/*
 * Tests the plugin end to end: it starts ConsoleServer on the compiled classes, feeds it console
 * lines and reads everything printed to System.out. Each test begins with no data.txt, an empty
 * QuitListener map and a fresh server, and ends with stop, which runs onDisable. Player output
 * arrives as "[NAME] message" lines, so assertions match substrings or regular expressions.
 * Several tests read or set the plugin's RandomItem directly to choose the target and the
 * remaining items.
 */
package de.pridevan.mutils;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import de.pridevan.mutils.challenges.allitems.listeners.QuitListener;
import de.pridevan.mutils.challenges.allitems.utils.RandomItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ConsoleServer;
import org.bukkit.Material;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plugin through the stand-in server, in target/run. */
class MUtilsTest {

    /**
     * Must equal the plugin's getPrefix(), since the reply to /saveinv is checked as this prefix
     * followed by its text.
     */
    private static final String PREFIX = "§8| §f§lMUtils §8» §7";
    /**
     * Holds one material name per line: the items not yet registered, including the current
     * target, as the shutdown test reads them back.
     */
    private static final Path DATA = Path.of("data.txt");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // Without the file, start builds the full item list rather than resuming a saved one.
        Files.deleteIfExists(DATA);
        // The map is static, so without this, data from an earlier test's quit would carry into
        // this one.
        QuitListener.inventoryDataHashMap.clear();
        // Redirected before start so that startup messages such as "Plugin gestartet!" land in
        // out, which the first test reads without calling run.
        System.setOut(new PrintStream(out, true));
        ConsoleServer.start(new File("../classes"));
    }

    @AfterEach
    void stop() {
        ConsoleServer.stop();
    }

    /** Runs console lines and 20 ticks; returns what was printed. */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) ConsoleServer.handle(line);
        // One second's worth of ticks, the same rate that ConsoleServer.main uses.
        for (int tick = 0; tick < 20; tick++) Bukkit.getScheduler().tick();
        return out.toString();
    }

    private static void has(String output, String... parts) {
        for (String part : parts) assertTrue(output.contains(part), part);
    }

    private static RandomItem items() {
        return MUtils.getInstance().getRandomItem();
    }

    /** Makes material the target, held by Alex with Bea online. */
    private String register(Material material) {
        // Removing the material first keeps it from counting as still missing once it becomes the
        // target.
        items().remainingItems.remove(material);
        items().material = material;
        return run("join Alex", "join Bea", "give Alex " + material);
    }

    private static List<Material> allItems() {
        List<Material> all = new ArrayList<>(items().remainingItems);
        assertFalse(all.contains(items().material));
        all.add(items().material);
        // A null comparator sorts in enum order, so the full list is STONE, DIRT, OAK_LOG,
        // DIAMOND, ACACIA_BOAT: every item material except LEGACY_STONE.
        all.sort(null);
        return all;
    }

    @Test
    void startBuildsItemListAndDrawsTarget() {
        has(out.toString(), PREFIX + "Plugin gestartet!");
        assertEquals(List.of(STONE, DIRT, OAK_LOG, DIAMOND, ACACIA_BOAT), allItems());
    }

    @Test
    void shutdownSavesUndrawnItemsAndStartResumes() throws Exception {
        ConsoleServer.stop();
        assertEquals(allItems(), Files.readAllLines(DATA).stream().map(Material::valueOf).sorted().toList());
        Files.writeString(DATA, "DIRT\nOAK_LOG");
        ConsoleServer.start(new File("../classes"));
        assertEquals(List.of(DIRT, OAK_LOG), allItems());

        // A finished challenge leaves no item: no target, and the start still finishes.
        Files.writeString(DATA, "");
        out.reset();
        ConsoleServer.start(new File("../classes"));
        assertNull(items().material);
        has(out.toString(), "Plugin gestartet!");
    }

    @Test
    void heldTargetIsRegisteredForEveryPlayerWithItsIcon() {
        String output = register(ACACIA_BOAT);
        // The count is read after the run, when a new target has already been drawn, so it is the
        // remaining items plus that new target.
        String message = PREFIX + "Das folgende Item wurde registriert: §f\uE002 §e Acacia Boat.§8(§7Es fehlen noch §f§l" + (items().remainingItems.size() + 1);
        has(output, "[Alex] " + message, "[Bea] " + message, "[Bea] sound BLOCK_NOTE_BLOCK_BELL");
        assertNotEquals(ACACIA_BOAT, items().material);
        // DIRT has no icon, so getIcon gives an empty string and only the spaces remain between
        // the colour codes.
        has(register(DIRT), "registriert: §f §e Dirt.");
    }

    @Test
    void skipItemNeedsPermission() {
        Material target = items().material;
        assertFalse(run("join Alex", "join Bea", "Bea /skipitem").contains("geskippt"));
        assertEquals(target, items().material);
        has(run("op Bea", "Bea /skipitem"), "[Alex] " + PREFIX + "Das folgende Item wurde geskippt: ", "[Bea] " + PREFIX + "Das", items().getItemName(target) + ".  §8(");
        assertNotEquals(target, items().material);
    }

    @Test
    void consoleLoadInventoryIsRefusedWithUsage() {
        assertEquals(List.of("§c!ERROR!", "/loadinv"), run("/loadinv").lines().toList());
    }

    @Test
    void joinIsBroadcastAndRejoinRestoresInventory() {
        has(run("join Alex"), "[Alex] " + PREFIX + "§7MUtils by ExampleDev");
        // Rejoining creates a new Player with an empty inventory, so the OAK_LOG in slot 0 must be
        // restored by the plugin.
        has(run("give Alex OAK_LOG 3", "quit Alex", "join Alex", "inv Alex"), "\n0: OAK_LOG x3\n");
    }

    @Test
    void registeringLastItemEndsChallenge() {
        items().remainingItems.clear();
        has(register(DIRT), "[Bea] " + PREFIX + "Ihr habt die Challenge erfolgreich geschaft", "[Bea] sound ENTITY_PLAYER_LEVELUP", "[Alex] game mode SPECTATOR", "[Bea] game mode SPECTATOR");
        // Once the challenge has ended, even an op gets only the usage text, meaning the executor
        // returned false.
        assertEquals(List.of("[Bea] /skipitem"), run("op Bea", "Bea /skipitem").lines().toList());
    }

    @Test
    void registerListenerFindsListenersOfPackage() {
        MUtils.getInstance().registerListener("de.pridevan.mutils.challenges.allitems.listeners");
        // Registering the package a second time adds its handlers again, so the greeting is
        // printed twice.
        assertEquals(2, run("join Alex").lines().filter((PREFIX + "§7MUtils by ExampleDev")::equals).count());
    }

    @Test
    void savedInventoryIsLoadedBack() {
        has(run("join Alex", "give Alex STONE 2", "give Alex DIRT 5", "Alex /saveinv"), "[Alex] " + PREFIX + "Inventar gespeichert!");
        String output = run("give Alex DIAMOND", "Alex /loadinv", "inv Alex");
        has(output, "\n0: STONE x2\n1: DIRT x5\n");
        assertFalse(output.contains(": DIAMOND"));
        has(run("join Bea", "Bea /loadinv"), "[Bea] " + PREFIX + "§c/saveinv");
    }

    @Test
    void bossBarShowsCurrentTarget() {
        // (?s) lets .* span lines, and .? accepts an empty icon or a single glyph.
        String bar = "(?s).*\\[Alex] boss bar: §7Aktuelles Item: §f.? §e";
        assertTrue(run("join Alex").matches(bar + items().getItemName(items().material) + "\n"));
        assertTrue(run("op Alex", "Alex /skipitem").matches(bar + items().getItemName(items().material) + "\n.*"));
    }
}
