/*
 * Contract each needstaff subcommand implements: run it and describe it for help.
 */
package me.velririo.simpleneedstaff.commands;

import org.bukkit.command.CommandSender;

public interface Command {
	public boolean execute(CommandSender sender, String[] args);
	public String[] helpEntry();
}
