/*
 * Template subcommand: the constructor joins config colour prefixes with fixed text to build four
 * help strings. execute only checks a permission and then replies with an invalid-syntax message
 * on every path. helpEntry returns those strings as the four lines this command adds to the help
 * pages.
 */
package me.velririo.simpleneedstaff.commands;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;

public class BaseCommand implements Command{
	
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	public BaseCommand(Main plugin) {
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff ex";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "example description";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes/No";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.ex";
	}

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("needstaff.examplepermission")){
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff examplecommand"));
		return true;
		
	}

	@Override
	public String[] helpEntry() {
		// Lines three and four put a fixed grey &7 label in front of the stored values, whose own
		// colour comes from the HelpEntrySpecial prefix.
		String[] entry = {
				commandSyntax,
				commandDescription,
				"&7Executable by console: " + consoleExecutable,
				"&7Permission: " + permissionRequired};
		
		return entry;
	}

}
