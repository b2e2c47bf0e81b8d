/*
 * Holds one shared map of active staff chats, created on the first getInstance call.
 */
package me.velririo.simpleneedstaff.managers;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class NeedStaffChannelManager {
	private static NeedStaffChannelManager manager = null;
	private Map<Player, Player> participants = null;
	
	private NeedStaffChannelManager(){
		participants = new HashMap<Player, Player>();
	}
	
	public static NeedStaffChannelManager getInstance(){
		if (manager == null) manager = new NeedStaffChannelManager();
		return manager;
	}
	
	/**
	 * Each pair is stored in both directions, so either player's entry gives their partner.
	 */
	public void newChat(Player staff, Player player){
		participants.put(player, staff);
		participants.put(staff, player);
	}
	
	/**
	 * Both entries are removed whatever the argument order.
	 */
	public void removeChat(Player staff, Player player){
		participants.remove(player);
		participants.remove(staff);
	}
	
	public Map<Player, Player> getParticipants(){
		return participants;
	}
	
	
}
