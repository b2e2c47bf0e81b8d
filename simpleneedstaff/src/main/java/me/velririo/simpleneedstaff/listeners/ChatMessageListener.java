package me.velririo.simpleneedstaff.listeners;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.NeedStaffChannelManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * 
 * Listens for people talking in chat. If the player is a participant in a NeedStaff chat,
 * it cancels the message and sends it to the two players' chat connection instead with the proper format.
 * This event has priority LOWEST.
 *
 */
public class ChatMessageListener implements Listener{
	/**
	 * The manager is fetched once when the listener is built and kept for its whole life.
	 */
	private NeedStaffChannelManager manager = NeedStaffChannelManager.getInstance();
	private Main plugin;
	public ChatMessageListener(Main plugin){
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	//when someone talks in chat, set it to cancelled if the talker is part of an existing connection and send the message to both instead with the correct chat format.
	public void onPlayerChat(AsyncPlayerChatEvent e){
		Player player = e.getPlayer();
		// The partner is read once, since this runs off the main thread and a quit there can end
		// the chat meanwhile. Both lines then send the same formatted text, so the
		// format string must take exactly two %s slots: display name first, message second.
		Player partner = manager.getParticipants().get(player);
		if(partner != null){
			partner.sendMessage(Utils.chat(String.format(plugin.getConfig().getString("NeedStaffChatFormat"), e.getPlayer().getDisplayName(), e.getMessage())));
			player.sendMessage(Utils.chat(String.format(plugin.getConfig().getString("NeedStaffChatFormat"), e.getPlayer().getDisplayName(), e.getMessage())));
			// Cancelling stops the normal broadcast, so the message reaches only these two
			// players. The LOWEST priority means later listeners already see the event cancelled.
			e.setCancelled(true);
		}
	}
}
