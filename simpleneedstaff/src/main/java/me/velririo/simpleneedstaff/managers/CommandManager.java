/*
 * Routes subcommands of the needstaff command. The constructor fills a map from subcommand name to
 * Command object, gives the help command that same map, and registers itself as the executor.
 * onCommand matches the first argument case-insensitively against the keys and delegates the full
 * argument array to the matching Command, returning its result.
 */
package me.velririo.simpleneedstaff.managers;

import java.util.HashMap;
import java.util.Map;

import me.velririo.simpleneedstaff.commands.ClearStaffStatsCommand;
import me.velririo.simpleneedstaff.commands.Command;
import me.velririo.simpleneedstaff.commands.DisplayQueueCommand;
import me.velririo.simpleneedstaff.commands.EndChatCommand;
import me.velririo.simpleneedstaff.commands.GetStaffStatsCommand;
import me.velririo.simpleneedstaff.commands.HelpCommand;
import me.velririo.simpleneedstaff.commands.HelpPlayerCommand;
import me.velririo.simpleneedstaff.commands.JoinQueueCommand;
import me.velririo.simpleneedstaff.commands.LeaveQueueCommand;
import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 
 * Stores all commands and what they call in a map.
 * When the plugin executes this command, the proper command is called from this Map
 * and executed.
 *
 */

public class CommandManager implements CommandExecutor{
	/**
	 * Keys are lower-case. Lookup loops with equalsIgnoreCase instead of get, so "/ns HelpMe"
	 * still reaches the "helpme" entry.
	 */
	private Map<String, Command> commandMap = new HashMap<String, Command>();
	private Main plugin;
	public CommandManager(Main plugin){
		commandMap.put("queue", new DisplayQueueCommand(plugin));
		commandMap.put("helpme", new JoinQueueCommand(plugin));
		commandMap.put("cancel", new LeaveQueueCommand(plugin));
		commandMap.put("end", new EndChatCommand(plugin));
		commandMap.put("helpnext", new HelpPlayerCommand(plugin));
		commandMap.put("help", new HelpCommand(plugin));
		commandMap.put("getstats", new GetStaffStatsCommand(plugin));
		commandMap.put("clearstats", new ClearStaffStatsCommand(plugin));
		((HelpCommand)commandMap.get("help")).giveCommandMap(commandMap);
		// plugin is set before setExecutor, so defaultOutput never runs with a null plugin.
		this.plugin = plugin;
		// The command must be declared in the plugin description, because getCommand returns null
		// otherwise.
		plugin.getCommand("needstaff").setExecutor(this);
	}
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String alias, String[] args) {
		if(args.length == 0){
			defaultOutput(sender);
			return true;
		}
		for(String str : commandMap.keySet()){
			if(args[0].equalsIgnoreCase(str)){
				// args is passed unchanged, so each Command sees its own name at args[0].
				return commandMap.get(str).execute(sender, args);
			}
		}
		// Returning true keeps Bukkit from also printing the command's usage text.
		sender.sendMessage(Utils.chat("&cThat is not a valid command! Type &e/needstaff &cor &e/ns &cto see your available commands"));
		return true;
	}
	
	public void defaultOutput(CommandSender sender){
		sender.sendMessage(Utils.chat(String.format("&e-=NeedStaff by Quillbrook v%s=-", plugin.getDescription().getVersion())));
		sender.sendMessage(Utils.chat("&aType &2/ns help &afor command info"));
	}
}
