/*
 * Starts and stops the plugin. On enable it writes the default config, sets up the command
 * dispatcher, registers the three listeners and schedules the repeating staff reminder, then loads
 * five serialized maps from the data folder into the OfflinePlayerManager and StaffStatsManager
 * singletons. On disable it writes those same five maps back under the same file names, so each
 * name must match between onEnable and onDisable. A null load result is replaced by an empty map.
 */
package me.velririo.simpleneedstaff.main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import me.velririo.simpleneedstaff.listeners.ChatMessageListener;
import me.velririo.simpleneedstaff.listeners.PlayerJoinListener;
import me.velririo.simpleneedstaff.listeners.PlayerLeaveListener;
import me.velririo.simpleneedstaff.managers.CommandManager;
import me.velririo.simpleneedstaff.managers.OfflinePlayerManager;
import me.velririo.simpleneedstaff.managers.StaffStatsManager;
import me.velririo.simpleneedstaff.tasks.RegularStaffNotifier;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public void onEnable(){
		saveDefaultConfig();
		registerManagers();
		registerListeners();
		registerCommands();
		registerTasks();
		
		File dir = getDataFolder();
		//if the root directory of this plugin does not exist, its parent directories are created
		if (!dir.exists()){
			if (!dir.getParentFile().mkdirs()){
				System.out.println("Could not create server directory");
			}
		}
		
		StaffStatsManager staffStatsManager = StaffStatsManager.getInstance();
        OfflinePlayerManager offlinePlayerManager = OfflinePlayerManager.getInstance();
		// If any load throws, the catch skips every later load and setter, so those managers keep
		// the empty maps from their own constructor or field initializers.
		try {
			//offline player data is loaded, or created empty if not existant.
			File offlinePlayerNamesFile = new File(dir, "offlinePlayersNameToUUID.dat");
			@SuppressWarnings("unchecked")
			Map<String, UUID> offlinePlayerNames = (HashMap<String, UUID>) Utils.load(offlinePlayerNamesFile);
			if(offlinePlayerNames == null){
				offlinePlayerNames = new HashMap<String, UUID>();
			}
			
			File offlinePlayerUUIDsFile = new File(dir, "offlinePlayersUUIDToName.dat");
            @SuppressWarnings("unchecked")
			Map<UUID, String> offlinePlayerUUIDs = (HashMap<UUID, String>) Utils.load(offlinePlayerUUIDsFile);
            if(offlinePlayerUUIDs == null){
            	offlinePlayerUUIDs = new HashMap<UUID, String>();
            }
            // The loaded maps are handed over by reference, so later join-time updates write into
            // these same objects, which onDisable then saves.
            offlinePlayerManager.setOfflinePlayers(offlinePlayerNames, offlinePlayerUUIDs);
           
            //global statistic data is loaded, or created empty if not existant.
            File globalStatsFile = new File(dir, "globalStats.dat");
            @SuppressWarnings("unchecked")
			Map<String, Integer> globalStats = (HashMap<String, Integer>) Utils.load(globalStatsFile);
            if(globalStats == null){
            	globalStats = new HashMap<String, Integer>();
            }
            staffStatsManager.setGlobalStats(globalStats);
            
            //staffstats data is loaded, or created empty if not existant.
            File staffTotalHelpedFile = new File(dir, "staffstats-total.dat");
            @SuppressWarnings("unchecked")
			Map<UUID, Integer> staffTotalHelped = (HashMap<UUID, Integer>) Utils.load(staffTotalHelpedFile);
            if(staffTotalHelped == null){
            	staffTotalHelped = new HashMap<UUID, Integer>();
            }
            
            File staffIndivHelpedFile = new File(dir, "staffstats-individuals.dat");
            @SuppressWarnings("unchecked")
			Map<UUID, HashSet<UUID>> staffIndivHelped = (HashMap<UUID, HashSet<UUID>>) Utils.load(staffIndivHelpedFile);
            if(staffIndivHelped == null){
            	staffIndivHelped = new HashMap<UUID, HashSet<UUID>>();
            }
            // Total counts and individual sets are set together because addPlayerHelped updates
            // both maps for the same staff UUID.
            staffStatsManager.setHelpedStats(staffTotalHelped, staffIndivHelped);
            
		} catch (ClassNotFoundException | IOException e) {
			e.printStackTrace();
		}
	}

	private void registerTasks() {
		// The config value is in minutes: 20 ticks per second times 60 seconds. For example, 2.5
		// gives 2.5 * 1200 = 3000 ticks, while 0.0005 gives 0.6, which floors to 0 and schedules
		// nothing. A missing key reads as 0.0 and also disables the task.
		int tickPeriod = (int) Math.floor(getConfig().getDouble("StaffRegularNotificationDelay") * 20 * 60);
		if(tickPeriod > 0){
			// The first run comes after 100 ticks (five seconds at 20 ticks per second), then once
			// every tickPeriod ticks.
			new RegularStaffNotifier(this).runTaskTimer(this, 100, tickPeriod);
		}
	}

	public void onDisable(){
		//saves stats when disabling the plugin
		StaffStatsManager staffStatsManager = StaffStatsManager.getInstance();
		OfflinePlayerManager offlinePlayerManager = OfflinePlayerManager.getInstance();
		// If one save throws, the saves after it in this list are skipped for this shutdown.
		try {
			Utils.save(new File(getDataFolder(), "staffstats-individuals.dat"), staffStatsManager.getIndividualsHelpedStats());
			Utils.save(new File(getDataFolder(), "staffstats-total.dat"), staffStatsManager.getTotalHelpedStats());
			Utils.save(new File(getDataFolder(), "offlinePlayersNameToUUID.dat"), offlinePlayerManager.getNameToUUIDMap());
			Utils.save(new File(getDataFolder(), "offlinePlayersUUIDToName.dat"), offlinePlayerManager.getUUIDToNameMap());
			Utils.save(new File(getDataFolder(), "globalStats.dat"), staffStatsManager.getGlobalStats());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The instance need not be kept, because its constructor registers itself as the executor of
	 * the needstaff command.
	 */
	public void registerManagers(){
		new CommandManager(this);
	}
	
	public void registerListeners(){
		// Only the chat and join listeners take the plugin, since they read config values; the
		// leave listener uses only the singletons.
		this.getServer().getPluginManager().registerEvents(new ChatMessageListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerLeaveListener(), this);
		this.getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
	}
	
	public void registerCommands(){
		
	}
}
