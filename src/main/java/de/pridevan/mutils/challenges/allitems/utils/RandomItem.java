/*
 * Tracks the challenge. remainingItems holds the undrawn materials and material holds the current
 * target. The constructor either builds the pool from every non-legacy item material or reloads it
 * from data.txt, and both paths end in randomItem, so a target is drawn at construction.
 * randomItem picks a target and removes it from the pool. registerItem announces the target and
 * draws the next one, and createFile persists the state for the next start.
 */
package de.pridevan.mutils.challenges.allitems.utils;

import de.pridevan.mutils.MUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.apache.commons.text.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RandomItem {

    public final ArrayList<Material> remainingItems = new ArrayList<>();
    /**
     * Relative to the server's working directory; createFile and loadFile open the same name.
     */
    public final File file = new File("data.txt");

    /**
     * The current target; it becomes null once the pool is empty.
     */
    public Material material;
    public int currentItemInt;

    public RandomItem() {
        if (!file.exists()){
            firstStart();
        } else {
            loadFile();
        }
    }

    public void registerItem() {
        // Reads the name and icon before randomItem replaces material; the announced count already
        // excludes this target.
        String itemName = getItemName(material);
        String itemIcon = MUtils.getInstance().getIconRpMapping().getIcon(new ItemStack(material, 1));

        for (Player all : Bukkit.getOnlinePlayers()) {
            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1, 1);
            all.sendMessage(MUtils.getInstance().getPrefix() + "Das folgende Item wurde registriert: §f" + itemIcon + " §e " + itemName + ".§8(§7Es fehlen noch §f§l" + remainingItems.size() + " §7Items§8)");
        }
        randomItem();
        MUtils.getInstance().getBarUtils().updateBar();
    }

    private void firstStart() {
        // Keeps only materials that are items and whose names do not start with LEGACY.
        for (Material material : Material.values())
            if (material.isItem() && filterLegacy(material.name())) remainingItems.add(material);

        randomItem();
    }

    public void randomItem() {
        // An empty list means every item is done: all players become spectators and material
        // becomes null.
        if (remainingItems.isEmpty()){
            for (Player all : Bukkit.getOnlinePlayers()) {
                all.sendMessage(MUtils.getInstance().getPrefix() + "Ihr habt die Challenge erfolgreich geschaft");
                all.playSound(all.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                all.setGameMode(GameMode.SPECTATOR);
            }
            this.material = null;
        } else {
            Random random = new Random();
            // nextInt(size) returns 0 to size-1; with 3 left, one of indices 0, 1 or 2 is chosen.
            Material material = remainingItems.get(random.nextInt(remainingItems.size()));
            // remove(Object) deletes only the first equal entry.
            remainingItems.remove(material);

            this.material = material;
        }
    }

    public void createFile() throws IOException {
        // Overwrites data.txt with the target, then the undrawn names, one per line, e.g. DIAMOND
        // and [STONE, DIRT] become "DIAMOND\nSTONE\nDIRT".
        FileWriter writer = new FileWriter("data.txt");
        // No target line is written after completion, so the file holds only the pool, which is
        // then empty.
        if (material != null)
            writer.write(material.name() + "\n");

        int size = remainingItems.size();
        for (int i = 0; i < size; i++) {
            String itemName = remainingItems.get(i).name();

            writer.write(itemName);
            // No newline follows the last name, so the file has no trailing empty line.
            if (i < size - 1)
                writer.write("\n");
        }
        writer.close();
    }

    public void loadFile() {
        // An unreadable path or one that is not a regular file stops the whole process through
        // System.exit(0).
        if (!file.canRead() || !file.isFile()) {
            System.exit(0);
        }

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("data.txt"));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line is added to the pool, including the saved target. The draw that
                // follows is fresh: "DIAMOND\nSTONE\nDIRT" gives the pool [DIAMOND, STONE, DIRT],
                // and any one of them may become the target.
                loadMaterialFromName(line);
            }
            randomItem();
        }catch (IOException ioex){
            ioex.printStackTrace();
        }finally {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                 }catch (IOException ioex){
                    ioex.printStackTrace();
                }
            }
        }
    }

    // Returns false for material names starting with "LEGACY"
    private static boolean filterLegacy(String itemName) {
        // Copies at most the first six characters; shorter names stay padded with '0'.
        // "LEGACY_STONE" yields LEGACY and returns false, while "AIR" yields A,I,R,0,0,0 and
        // returns true.
        char input[] = itemName.toCharArray();
        char result[] = new char[]{'0', '0', '0', '0', '0', '0'};
        char check[] = new char[]{'L', 'E', 'G', 'A', 'C', 'Y'};
        for (int i = 0; i < itemName.length(); i++)
            if (i <= 5) {
                result[i] = input[i];
            }
        return !Arrays.equals(check, result);
    }


    public void loadMaterialFromName(final String readName) {
        // matchMaterial returns null for an unrecognised name, so such a line adds null to the
        // pool.
        Material material = Material.matchMaterial(readName);
        remainingItems.add(material);
    }

    public String getItemName(final Material material) {
        // DIAMOND_SWORD becomes "diamond sword" and then "Diamond Sword".
        return WordUtils.capitalize(material.name().replace("_", " ").toLowerCase());
    }
}
