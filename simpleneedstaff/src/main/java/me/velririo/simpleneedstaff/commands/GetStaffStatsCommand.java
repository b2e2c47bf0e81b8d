/*
 * Shows staff help stats from StaffStatsManager as a paged table of every staff member, one
 * member's figures, or the global call counts. Each run rebuilds the table lines from the keys of
 * the total-helped map, gets the names from the server's offline player records, and splits the
 * lines into pages with Utils.pagesCreator, sized by "MaxStaffPerPage". The argument after the
 * subcommand is checked as "~global" first, then as a name known to OfflinePlayerManager, and only
 * then as a page number.
 */
package me.velririo.simpleneedstaff.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.velririo.simpleneedstaff.main.Main;
import me.velririo.simpleneedstaff.managers.OfflinePlayerManager;
import me.velririo.simpleneedstaff.managers.StaffStatsManager;
import me.velririo.simpleneedstaff.utils.Utils;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class GetStaffStatsCommand implements Command {
	private Main plugin;
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	private OfflinePlayerManager offlinePlayerManager = OfflinePlayerManager.getInstance();
	private String commandSyntax, commandDescription, consoleExecutable, permissionRequired;
	
	public GetStaffStatsCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/needstaff getstats <staff name | page | ~global>";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Displays the stats of a staff member, or all staff members";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "needstaff.getstats";
	}

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission("needstaff.getstats")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}

		// The table is built before the arguments are read, so it is built even for "~global".
		// Each key of the total-helped map must also have an individuals-helped entry, because
		// size() is read from that entry.
		List<String> staffStatsList = new ArrayList<String>();
		for(UUID key : this.statsManager.getTotalHelpedStats().keySet()) {
			// Columns are name, number of distinct players helped (the size of that staff member's
			// entry) and total helped.
			String line = Utils.chat(String.format("&e%s&8 | &a%s&8 | &a%s", plugin.getServer().getOfflinePlayer(key).getName(), this.statsManager.getIndividualsHelpedStats().get(key).size(), this.statsManager.getTotalHelpedStats().get(key)));
			staffStatsList.add(line);
		}

		// The pages are looked up from index 0, so page N shown to the user is key N - 1.
		Map<Integer, ArrayList<String>> pages = Utils.pagesCreator(plugin.getConfig().getInt("MaxStaffPerPage"), staffStatsList);
		
		if (args.length == 1) {
			// With no stats, pagesCreator would have no page 0 to print, so this case is answered
			// first.
			if (staffStatsList.size() == 0) {
				sender.sendMessage(Utils.chat("&cThere are no staff stats to display"));
				return true;
			}
			sender.sendMessage(Utils.chat(String.format("&6%s&8 | &2%s&8 | &2%s", "Staff", "Individual players helped", "Total helped")));
			for (String line : pages.get(0)) {
				sender.sendMessage(line);
			}
			sender.sendMessage(Utils.chat(String.format("&8Page [&a%s&8/&a%s&8]", 1, pages.size())));
			return true;
		}
		if (args.length == 2) {
			if (args[1].equalsIgnoreCase("~global")) {
				sender.sendMessage(Utils.chat("&eTotal calls &8| &aAnswered calls &8| &6Missed calls &8| &cIgnored calls"));
				sender.sendMessage(Utils.chat(String.format("&e%s &8| &a%s &8| &c%s | &c%s", this.statsManager.getTotalCalls(), this.statsManager.getAnsweredCalls(), this.statsManager.getMissedCalls(), this.statsManager.getIgnoredCalls())));
				// The float cast comes before the division so it is not integer division. For
				// example, 3 answered of 4 total gives 3f / 4 * 100 = 75.00%. A total of zero
				// shows "-" instead of dividing.
				int totalCalls = this.statsManager.getTotalCalls();
				if (totalCalls > 0) {
					float percentageAnswered = (float) this.statsManager.getAnsweredCalls() / totalCalls * 100;
					sender.sendMessage(Utils.chat(String.format("&aCalls answered: &2%.2f%%", percentageAnswered)));
				} else {
					sender.sendMessage(Utils.chat("&aCalls answered: &2-"));
				}
				return true;
			}
			if (staffStatsList.size() == 0) {
				sender.sendMessage(Utils.chat("&cThere are no staff stats to display"));
				return true;
			}
			int pageNumber = 0;
			OfflinePlayer staff = null;
			// anything that isn't a page number has to be a known player name
			try {
				// The parsed value is thrown away. The call only tests whether the text is
				// numeric, and any text that cannot be parsed must be a known player.
				Integer.parseInt(args[1]);
			} catch (NumberFormatException nfe){
				if (!this.offlinePlayerManager.exists(args[1])) {
					sender.sendMessage(Utils.chat("&cPlayer not found!"));
					return true;
				}
			}
			// A known name is tried before a page number, so a player whose name is all digits
			// gets their stats, not a page.
			if (this.offlinePlayerManager.exists(args[1])) {
				staff = plugin.getServer().getOfflinePlayer(this.offlinePlayerManager.getPlayerUUID(args[1]));
				// Known players who never helped anyone have no entry, so this answers before the
				// set's size() would fail.
				if (this.statsManager.getIndividualsHelpedStats().get(staff.getUniqueId()) == null) {
					sender.sendMessage(Utils.chat("&cNo stats found"));
					return true;
				}
				sender.sendMessage(Utils.chat(String.format("&e- &6Name: &e%s", staff.getName())));
				sender.sendMessage(Utils.chat(String.format("&a- &2Individual players helped: &a%s", this.statsManager.getIndividualsHelpedStats().get(staff.getUniqueId()).size())));
				sender.sendMessage(Utils.chat(String.format("&a- &2Total players helped: &a%s", this.statsManager.getTotalHelpedStats().get(staff.getUniqueId()))));
				return true;
			}
			
			// Out-of-range pages are clamped. For example, "getstats 9" with 3 pages shows page 3,
			// and "0" or "-2" shows page 1. A number too large for an int already failed parseInt
			// above and was treated as a name.
			pageNumber = Integer.parseInt(args[1]);
			if (pageNumber < 1) pageNumber = 1;
			if (pageNumber > pages.size()) pageNumber = pages.size();
			sender.sendMessage(Utils.chat(String.format("&6%s&8 | &2%s&8 | &2%s", "Staff", "Individual players helped", "Total helped")));
			for (String line : pages.get(pageNumber - 1)) {
				sender.sendMessage(line);
			}
			sender.sendMessage(Utils.chat(String.format("&8Page [&a%s&8/&a%s&8]", pageNumber, pages.size())));
			return true;
		}
		// Reached only with two or more arguments after the subcommand.
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff getstats <staff name | page>"));
		return true;
	}
	
	@Override
	public String[] helpEntry() {
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}
}
