package me.velririo.simpleneedstaff.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * 
 * Stores per-staff statistics of players helped and global statistics
 * of help requests.
 *
 */

public class StaffStatsManager {
	private static StaffStatsManager manager = null;
	private Map<UUID, Integer> staffTotalHelpedStats = new HashMap<UUID, Integer>();
	private Map<UUID, HashSet<UUID>> staffIndividualsHelpedStats = new HashMap<UUID, HashSet<UUID>>();
	private Map<String, Integer> globalStats = new HashMap<String, Integer>();
	
	
	public static StaffStatsManager getInstance(){
		if(manager == null){
			manager = new StaffStatsManager(); 
		}
		return manager;
	}
	
	/**
	 * The total goes up on every help. The set of individuals only grows for a player it did not
	 * already hold, so helping one player three times gives a total of 3 and 1 individual.
	 */
	public void addPlayerHelped(Player staff, Player player){
		//total counter
		if(staffTotalHelpedStats.get(staff.getUniqueId()) == null){
			staffTotalHelpedStats.put(staff.getUniqueId(), 1);
		}else{
			staffTotalHelpedStats.put(staff.getUniqueId(), staffTotalHelpedStats.get(staff.getUniqueId()) + 1);
		}
		
		//individuals counter
		if(staffIndividualsHelpedStats.get(staff.getUniqueId()) == null){
			HashSet<UUID> individualsHelped = new HashSet<UUID>();
			individualsHelped.add(player.getUniqueId());
			staffIndividualsHelpedStats.put(staff.getUniqueId(), individualsHelped);//creates a set of players the staff has helped
		}else{
			HashSet<UUID> individualsHelped = staffIndividualsHelpedStats.get(staff.getUniqueId());
			individualsHelped.add(player.getUniqueId());
			staffIndividualsHelpedStats.put(staff.getUniqueId(), individualsHelped);
		}
	}
	
	public Map<UUID, Integer> getTotalHelpedStats(){
		return staffTotalHelpedStats;
	}
	
	public Map<UUID, HashSet<UUID>> getIndividualsHelpedStats(){
		return staffIndividualsHelpedStats;
	}
	
	/**
	 * The per-staff counters are removed. The global call counts stay as they are.
	 */
	public void clearStaffStats(Player staff){
		staffIndividualsHelpedStats.remove(staff.getUniqueId());
		staffTotalHelpedStats.remove(staff.getUniqueId());
	}
	
	public void clearAllStats(){
		staffIndividualsHelpedStats.clear();
		staffTotalHelpedStats.clear();
		// Only keys that already exist are reset. Absent ones stay absent, and the getters treat
		// them as 0.
		if(globalStats.containsKey("totalCalls")){
			globalStats.put("totalCalls", 0);
		}
		if(globalStats.containsKey("answeredCalls")){
			globalStats.put("answeredCalls", 0);
		}
		if(globalStats.containsKey("missedCalls")){
			globalStats.put("missedCalls", 0);
		}
		if(globalStats.containsKey("ignoredCalls")){
			globalStats.put("ignoredCalls", 0);
		}
	}
	
	/**
	 * The maps are kept by reference and must be mutable, since addPlayerHelped writes into them.
	 */
	public void setHelpedStats(Map<UUID, Integer> statsTotalHelped, Map<UUID, HashSet<UUID>> statsIndivHelped){
		staffTotalHelpedStats = statsTotalHelped;
		staffIndividualsHelpedStats = statsIndivHelped;
	}
	
	
	//returns an integer between 0 and positive infinity.
	//this represents how many requests for help went unanswered because there was no staff member online.
	
	public void addMissedCall(){
		if(!globalStats.containsKey("missedCalls")){
			globalStats.put("missedCalls", 1);
		}else{
			globalStats.put("missedCalls", globalStats.get("missedCalls") + 1);
		}
	}
	
	/**
	 * Reading a missing key stores a 0, so a getter can add entries that end up saved.
	 */
	public int getMissedCalls(){
		if(!globalStats.containsKey("missedCalls")){
			globalStats.put("missedCalls", 0);
		}
		return globalStats.get("missedCalls");
	}
	
	//returns an integer between 0 and positive infinity.
	//this represents how many requests for help went unanswered while staff members were online.
	
	public void addIgnoredCall(){
		if(!globalStats.containsKey("ignoredCalls")){
			globalStats.put("ignoredCalls", 1);
		}else{
			globalStats.put("ignoredCalls", globalStats.get("ignoredCalls") + 1);
		}
	}
	
	public int getIgnoredCalls(){
		if(!globalStats.containsKey("ignoredCalls")){
			globalStats.put("ignoredCalls", 0);
		}
		return globalStats.get("ignoredCalls");
	}
	
	//returns an integer between 0 and positive infinity.
	//this represents how many calls were answered by a staff member in total.
	
	public void addAnsweredCall(){
		// Every counter starts at 1 on first use. Integer values wrap to negative once they pass
		// Integer.MAX_VALUE.
		if(!globalStats.containsKey("answeredCalls")){
			globalStats.put("answeredCalls", 1);
		}else{
			globalStats.put("answeredCalls", globalStats.get("answeredCalls") + 1);
		}
	}
	
	public int getAnsweredCalls(){
		if(!globalStats.containsKey("answeredCalls")){
			globalStats.put("answeredCalls", 0);
		}
		return globalStats.get("answeredCalls");
	}
	
	//returns an integer between 0 and positive infinity.
	//this represents how many calls were requested overall.
	
	public void addTotalCalls(){
		if(!globalStats.containsKey("totalCalls")){
			globalStats.put("totalCalls", 1);
		}else{
			globalStats.put("totalCalls", globalStats.get("totalCalls") + 1);
		}
	}
	
	public int getTotalCalls(){
		if(!globalStats.containsKey("totalCalls")){
			globalStats.put("totalCalls", 0);
		}
		return globalStats.get("totalCalls");
	}

	/**
	 * This replaces the map, so it must come before any counting. Otherwise counts made into the
	 * old map are lost.
	 */
	public void setGlobalStats(Map<String, Integer> stats) {
		globalStats = stats;
	}
	
	public Map<String, Integer> getGlobalStats(){
		return globalStats;
	}
}
