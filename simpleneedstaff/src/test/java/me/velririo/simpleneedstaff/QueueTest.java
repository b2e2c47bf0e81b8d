/*
 * Checks helpme, cancel and the queue listing. Queuing reports the player's position and alerts
 * online staff, or says none are online. A repeated helpme is not counted twice. The listing shows
 * ten names a page, with out-of-range page numbers clamped.
 */
package me.velririo.simpleneedstaff;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.bukkit.entity.Player;
import org.junit.Test;

public class QueueTest extends ServerTest {
	@Test
	public void helpmeQueuesThePlayerAlertsStaffAndCountsTheCall() {
		// These two nodes are enough for the staff alert.
		Player staff = server.join("staff", "needstaff.helpme", "needstaff.helpplayers");
		server.join("alice", PLAYER);
		assertEquals(asList("You have joined the queue at number 1"), type("alice", "/ns helpme"));
		assertEquals("alice needs help! Type /ns helpnext to help them", last(staff.messages));
		assertEquals(asList("You are already in the queue at number 1"), type("alice", "/ns helpme"));
		// The repeated helpme left total calls at 1.
		assertEquals("1 | 0 | 0 | 0", console("ns getstats ~global").get(1));
	}

	@Test
	public void helpmeTellsThePlayerWhenNoStaffIsOnline() {
		server.join("alice", PLAYER);
		assertEquals(asList("You have joined the queue at number 1", "There is no staff online right now, please wait for one to come online"), type("alice", "/ns helpme"));
	}

	@Test
	public void helpmeRefusesTheConsolePlayersWithoutPermissionAndStaff() {
		assertEquals(asList("Only players can do this!"), console("ns helpme"));
		server.join("guest");
		assertEquals(asList("You do not have permission to use this command!"), type("guest", "/ns helpme"));
		server.join("staff", STAFF);
		assertEquals(asList("Staff cannot join the queue!"), type("staff", "/ns helpme"));
		// None of the refused attempts queued anyone.
		assertEquals(asList("There are currently no players who need help!"), console("ns queue"));
	}

	@Test
	public void cancelLeavesTheQueue() {
		queue("alice");
		assertEquals(asList("You have left the queue"), type("alice", "/ns cancel"));
		assertEquals(asList("There are currently no players who need help!"), console("ns queue"));
		assertEquals(asList("You are not in the queue!"), type("alice", "/ns cancel"));
	}

	@Test
	public void queueListsPlayersInTheOrderTheyAsked() {
		assertEquals("You have joined the queue at number 1", queue("alice").messages.get(0));
		// One waiting player gets the singular wording; the sender's own position follows the
		// names.
		assertEquals(asList("There is 1 player who currently needs help:", "- alice", "You are number 1 in queue", "Page [1/1]"), type("alice", "/ns queue"));
		assertEquals("You have joined the queue at number 2", queue("bob").messages.get(0));
		assertEquals("You have joined the queue at number 3", queue("carol").messages.get(0));
		assertEquals(asList("There are 3 players who currently need help:", "- alice", "- bob", "- carol", "You are number 2 in queue", "Page [1/1]"), type("bob", "/ns queue"));
	}

	@Test
	public void queuePagesAreClampedAndMustBeNumeric() {
		for (int i = 1; i <= 11; i++) {
			queue("p" + i);
		}
		// Eleven names at ten a page make two pages, so 9 is clamped to 2, which holds only p11;
		// the header still counts the whole queue.
		assertEquals(asList("There are 11 players who currently need help:", "- p11", "You are not in queue", "Page [2/2]"), console("ns queue 9"));
		assertEquals("Page [1/2]", last(console("ns queue 0")));
		assertEquals(asList("The page number has to be numeric!"), console("ns queue two"));
	}
}
