/*
 * Checks the staff chat that helpnext opens. The first queued player is paired with the staff
 * member, and chat lines stay between the two. Either side can close the chat with end. Quitting
 * players feed the missed and ignored counts. Messages are compared with colour codes already
 * stripped by the server.
 */
package me.velririo.simpleneedstaff;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

public class ChatTest extends ServerTest {
	@Test
	public void helpnextTakesTheFirstInLineIntoAChatAndCountsIt() {
		server.join("staff", STAFF);
		Player alice = queue("alice");
		queue("bob");
		queue("carol");
		assertEquals(asList("You are now chatting with player alice"), type("staff", "/ns helpnext"));
		assertEquals("You are now chatting with staff member staff", last(alice.messages));
		// Alice left the queue when she was taken, and the console is never queued.
		assertEquals(asList("There are 2 players who currently need help:", "- bob", "- carol", "You are not in queue", "Page [1/1]"), console("ns queue"));
		// Columns are total, answered, missed and ignored calls: three helpme calls, one taken.
		assertEquals("3 | 1 | 0 | 0", console("ns getstats ~global").get(1));
		assertEquals("- Total players helped: 1", last(console("ns getstats staff")));
	}

	@Test
	public void helpnextRefusesAnEmptyQueueASecondChatPlayersAndTheConsole() {
		server.join("staff", STAFF);
		assertEquals(asList("The queue is currently empty"), type("staff", "/ns helpnext"));
		queue("alice");
		queue("bob");
		server.chat("staff", "/ns helpnext");
		// A staff member already chatting cannot take another player.
		assertEquals(asList("You are already in a staff chat!"), type("staff", "/ns helpnext"));
		assertEquals(asList("You do not have permission to use this command!"), type("bob", "/ns helpnext"));
		assertEquals(asList("Only players can do this!"), console("ns helpnext"));
		// The refused attempts left bob first in line.
		assertEquals("- bob", console("ns queue").get(1));
	}

	@Test
	public void aChatLineGoesToBothSidesAndNobodyElse() {
		Player staff = server.join("staff", STAFF);
		Player alice = queue("alice");
		Player bob = server.join("bob", PLAYER);
		server.chat("staff", "/ns helpnext");
		// The line comes back to the sender in the NeedStaff format rather than the public <name>
		// format.
		assertEquals(asList("[NeedStaff] alice: hi"), type("alice", "hi"));
		assertEquals("[NeedStaff] alice: hi", last(staff.messages));
		// Bob gets nothing, so the public broadcast of that line was cancelled.
		assertTrue(bob.messages.isEmpty());
		// Players outside a chat still reach those inside it.
		assertEquals(asList("<bob> hello"), type("bob", "hello"));
		assertEquals("<bob> hello", last(alice.messages));
	}

	@Test
	public void endClosesTheChatForBoth() {
		Player staff = server.join("staff", STAFF);
		queue("alice");
		server.chat("staff", "/ns helpnext");
		assertEquals(asList("Chat with staff has ended"), type("alice", "/ns end"));
		assertEquals("Chat with alice has ended", last(staff.messages));
		// After end, alice's line is public chat again.
		assertEquals(asList("<alice> hi"), type("alice", "hi"));
		assertEquals(asList("You are not in a chat right now!"), type("staff", "/ns end"));
	}

	@Test
	public void aQueuedPlayerWhoQuitsIsAMissedOrIgnoredCallAndAPartnerIsTold() {
		queue("alice");
		server.quit("alice");
		Player staff = server.join("staff", STAFF);
		queue("bob");
		server.quit("bob");
		queue("carol");
		server.chat("staff", "/ns helpnext");
		server.quit("carol");
		// The partner is told when the other side quits mid-chat.
		assertEquals("carol has gone offline, chat ended!", last(staff.messages));
		assertEquals(asList("The queue is currently empty"), type("staff", "/ns helpnext"));
		// Alice left with no staff online and bob with staff online; they land one each in the
		// missed and ignored columns. Carol's call stays answered after she quits.
		assertEquals("3 | 1 | 1 | 1", console("ns getstats ~global").get(1));
	}
}
