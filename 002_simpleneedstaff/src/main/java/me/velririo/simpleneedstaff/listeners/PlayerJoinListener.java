/*
 * On join, tells staff holding needstaff.helpplayers how many players wait in the help queue, or
 * that none do, using two configured messages.
 */
package me.velririo.simpleneedstaff.listeners;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private Main plugin;
	
	public PlayerJoinListener(Main plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// The {#} placeholder becomes the queue size, so with three queued players "{#} need help"
		// turns into "3 need help".
		String staffNotification = plugin.getConfig().getString("StaffOnlineNotificationWhenPeopleNeedHelp").replace("{#}", playerManager.getRequestedPlayers().size() + "");
		// An empty waiting-message setting silences both notices, including the one for an empty
		// queue.
		if (p.hasPermission("needstaff.helpplayers") && !staffNotification.equalsIgnoreCase("")){
			if (playerManager.getRequestedPlayers().size() > 0){
				p.sendMessage(Utils.chat(String.format("%s", staffNotification)));
			} else {
				p.sendMessage(Utils.chat(String.format("%s", plugin.getConfig().getString("StaffOnlineNotificationWhenNoOneNeedHelp"))));
			}
		}
	}
}
