// Stand-in for the Bukkit server and API, not the real one: marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
