// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { BLOCK_NOTE_BLOCK_BELL, ENTITY_PLAYER_LEVELUP }
