/*
 * Declares no event handlers, so registering it changes nothing.
 */
package de.pridevan.mutils.challenges.allitems.listeners;

import org.bukkit.event.Listener;

public class CommandListener implements Listener {
}
