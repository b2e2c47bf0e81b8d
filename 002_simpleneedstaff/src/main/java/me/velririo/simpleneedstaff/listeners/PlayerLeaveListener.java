/*
 * On quit, drops the player from the help queue and closes any staff chat they were in, telling
 * the partner first.
 */
package me.velririo.simpleneedstaff.listeners;

import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener{
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		// The queue is keyed by player name, so the check uses the name.
		if (playerManager.getRequestedPlayers().containsKey(e.getPlayer().getName())){
			playerManager.removePlayer(e.getPlayer());
		}
		if (channelManager.getParticipants().containsKey(e.getPlayer())){
			// The partner must be notified before removeChat runs, because the lookup finds
			// nothing afterwards.
			channelManager.getParticipants().get(e.getPlayer()).sendMessage(Utils.chat(String.format("&c%s has gone offline, chat ended!", e.getPlayer().getName())));
			// The partner goes in as the staff argument, but removeChat clears both entries, so
			// which side is staff doesn't matter.
			channelManager.removeChat(channelManager.getParticipants().get(e.getPlayer()), e.getPlayer());
		}
	}
}
