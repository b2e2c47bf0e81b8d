// Stand-in for the Bukkit server and API, not the real one: a command the server knows.
package org.bukkit.command;

public abstract class Command {
}
