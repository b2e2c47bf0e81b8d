/*
 * Checks getstats and clearstats. getstats can show the staff table, one staff member, or the
 * global call totals. Helping the same player twice raises the total but not the individual count.
 * clearstats removes one member's stats, or everything once the confirmation word is added.
 */
package me.velririo.simpleneedstaff;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class StatsTest extends ServerTest {
	@Test
	public void getstatsShowsTheTableOneStaffMemberAndTheGlobalTotals() {
		server.join("staff", STAFF);
		help("staff", "alice");
		help("staff", "alice");
		help("staff", "bob");
		queue("carol");
		server.quit("carol");
		// Alice twice and bob once give 2 individual and 3 total.
		assertEquals(asList("Staff | Individual players helped | Total helped", "staff | 2 | 3", "Page [1/1]"), console("ns getstats"));
		assertEquals(asList("- Name: staff", "- Individual players helped: 2", "- Total players helped: 3"), console("ns getstats staff"));
		// Carol quit while staff were online, which counts as ignored; 3 answered of 4 calls
		// prints as 75.00%.
		assertEquals(asList("Total calls | Answered calls | Missed calls | Ignored calls", "4 | 3 | 0 | 1", "Calls answered: 75.00%"), console("ns getstats ~global"));
	}

	@Test
	public void getstatsAnswersWhenThereIsNothingToShow() {
		assertEquals(asList("There are no staff stats to display"), console("ns getstats"));
		// With no calls at all the rate shows a dash instead of dividing by zero.
		assertEquals("Calls answered: -", last(console("ns getstats ~global")));
		server.join("staff", STAFF);
		help("staff", "alice");
		// Alice is known but never helped anyone; nobody never joined.
		assertEquals(asList("No stats found"), console("ns getstats alice"));
		assertEquals(asList("Player not found!"), console("ns getstats nobody"));
		assertEquals(asList("You do not have permission to use this command!"), type("alice", "/ns getstats"));
	}

	@Test
	public void getstatsPagesAreClamped() {
		for (int i = 1; i <= 11; i++) {
			server.join("s" + i, STAFF);
			help("s" + i, "p" + i);
		}
		// Eleven staff at ten rows a page: page 5 clamps to 2, which holds header, one row and
		// footer.
		List<String> page = console("ns getstats 5");
		assertEquals(3, page.size());
		assertEquals("Page [2/2]", last(page));
		assertEquals("Page [1/2]", last(console("ns getstats 0")));
	}

	@Test
	public void clearstatsClearsOneStaffMemberOrAllAfterTheConfirmation() {
		server.join("staff", STAFF);
		server.join("other", STAFF);
		help("staff", "alice");
		help("other", "bob");
		assertEquals(asList("Cleared staff's stats"), console("ns clearstats staff"));
		assertEquals(asList("No stats found"), console("ns getstats staff"));
		// ~all alone only asks for the confirmation word.
		assertEquals(asList("Are you sure you want to clear ALL the staff stats? /needstaff clearstats ~all yesimsurethanks"), console("ns clearstats ~all"));
		// The confirmation word after a name is a syntax error and clears nothing.
		assertEquals(asList("Invalid syntax: /needstaff clearstats <staff name | ~all>"), console("ns clearstats other yesimsurethanks"));
		assertEquals("other | 1 | 1", console("ns getstats").get(1));
		// A staff player with the clearstats node can clear everything too.
		assertEquals(asList("Cleared all stats"), type("staff", "/ns clearstats ~all yesimsurethanks"));
		assertEquals(asList("There are no staff stats to display"), console("ns getstats"));
		// Clearing all resets the global call counts as well.
		assertEquals("0 | 0 | 0 | 0", console("ns getstats ~global").get(1));
	}

	@Test
	public void clearstatsRefusesNoNameAnOfflinePlayerAndPlayersWithoutPermission() {
		assertEquals(asList("You must specify who's stats you want to clear, or clear all with '~all'"), console("ns clearstats"));
		// The name never joined, so there is nothing to clear.
		assertEquals(asList("Player not found"), console("ns clearstats nobody"));
		server.join("alice", PLAYER);
		assertEquals(asList("You do not have permission to use this command!"), type("alice", "/ns clearstats ~all yesimsurethanks"));
	}
}
