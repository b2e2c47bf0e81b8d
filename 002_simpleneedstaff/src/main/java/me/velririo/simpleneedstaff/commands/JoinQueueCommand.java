/*
 * Adds a non-staff player to the help queue and alerts online staff. execute requires a player
 * with "needstaff.helpme" and without "needstaff.helpplayers", not in a staff chat, with only the
 * subcommand as argument. It snapshots the queued names from RequestedPlayersManager, then calls
 * addPlayer. On success it reports the player's 1-based position from config text, messages each
 * online staff member and warns the player when no staff are online. If addPlayer returns false,
 * it reports where the player already stands.
 */
package me.velririo.simpleneedstaff.commands;

import java.util.ArrayList;
import java.util.List;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JoinQueueCommand implements Command {

    /**
     * The same getInstance() managers HelpPlayerCommand uses, so players queued here are the ones
     * helpnext serves.
     */
    private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
    private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
    private Main plugin;
    private String commandSyntax;
    private String commandDescription;
    private String consoleExecutable;
    private String permissionRequired;

    public JoinQueueCommand(Main plugin) {
        this.plugin = plugin;
        // Help text fixed at construction from config prefixes, as in HelpPlayerCommand.
        commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff helpme";
        commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Joins you in the needstaff queue";
        consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
        permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.helpme";
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(!(sender instanceof Player)){
            sender.sendMessage(Utils.chat("&cOnly players can do this!"));
            return true;
        }
        Player player = (Player) sender;
        if(!sender.hasPermission("needstaff.helpme")){
            sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
            return true;
        }
        // Staff are known by "needstaff.helpplayers", the node the staff command requires.
        if(sender.hasPermission("needstaff.helpplayers")){
            sender.sendMessage(Utils.chat("&cStaff cannot join the queue!"));
            return true;
        }

        if(channelManager.getParticipants().containsKey(player)){
            sender.sendMessage(Utils.chat("&cYou are already in a staff chat!"));
            return true;
        }

        if(args.length == 1){
                // Taken before addPlayer, so the sender is absent from it on a first join and
                // present if already queued.
                List<String> playersWhoNeedHelpList = new ArrayList<>();
                for (String key : playerManager.getRequestedPlayers().keySet()
                     ) {
                    playersWhoNeedHelpList.add(playerManager.getRequestedPlayers().get(key).getName());
                }
                // The else branch treats false as the sender already being queued.
                if(playerManager.addPlayer(player)){
                    // Appending puts the sender last: with two names already listed, indexOf gives
                    // 2 and the message shows 3.
                    playersWhoNeedHelpList.add(sender.getName());
                    // "{#}" in PlayerNotificationOnJoinQueue is replaced by that 1-based position.
                    sender.sendMessage(Utils.chat(String.format("%s",plugin.getConfig().getString("PlayerNotificationOnJoinQueue").replace("{#}",""+(playersWhoNeedHelpList.indexOf(sender.getName()) + 1)))));
                    // "{p}" in the staff text is replaced by the joining player's name.
                    String staffNotification = plugin.getConfig().getString("PlayerEnterQueueNotification").replace("{p}",sender.getName());
                    // Counts every online holder of the staff node, even when no notice is sent.
                    int staffCount = 0;
                    for (Player p : plugin.getServer().getOnlinePlayers()
                    ) {
                        // Staff for notifications are the holders of "needstaff.helpplayers" too.
                        if (p.hasPermission("needstaff.helpplayers")) {
                            staffCount++;
                            // An empty PlayerEnterQueueNotification sends no staff message, yet
                            // staff are still counted.
                            if(!staffNotification.equalsIgnoreCase("")){
                                p.sendMessage(Utils.chat(String.format("%s",staffNotification)));
                            }
                        }
                    }
                    // Shown only when nobody online holds "needstaff.helpplayers"; the player stays
                    // queued either way.
                    if(staffCount == 0){
                        sender.sendMessage(Utils.chat(String.format("%s",plugin.getConfig().getString("PlayerNotificationIfNoStaffOnline"))));
                    }
                }else{
                    // The sender's name is in the snapshot here, so a player at index 0 reads
                    // number 1.
                    sender.sendMessage(Utils.chat(String.format("&cYou are already in the queue at number %s",playersWhoNeedHelpList.indexOf(sender.getName()) + 1)));
                }
        }else{
            // Any argument beyond the subcommand word lands here.
            sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff helpme"));
            return true;
        }
        return true;
    }

    @Override
    public String[] helpEntry() {
        // Four lines: syntax, description, console flag and permission, the last two with
        // HelpEntryItem read now.
        String[] entry = {commandSyntax,commandDescription,plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable,
        plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
        return entry;
    }
}
