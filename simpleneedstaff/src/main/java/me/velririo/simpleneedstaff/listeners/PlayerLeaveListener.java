package me.velririo.simpleneedstaff.listeners;

import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.managers.RequestedPlayersManager;
import me.velririo.simpleneedstaff.managers.StaffStatsManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * 
 * Player disconnect event. If the leaving player was requesting for help, he is removed from the staff queue
 * and the staff statistics are updated with a missed or ignored call. If the leaving player was in a call, both the staff
 * and the requesting player gets this connection ended.
 *
 */

public class PlayerLeaveListener implements Listener{
	private RequestedPlayersManager playerManager = RequestedPlayersManager.getInstance();
	private NeedStaffChannelManager channelManager = NeedStaffChannelManager.getInstance();
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		// The request queue is keyed by player name, while the chat map is keyed by Player object.
		if(playerManager.getRequestedPlayers().containsKey(e.getPlayer().getName())){
			playerManager.removePlayer(e.getPlayer());
			// Staff are counted after the leaver is removed from the queue. The leaver is still in
			// the online list during the quit event.
			int onlineStaff = 0;
			for(Player p : Bukkit.getServer().getOnlinePlayers()){
				if(p.hasPermission("needstaff.helpplayers")){
					onlineStaff += 1;
				}
			}
			// Exactly one of the two counters goes up: missed when no staff member is online,
			// ignored otherwise.
			if(onlineStaff == 0){
				statsManager.addMissedCall();
			}
			if(onlineStaff > 0){
				statsManager.addIgnoredCall();
			}
		}
		
		if(channelManager.getParticipants().containsKey(e.getPlayer())){
			// Only the remaining partner is told, since the leaver can no longer receive messages.
			// The notice is sent before removeChat so the partner lookup still succeeds.
			channelManager.getParticipants().get(e.getPlayer()).sendMessage(Utils.chat(String.format("&c%s has gone offline, chat ended!", e.getPlayer().getName())));
			channelManager.removeChat(channelManager.getParticipants().get(e.getPlayer()), e.getPlayer());
		}
	}
}
