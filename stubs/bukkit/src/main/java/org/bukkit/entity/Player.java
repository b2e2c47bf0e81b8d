// Stand-in for the Bukkit server and API, not the real one: an online player, holding the permission nodes it joined with and keeping every message it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final Set<String> permissions;
	private final boolean playedBefore;

	public Player(String name, UUID uuid, boolean playedBefore, String... permissions) {
		super(name, uuid);
		this.playedBefore = playedBefore;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public boolean hasPermission(String node) {
		// Only the joined nodes count; Bukkit also applies permission defaults.
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		Server.print(getName(), messages, message);
	}
}
