// Stand-in for the Bukkit API.
package org.bukkit.command;

public class Command {

    protected final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }
}
