/*
 * Shows paged help for the subcommands. giveCommandMap must be called once the command map is
 * complete. It collects each command's helpEntry lines, flattens them and splits them into pages
 * of HelpLinesPerPage. execute then prints a chosen page under HelpTitle with a page counter.
 * Until giveCommandMap is called, helpCommandList is empty and execute only reports that there are
 * no commands.
 */
package me.velririo.simpleneedstaff.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;

public class HelpCommand implements Command{

	private Main plugin;
	
	/**
	 * Starts empty so execute has a defined answer before giveCommandMap runs; keys are zero-based
	 * page indexes.
	 */
	private Map<Integer, ArrayList<String>> helpCommandList = new HashMap<Integer, ArrayList<String>>();
	
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	public HelpCommand(Main plugin) {
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff help <page>";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Displays all the commands + info";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "None";
	}
	
	public void giveCommandMap(Map<String, Command> commandMap) {
		List<String[]> helpEntries = new ArrayList<>();
		// Entries follow the map's key iteration order, and the help text is a snapshot, so a
		// command added to the map later is not shown until this is called again.
		for(String key : commandMap.keySet()) {
			helpEntries.add(commandMap.get(key).helpEntry());
		}
		List<String> helpLines = new ArrayList<>();
		// Lines are flattened into one list, so pagesCreator sees no boundaries between commands.
		for(String[] commandHelp : helpEntries) {
			for(String entry : commandHelp) {
				helpLines.add(entry);
			}
		}
		helpCommandList = Utils.pagesCreator(plugin.getConfig().getInt("HelpLinesPerPage"), helpLines);
	}

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if(helpCommandList.size() == 0) {
			sender.sendMessage(Utils.chat("&cThere are no commands??"));
			return true;
		}
		if(args.length == 1) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("HelpTitle")));
			for(String line : helpCommandList.get(0)) {
				sender.sendMessage(Utils.chat(line));
			}
			sender.sendMessage(Utils.chat(String.format("&8Page [&a1&8/&a%s&8]", helpCommandList.size())));
		}else if(args.length == 2) {
			try {
				Integer.parseInt(args[1]);
			}catch(NumberFormatException nfe) {
				sender.sendMessage(Utils.chat("&cThe page number has to be numeric!"));
				return true;
			}
			// Parsed again after validation; clamping turns 0 into page 1 and, with two pages, 9
			// into page 2.
			int pageNumber = Integer.parseInt(args[1]);
			if(pageNumber < 1) pageNumber = 1;
			if(pageNumber > helpCommandList.size()) pageNumber = helpCommandList.size();
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("HelpTitle")));
			for(String entry : helpCommandList.get(pageNumber - 1)) {
				sender.sendMessage(Utils.chat(entry));
			}
			sender.sendMessage(Utils.chat(String.format("&8Page [&a%s&8/&a%s&8]", pageNumber, helpCommandList.size())));
		}else {
			sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff help"));
		}
		return true;
		
	}

	@Override
	public String[] helpEntry() {
		String[] entry = {
				commandSyntax,
				commandDescription,
				plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable,
				plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		
		return entry;
	}

}
