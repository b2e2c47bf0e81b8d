/*
 * Puts a non-staff player into the help queue held by RequestedPlayersManager, counts the call in
 * StaffStatsManager, tells the player their place, and alerts online staff. The checks run in
 * order: the sender is a player, has "needstaff.helpme", is not staff, and is not in a staff chat.
 * Messages come from config, with "{#}" replaced by the queue position and "{p}" by the player's
 * name.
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

public class JoinQueueCommand implements Command {
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	private Main plugin;
	private String commandSyntax, commandDescription, consoleExecutable, permissionRequired;
	public JoinQueueCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff helpme";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Joins you in the needstaff queue";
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
		
		// Staff are known by "needstaff.helpplayers", the permission HelpPlayerCommand checks.
		if (sender.hasPermission("needstaff.helpplayers")) {
			sender.sendMessage(Utils.chat("&cStaff cannot join the queue!"));
			return true;
		}
		
		// A player already chatting with staff is refused, so they cannot wait in the queue at the
		// same time.
		if (this.channelManager.getParticipants().containsKey(sender)) {
			sender.sendMessage(Utils.chat("&cYou are already in a staff chat!"));
			return true;
		}
		if (args.length == 1) {
			// The names are taken before the sender is added, so the sender's position comes from
			// this snapshot.
			List<String> playersWhoNeedHelpList = new ArrayList<String>();
			for (String key : this.playerManager.getRequestedPlayers().keySet()) {
				playersWhoNeedHelpList.add(this.playerManager.getRequestedPlayers().get(key).getName());
			}
			// A false result from addPlayer is treated as already queued, and then no call is
			// counted.
			if (this.playerManager.addPlayer((Player) sender)) {
				this.statsManager.addTotalCalls();
				// The position shown assumes the newcomer is last. For example, with two players
				// waiting, the list becomes three names, indexOf gives 2, and "{#}" becomes 3.
				playersWhoNeedHelpList.add(sender.getName());
				sender.sendMessage(Utils.chat(String.format("%s", this.plugin.getConfig().getString("PlayerNotificationOnJoinQueue").replace("{#}", String.valueOf(playersWhoNeedHelpList.indexOf(sender.getName()) + 1)))));
				String staffNotification = this.plugin.getConfig().getString("PlayerEnterQueueNotification").replace("{p}", sender.getName());
				// Counts the online staff who were alerted, so the sender can be told when nobody
				// can answer.
				int staffCount = 0;
				for (Player p : this.plugin.getServer().getOnlinePlayers()) {
					// Staff are counted by "needstaff.helpplayers" even when the notification text
					// is empty, so the no-staff message still depends on who is online.
					if (p.hasPermission("needstaff.helpplayers")) {
						staffCount++;
						if (!staffNotification.equalsIgnoreCase("")) p.sendMessage(Utils.chat(String.format("%s", staffNotification)));
					}
				}
				// The player stays in the queue even when no staff are online, and only gets the
				// config warning.
				if (staffCount == 0) {
					sender.sendMessage(Utils.chat(String.format("%s", this.plugin.getConfig().getString("PlayerNotificationIfNoStaffOnline"))));
				}
				return true;
			}
			// The position comes from the snapshot taken before addPlayer. If the name is not in
			// it, indexOf gives -1 and the number shown is 0.
			sender.sendMessage(Utils.chat(String.format("&cYou are already in the queue at number %s", playersWhoNeedHelpList.indexOf(sender.getName()) + 1 )));
			return true;
		}
		// Any arguments after "helpme" are rejected, and the player is not queued.
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff helpme"));
		return true;
	}
	
	@Override
	public String[] helpEntry() {
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}
}
