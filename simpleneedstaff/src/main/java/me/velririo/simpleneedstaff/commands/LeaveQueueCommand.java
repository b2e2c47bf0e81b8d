/*
 * Handles the cancel subcommand, which takes the sender out of the help queue. Console senders and
 * players without needstaff.helpme are refused first. The removal itself is done by
 * RequestedPlayersManager, and its yes/no answer picks the reply. The four help strings are built
 * once from config prefixes when the command is constructed. helpEntry re-reads HelpEntryItem on
 * each call.
 */
package me.velririo.simpleneedstaff.commands;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Removes the sender from the help queue.
 */
public class LeaveQueueCommand implements Command {
	/**
	 * Fetched once per command object, so removePlayer works on whatever queue that manager
	 * instance holds.
	 */
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private Main plugin;
	private String commandSyntax, commandDescription, consoleExecutable, permissionRequired;
	public LeaveQueueCommand(Main plugin) {
		this.plugin = plugin;
		// The prefixes are read only here, so a later config change does not reach these fields; a
		// missing key returns null and concatenation writes the word null before the suffix.
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff cancel";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Removes you from the needstaff queue";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.helpme";
	}
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat("&cOnly players can do this!"));
			return true;
		}
		if (!sender.hasPermission("needstaff.helpme")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		// args still holds the subcommand word, so /ns cancel arrives as one element; any extra
		// word falls through to the syntax message.
		if (args.length == 1) {
			// The cast holds because non-players returned above; removePlayer answers false when
			// the player was not queued, as a second cancel shows.
			if (this.playerManager.removePlayer((Player) sender)) {
				sender.sendMessage(Utils.chat("&aYou have left the queue"));
			} else {
				sender.sendMessage(Utils.chat("&cYou are not in the queue!"));
			}
			return true;
		}
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff cancel"));
		// Every path returns true, so the server never treats this command as misused.
		return true;
	}
	
	@Override
	public String[] helpEntry() {
		// Four lines in display order: syntax, description, console flag, permission.
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}
}
