package me.velririo.simpleneedstaff.managers;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Single shared queue of players asking for help, keyed by player name and kept in the order they
 * joined it.
 */
public class RequestedPlayersManager {
	private Map<String, Player> requestedPlayers = new LinkedHashMap<String, Player>();
	private static RequestedPlayersManager manager = null;
	
	private RequestedPlayersManager(){}
	
	public static RequestedPlayersManager getInstance(){
		if (manager == null) manager = new RequestedPlayersManager();
		return manager;
	}
	
	/**
	 * Returns false if the name is already queued, so a player never appears twice.
	 */
	public boolean addPlayer(Player player){
		if (requestedPlayers.get(player.getName()) == null){
			requestedPlayers.put(player.getName(), player);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false when the name was not queued, so callers can tell a real removal from a no-op.
	 */
	public boolean removePlayer(Player player){
		if (requestedPlayers.containsKey(player.getName())){
			requestedPlayers.remove(player.getName());
			return true;
		}
		return false;
	}
	
	public Map<String, Player> getRequestedPlayers(){
		return requestedPlayers;
	}
}
