/*
 * Each time this task runs, it counts the pending help requests held by the shared request manager
 * and, if there is at least one, sends every online player with the help permission a configured
 * message showing that count.
 */
package me.velririo.simpleneedstaff.tasks;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RegularStaffNotifier extends BukkitRunnable {
    /**
     * Shared singleton, so the count includes requests added elsewhere in the plugin.
     */
    private RequestedPlayersManager manager = RequestedPlayersManager.getInstance();
    private Main plugin;
    public RegularStaffNotifier(Main plugin){
        this.plugin = plugin;
    }
    @Override
    public void run() {
        int needHelpCount = manager.getRequestedPlayers().size();
        // With zero requests, no message is sent.
        if(needHelpCount > 0){
            for(Player p : plugin.getServer().getOnlinePlayers()){
                if(p.hasPermission("needstaff.helpplayers")){
                    // {#} becomes the count, so with 3 requests "{#} need help" reads "3 need
                    // help" before Utils.chat processes it.
                    p.sendMessage(Utils.chat(plugin.getConfig().getString("StaffRegularNotificationWhenPeopleNeedHelp").replace("{#}", needHelpCount + "")));
                }
            }
        }
    }
}
