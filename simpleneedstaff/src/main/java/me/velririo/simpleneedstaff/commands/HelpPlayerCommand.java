/*
 * Lets a staff player take the next waiting player from RequestedPlayersManager and open a chat
 * with them through NeedStaffChannelManager. The command counts an answered call, records who was
 * helped in StaffStatsManager, removes the player from the queue, and tells both sides. The sender
 * must be a player with "needstaff.helpplayers" who is not already a chat participant.
 */
package me.velririo.simpleneedstaff.commands;

import java.util.ArrayList;
import java.util.List;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.managers.StaffStatsManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpPlayerCommand implements Command{
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	private Main plugin;
	private String commandSyntax, commandDescription, consoleExecutable, permissionRequired;
	public HelpPlayerCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff helpnext";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Chat with the next person in queue";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.helpplayers";
	}
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat("&cOnly players can do this!"));
			return true;
		}
		if (!sender.hasPermission("needstaff.helpplayers")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		// A staff member already in a chat cannot open a second one.
		if (this.channelManager.getParticipants().containsKey(sender)) {
			sender.sendMessage(Utils.chat("&cYou are already in a staff chat!"));
			return true;
		}
		if (args.length == 1) {
			// Names are gathered in the requested-players map's iteration order, and the first
			// name in that order is treated as next in the queue.
			List<String> playersWhoNeedHelpList = new ArrayList<String>();
			for (String key : this.playerManager.getRequestedPlayers().keySet()) {
				playersWhoNeedHelpList.add(this.playerManager.getRequestedPlayers().get(key).getName());
			}
			if (playersWhoNeedHelpList.size() == 0) {
				sender.sendMessage(Utils.chat("&cThe queue is currently empty"));
				return true;
			}
			// Each step below looks the waiting player up again by name through the server, using
			// the same first entry of the list.
			this.statsManager.addAnsweredCall();
			// The chat is opened before the player is removed from the queue, and both calls use
			// the same looked-up player.
			this.channelManager.newChat((Player) sender, plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)));
			this.statsManager.addPlayerHelped((Player)sender, plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)));
			// Removing the player keeps the next helpnext, or the same queue, from giving this
			// player to a second staff member.
			this.playerManager.removePlayer(plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)));
			// The waiting player is told the staff member's name, and the staff member is told the
			// player's name, so each knows who they are chatting with.
			plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)).sendMessage(Utils.chat(String.format("&eYou are now chatting with staff member &6%s", sender.getName())));
			sender.sendMessage(Utils.chat(String.format("&eYou are now chatting with player &6%s", plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)).getName())));
			return true;
		}
		// Any arguments after "helpnext" are rejected without taking anyone from the queue.
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff helpnext"));
		return true;
	}
	
	@Override
	public String[] helpEntry() {
		// The console flag here is "No", which matches the player-only check at the start of
		// execute.
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}
}
