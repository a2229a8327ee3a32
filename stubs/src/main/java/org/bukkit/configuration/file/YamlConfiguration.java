// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.*;
import org.yaml.snakeyaml.nodes.*;
import org.yaml.snakeyaml.representer.Representer;

/** Top-level keys of a YAML file; an ItemStack is written as "!item TYPE AMOUNT". */
public class YamlConfiguration {

    private static final Tag ITEM = new Tag("!item");
    private static final Yaml YAML = new Yaml(new Constructor(new LoaderOptions()) {{
        yamlConstructors.put(ITEM, new AbstractConstruct() {
            @Override
            public Object construct(Node node) {
                String[] stack = ((ScalarNode) node).getValue().split(" ");
                return new ItemStack(Material.valueOf(stack[0]), Integer.parseInt(stack[1]));
            }
        });
    }}, new Representer(new DumperOptions()) {{
        representers.put(ItemStack.class, data -> representScalar(ITEM, ((ItemStack) data).getType() + " " + ((ItemStack) data).getAmount()));
    }});

    private Map<String, Object> values = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        Map<String, Object> values = YAML.load(reader);
        if (values != null) configuration.values = values;
        return configuration;
    }

    public List<?> getList(String path) {
        return values.get(path) instanceof List<?> list ? list : null;
    }

    public String getString(String path) {
        return Objects.toString(values.get(path), null);
    }

    /**
     * Paths are flat keys here; Bukkit splits a dotted path into nested sections.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), YAML.dump(values));
    }
}
