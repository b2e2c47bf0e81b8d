// Stand-in for the Bukkit server and API, not the real one: a player known by name and UUID, online or not.
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {
	private final String name;
	private final UUID uuid;

	public OfflinePlayer(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}
}
