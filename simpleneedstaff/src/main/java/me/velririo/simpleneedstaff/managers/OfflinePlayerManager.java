package me.velririo.simpleneedstaff.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * 
 * Stores player names and UUID's based on their online presence on the server.
 * These Maps are saved on disable and retrieved on enable. If the player has played
 * before and is not recorded in these maps, their name/uuid is added.
 *
 */

public class OfflinePlayerManager {
	private static Map<String, UUID> allPlayerNameRefs;
	private static Map<UUID, String> allPlayerUUIDRefs;
	private static OfflinePlayerManager manager = null;
	/**
	 * The maps are static, yet this public constructor replaces them. Making another instance
	 * wipes the records seen through getInstance.
	 */
	public OfflinePlayerManager(){
		allPlayerNameRefs = new HashMap<String, UUID>();
		allPlayerUUIDRefs = new HashMap<UUID, String>();
	}
	
	public static OfflinePlayerManager getInstance(){
		if(manager == null){
			manager = new OfflinePlayerManager();
		}
		return manager;
	}
	
	public void addPlayer(Player p){
		allPlayerNameRefs.put(p.getName(), p.getUniqueId());
		allPlayerUUIDRefs.put(p.getUniqueId(), p.getName());
	}
	
	public UUID getPlayerUUID(String name){
		// Lookup uses the exact name and is case-sensitive. The result is null for names never
		// recorded.
		return allPlayerNameRefs.get(name);
	}
	
	/**
	 * On a rename, the old name's entry is removed first so a name never points to a stale UUID.
	 * An unknown UUID is just added.
	 */
	public void updatePlayerName(Player p){
		if(!allPlayerUUIDRefs.containsKey(p.getUniqueId())){
			addPlayer(p);
		}else{
			String oldname = allPlayerUUIDRefs.get(p.getUniqueId());
			allPlayerNameRefs.remove(oldname);
			allPlayerNameRefs.put(p.getName(), p.getUniqueId());
			allPlayerUUIDRefs.put(p.getUniqueId(), p.getName());
		}
	}
	
	public boolean exists(UUID uuid){
		if(allPlayerUUIDRefs.get(uuid) == null){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean exists(String name){
		if(allPlayerNameRefs.get(name) == null){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * The given maps are kept by reference, so later changes go straight into them. Both must stay
	 * consistent with each other.
	 */
	public void setOfflinePlayers(Map<String, UUID> nameToUUID, Map<UUID, String> UUIDToName){
		allPlayerUUIDRefs = UUIDToName;
		allPlayerNameRefs = nameToUUID;
	}
	
	/**
	 * The live map is returned. onDisable serializes it directly.
	 */
	public Map<String, UUID> getNameToUUIDMap(){
		return allPlayerNameRefs;
	}
	
	public Map<UUID, String> getUUIDToNameMap(){
		return allPlayerUUIDRefs;
	}
}
