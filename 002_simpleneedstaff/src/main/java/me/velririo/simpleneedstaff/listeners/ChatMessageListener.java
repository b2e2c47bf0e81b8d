/*
 * Relays chat between players in a one-to-one staff conversation. When the sender has a partner in
 * the shared channel map, both ends get the formatted line and it stays out of public chat.
 */
package me.velririo.simpleneedstaff.listeners;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatMessageListener implements Listener{
	private NeedStaffChannelManager manager = NeedStaffChannelManager.getInstance(); 
	private Main plugin;
	
	public ChatMessageListener(Main plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		Player player = e.getPlayer();
		if (manager.getParticipants().get(player) != null){
			// Pairs are stored in both directions, so p1 is the sender's partner and p2, the
			// partner's partner, is the sender again.
			Player p1 = manager.getParticipants().get(player);
			Player p2 = manager.getParticipants().get(p1);
			p1.sendMessage(Utils.chat(String.format(plugin.getConfig().getString("NeedStaffChatFormat"), e.getPlayer().getDisplayName(), e.getMessage())));
			p2.sendMessage(Utils.chat(String.format(plugin.getConfig().getString("NeedStaffChatFormat"), e.getPlayer().getDisplayName(), e.getMessage())));
			
			// Cancelling keeps the private line out of normal chat.
			e.setCancelled(true);
		}
	}
}
