/*
 * Handles the clearstats subcommand, which clears one online staff member's stats or, after a
 * second confirming command, every stat held by the shared StaffStatsManager. The permission is
 * checked before any argument is read, and args[0] is the subcommand word itself. The help text is
 * built from config prefixes in the constructor, and helpEntry returns it as four lines.
 */
package me.velririo.simpleneedstaff.commands;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.StaffStatsManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearStaffStatsCommand implements Command{
	private Main plugin;
	private StaffStatsManager manager = StaffStatsManager.getInstance();
	private String commandSyntax, commandDescription, consoleExecutable, permissionRequired;
	/**
	 * The syntax, description and special values are read from config once, here, while helpEntry
	 * reads "HelpEntryItem" again on each call.
	 */
	public ClearStaffStatsCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff clearstats <staff name | ~all>";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Clears the stats of one or all people in the staff stats files";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.clearstats";
	}
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission("needstaff.clearstats")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		
		// A length of 1 means only "clearstats" was typed, with no target after it.
		if (args.length == 1) {
			sender.sendMessage(Utils.chat("&cYou must specify who's stats you want to clear, or clear all with '~all'"));
			return true;
		}
		
		if (args.length == 2) {
			if (args[1].equalsIgnoreCase("~all")) {
				// "~all" on its own only prints the confirmation prompt, so a single command can
				// never wipe every stat.
				sender.sendMessage(Utils.chat("&4&lAre you sure you want to clear ALL the staff stats? &c&l/needstaff clearstats ~all yesimsurethanks"));
				return true;
			} 
			// Only online players can be looked up, by their whole name, so an offline staff
			// member's stats cannot be cleared one by one.
			if (plugin.getServer().getPlayerExact(args[1]) == null) {
				sender.sendMessage(Utils.chat("&cPlayer not found"));
				return true;
			}
			Player staff = plugin.getServer().getPlayerExact(args[1]);
			// Only the named player's entries are cleared, and the global call counts are left
			// alone.
			manager.clearStaffStats(staff);
			sender.sendMessage(Utils.chat(String.format("&aCleared %s's stats", staff.getName())));
			return true;
		}
		// Every stat is cleared only for "~all" followed by the confirmation word.
		if (args.length == 3 && args[1].equalsIgnoreCase("~all") && args[2].equalsIgnoreCase("yesimsurethanks")) {
			manager.clearAllStats();
			sender.sendMessage(Utils.chat("&aCleared all stats"));
			return true;
		}
		// Any other shape ends here. For example, "clearstats ~all yes" has three arguments but
		// the wrong confirmation word, and "clearstats a b c" has four.
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff clearstats <staff name | ~all>"));
		return true;
	}
	
	@Override
	public String[] helpEntry() {
		// The order of the four lines matters: syntax, description, console flag, then permission.
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}
}
