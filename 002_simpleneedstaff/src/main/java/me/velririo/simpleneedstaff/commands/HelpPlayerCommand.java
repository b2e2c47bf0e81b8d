/*
 * Lets a staff player take the next queued player into a private staff chat. execute turns away
 * senders that are not players, lack "needstaff.helpplayers" or already sit in a chat. It then
 * lists the names in RequestedPlayersManager's requested map and takes the first. It opens a chat
 * through NeedStaffChannelManager, takes that player out of the queue and messages both sides.
 * helpEntry supplies four help lines built from config prefixes.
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

public class HelpPlayerCommand implements Command {

    /**
     * Both managers come from getInstance(), as in JoinQueueCommand, so the queue this command
     * drains is the one that command fills.
     */
    private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
    private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
    private Main plugin;
    private String commandSyntax;
    private String commandDescription;
    private String consoleExecutable;
    private String permissionRequired;

    public HelpPlayerCommand(Main plugin) {
        this.plugin = plugin;
        // Built once at construction, so with HelpSyntax set to "&6" this holds "&6/needstaff
        // helpnext".
        commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff helpnext";
        commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Chat with the next person in queue";
        consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
        // helpEntry later prefixes this with HelpEntryItem and "&7Permission: ".
        permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.helpplayers";
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(!(sender instanceof Player)){
            sender.sendMessage(Utils.chat("&cOnly players can do this!"));
            return true;
        }
        Player player = (Player) sender;
        if(!sender.hasPermission("needstaff.helpplayers")){
            sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
            return true;
        }
        // Keeps a staff member from opening a second chat while one is open.
        if(channelManager.getParticipants().containsKey(player)){
            sender.sendMessage(Utils.chat("&cYou are already in a staff chat!"));
            return true;
        }
        // args still holds the subcommand word, so ["helpnext"] passes and any extra argument
        // falls to the syntax message.
        if(args.length == 1){
                List<String> playersWhoNeedHelpList = new ArrayList<>();
                // Names are gathered in the map's key iteration order; index 0 is the player who
                // gets served.
                for (String key : playerManager.getRequestedPlayers().keySet()
                ) {
                    playersWhoNeedHelpList.add(playerManager.getRequestedPlayers().get(key).getName());
                }
                if(playersWhoNeedHelpList.size() == 0){
                    sender.sendMessage(Utils.chat("&cThe queue is currently empty"));
                    return true;
                }else{
                    // Each use of the name resolves the player again through
                    // getServer().getPlayer.
                    channelManager.newChat(player,plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)));
                    // Leaving the queue here means the next helpnext picks someone else.
                    playerManager.removePlayer(plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)));
                    plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)).sendMessage(Utils.chat(String.format(
                            "&eYou are now chatting with staff member &6%s",sender.getName()
                    )));
                    sender.sendMessage(Utils.chat(String.format(
                            "&eYou are now chatting with player &6%s",plugin.getServer().getPlayer(playersWhoNeedHelpList.get(0)).getName()
                    )));
                }

        }else{
            sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff helpnext"));
            return true;
        }
        return true;
    }

    @Override
    public String[] helpEntry() {
        // Syntax, description, console flag and permission; the last two read HelpEntryItem at
        // call time.
        String[] entry = {commandSyntax,commandDescription,plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable,
                plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
        return entry;
    }
}
