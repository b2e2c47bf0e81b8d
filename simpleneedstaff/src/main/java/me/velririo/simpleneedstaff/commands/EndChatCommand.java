/*
 * Lets a player leave a private staff chat. execute rejects console senders and anyone lacking
 * both needstaff.helpme and needstaff.helpplayers. With no extra arguments, it looks up the
 * sender's partner in NeedStaffChannelManager's participants map, sends an ended notice to both
 * sides and hands the pair to removeChat.
 */
package me.velririo.simpleneedstaff.commands;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EndChatCommand implements Command{
	
	private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
	private Main plugin;
	
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	public EndChatCommand(Main plugin) {
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff end";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Ends the current staff chat";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.helpme/needstaff.helpplayers";
	}

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		// The player check comes first because removeChat takes the sender cast to Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat("&cOnly players can do this!"));
			return true;
		}
		// Either permission is enough, so both the player asking for help and the staff member
		// helping can end a chat.
		if(!sender.hasPermission("needstaff.helpme") && !sender.hasPermission("needstaff.helpplayers")){
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		// args[0] is the subcommand word, so a length of 1 means nothing followed /needstaff end.
		if(args.length == 1) {
			if(channelManager.getParticipants().containsKey(sender)) {
				// The partner is fetched from the map for each notice and for removeChat, all
				// before removeChat runs.
				sender.sendMessage(Utils.chat(String.format("&eChat with &6%s &ehas ended", channelManager.getParticipants().get(sender).getName())));
				channelManager.getParticipants().get(sender).sendMessage(Utils.chat(String.format("&eChat with &6%s &ehas ended", sender.getName())));
				channelManager.removeChat(channelManager.getParticipants().get(sender), (Player) sender);
			}else {
				sender.sendMessage(Utils.chat("&cYou are not in a chat right now!"));
			}
		}else {
			sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff end"));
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
