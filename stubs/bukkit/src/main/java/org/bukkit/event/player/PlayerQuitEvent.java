// Stand-in for the Bukkit server and API, not the real one: a player is leaving; it is still online while the event runs.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
