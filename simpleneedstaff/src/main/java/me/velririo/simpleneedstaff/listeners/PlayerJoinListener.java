package me.velririo.simpleneedstaff.listeners;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.OfflinePlayerManager;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * 
 * A player joins! Their name and UUID are recorded. If the player has the needstaff.helpplayers
 * permission, they get notified of how many requests for help are pending.
 *
 */
public class PlayerJoinListener implements Listener{
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private OfflinePlayerManager offlinePlayerManager = OfflinePlayerManager.getInstance();
	private Main plugin;
	
	public PlayerJoinListener(Main instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		//Checks if this player has never played before. If they haven't, their name and UUID are saved.
		//If they have, it checks if the current name is known to the plugin, if not, their name gets updated.
		Player p = e.getPlayer();
		// First-time players are always recorded. Returning players are only updated when their
		// current name is not on record, for example after a rename.
		if(!p.hasPlayedBefore()){
			offlinePlayerManager.addPlayer(p);
		}else if(!offlinePlayerManager.exists(p.getName())){
			offlinePlayerManager.updatePlayerName(p);
		}
		
		//Checks if the player is a staffmember. If so, the player is notified of currently pending requests or the complete absence of pending requests.
		//The notification is sent after a delay.
		if(p.hasPermission("needstaff.helpplayers")){
			// The text is read now, at join time. The pending count is filled in five seconds
			// later from the live queue, when the task runs.
			final String staffNotification
			=plugin.getConfig().getString("StaffOnlineNotificationWhenPeopleNeedHelp");
			// A delay of 100 ticks is 5 seconds at 20 ticks per second. The player is captured
			// here and may have left before the task runs.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					// An empty configured message turns off both notifications, including the "no
					// one needs help" one.
					if(!staffNotification.equalsIgnoreCase("")){
						if(playerManager.getRequestedPlayers().size() > 0){
							p.sendMessage(Utils.chat(String.format("%s", staffNotification.replace("{#}", playerManager.getRequestedPlayers().size()+""))));
						}else{
							p.sendMessage(Utils.chat(String.format("%s", plugin.getConfig().getString("StaffOnlineNotificationWhenNoOneNeedHelp"))));
						}
					}
				}
			}, 100L);
		}
	}
}
