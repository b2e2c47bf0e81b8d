/*
 * Routes /needstaff subcommands. The constructor builds a table from name to handler and gives the
 * help handler the same table so it can list commands. It then registers itself as the command's
 * executor, and onCommand picks a handler by the first argument.
 */
package me.velririo.simpleneedstaff.managers;

import java.util.HashMap;
import java.util.Map;

import me.velririo.simpleneedstaff.commands.Command;
import me.velririo.simpleneedstaff.commands.DisplayQueueCommand;
import me.velririo.simpleneedstaff.commands.EndChatCommand;
import me.velririo.simpleneedstaff.commands.HelpCommand;
import me.velririo.simpleneedstaff.commands.HelpPlayerCommand;
import me.velririo.simpleneedstaff.commands.JoinQueueCommand;
import me.velririo.simpleneedstaff.commands.LeaveQueueCommand;
import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandManager implements CommandExecutor{
	/**
	 * Keys are lower-case subcommand names, and each handler is built with the plugin.
	 */
	private Map<String, Command> commandMap = new HashMap<String, Command>();
	
	public CommandManager(Main plugin) {
		commandMap.put("queue", new DisplayQueueCommand(plugin));
		commandMap.put("helpme", new JoinQueueCommand(plugin));
		commandMap.put("cancel", new LeaveQueueCommand(plugin));
		commandMap.put("end", new EndChatCommand(plugin));
		commandMap.put("helpnext", new HelpPlayerCommand(plugin));
		commandMap.put("help", new HelpCommand(plugin));
		
		((HelpCommand) commandMap.get("help")).giveCommandMap(commandMap);
		
		// Registration comes last, once the table and help handler are ready.
		plugin.getCommand("needstaff").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String alias, String[] args) {
		String command;
		// A bare /needstaff shows the banner rather than an error.
		if (args.length == 0) {
			defaultOutput(sender);
			return true;
		} else{
			for (String s : commandMap.keySet()){
				command = s;
				// Matching ignores case, so "HelpMe" reaches the helpme handler. The handler gets
				// the full argument array with the subcommand still at index 0, and its result is
				// returned as is.
				if (args[0].equalsIgnoreCase(command)) return commandMap.get(command).execute(sender, args);
			}
		}
		sender.sendMessage(Utils.chat("&cThat is not a valid command! Type &e/needstaff &cor &e/ns &cto see your available commands"));
		// Returning true keeps Bukkit from also printing the command's usage text.
		return true;
	}
	
	public void defaultOutput(CommandSender sender) {
		sender.sendMessage(Utils.chat("&e-=NeedStaff by Kestrelmoor v1.0.0=-"));
		sender.sendMessage(Utils.chat("&aType &2/help &afor command info"));
	}
}
