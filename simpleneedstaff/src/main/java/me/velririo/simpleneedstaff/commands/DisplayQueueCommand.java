/*
 * Shows the players waiting for help, one page at a time, to a sender holding needstaff.getqueue.
 * execute copies the waiting players' names out of the RequestedPlayersManager map and splits them
 * into pages of MaxPlayersPerPage through Utils.pagesCreator. It then prints a header, the names
 * on the chosen page, the sender's own queue position and a page counter. The colour prefixes are
 * read from the config once, in the constructor, so later config changes reach them only when a
 * new instance is built; helpEntry reads HelpEntryItem again on each call.
 */
package me.velririo.simpleneedstaff.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DisplayQueueCommand implements Command{

	/**
	 * Obtained once through getInstance; the map it returns is read afresh on every execute.
	 */
	private RequestedPlayersManager manager = RequestedPlayersManager.getInstance();
	private Main plugin;
	
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	private String playerPrefix;
	private String queueHeaderPrefix;
	private String queueHeaderSpecialPrefix;
	private String queueFooterPrefix;
	private String queueFooterSpecialPrefix;
	private String pagePrefix;
	private String pageSpecialPrefix;
	
	public DisplayQueueCommand(Main plugin) {
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff queue <page>";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Displays the current needstaff queue";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.getqueue";
		
		playerPrefix = plugin.getConfig().getString("PlayerPrefix");
		queueHeaderPrefix = plugin.getConfig().getString("QueueHeaderPrefix");
		queueHeaderSpecialPrefix = plugin.getConfig().getString("QueueHeaderSpecialPrefix");
		queueFooterPrefix = plugin.getConfig().getString("QueueFooterPrefix");
		queueFooterSpecialPrefix = plugin.getConfig().getString("QueueFooterSpecialPrefix");
		pagePrefix = plugin.getConfig().getString("PagePrefix");
		pageSpecialPrefix = plugin.getConfig().getString("PageSpecialPrefix");
	}

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("needstaff.getqueue")){
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		
		// Names are gathered in the map's key order, the order of joining; the queue position shown
		// below is an index into this list.
		List<String> playersWhoNeedHelpList = new ArrayList<>();
		for(String key : manager.getRequestedPlayers().keySet()) {
			playersWhoNeedHelpList.add(manager.getRequestedPlayers().get(key).getName());
		}
		// Pages are built before the empty check so both non-empty branches can use them; a page
		// is looked up by zero-based key, so page 1 is pages.get(0).
		Map<Integer, ArrayList<String>> pages = Utils.pagesCreator(plugin.getConfig().getInt("MaxPlayersPerPage"), playersWhoNeedHelpList);
		if(playersWhoNeedHelpList.size() == 0) {
			sender.sendMessage(Utils.chat("&cThere are currently no players who need help!"));
			return true;
		}else if(playersWhoNeedHelpList.size() == 1) {
			sender.sendMessage(Utils.chat(String.format("%sThere is %s1 %splayer who currently needs help:", queueHeaderPrefix, queueHeaderSpecialPrefix, queueHeaderPrefix)));
			sender.sendMessage(Utils.chat(String.format("%s%s", playerPrefix, playersWhoNeedHelpList.get(0))));
			if(manager.getRequestedPlayers().containsKey(sender.getName())) {
				sender.sendMessage(Utils.chat(String.format("%sYou are number %s1 %sin queue", queueFooterPrefix, queueFooterSpecialPrefix, queueFooterPrefix)));
			}else {
				sender.sendMessage(Utils.chat(String.format("%sYou are not in queue", queueFooterPrefix)));
			}
			sender.sendMessage(Utils.chat(String.format("%sPage [%s1%s/%s%s%s]", pagePrefix, pageSpecialPrefix, pagePrefix, pageSpecialPrefix, pages.size(), pagePrefix)));
		}else if(playersWhoNeedHelpList.size() >= 2) {
			int pageNumber = 1;
			// Any other argument count, including extra words, falls back to page 1 without an
			// error.
			if(args.length == 2) {
				try {
					// Parsed here only to validate; values beyond int range also throw
					// NumberFormatException and get the same numeric message.
					Integer.parseInt(args[1]);
				}catch(NumberFormatException nfe) {
					sender.sendMessage(Utils.chat("&cThe page number has to be numeric!"));
					return true;
				}
				pageNumber = Integer.parseInt(args[1]);
				// Out-of-range pages are clamped rather than rejected: with three pages, 0 or -4
				// shows page 1 and 7 shows page 3.
				if(pageNumber < 1) pageNumber = 1;
				if(pageNumber > pages.size()) pageNumber = pages.size();
			}
			sender.sendMessage(Utils.chat(String.format("%sThere are %s%s %splayers who currently need help:", queueHeaderPrefix, queueHeaderSpecialPrefix, playersWhoNeedHelpList.size(), queueHeaderPrefix)));
			for(String entry : pages.get(pageNumber - 1)) {
				sender.sendMessage(Utils.chat(String.format("%s%s", playerPrefix, entry)));
			}
			if(manager.getRequestedPlayers().containsKey(sender.getName())) {
				// Membership is tested with the sender's name as a map key, while the position is
				// the index of that name in the list of display names plus one, so the third name
				// reports 3.
				sender.sendMessage(Utils.chat(String.format("%sYou are number %s%s %sin queue", queueFooterPrefix, queueFooterSpecialPrefix, playersWhoNeedHelpList.indexOf(sender.getName()) + 1, queueFooterPrefix)));
			}else {
				sender.sendMessage(Utils.chat(String.format("%sYou are not in queue", queueFooterPrefix)));
			}
			sender.sendMessage(Utils.chat(String.format("%sPage [%s%s%s/%s%s%s]", pagePrefix, pageSpecialPrefix, pageNumber, pagePrefix, pageSpecialPrefix, pages.size(), pagePrefix)));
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
