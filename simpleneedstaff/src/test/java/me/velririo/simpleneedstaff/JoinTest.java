/*
 * Checks what happens when players join. Joiners are recorded by name and UUID for the stats
 * commands. Staff get a queue notice 100 ticks after joining. While anyone waits, staff also get a
 * reminder every 6000 ticks. Time passes only through server.tick.
 */
package me.velririo.simpleneedstaff;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.Test;

public class JoinTest extends ServerTest {
	@Test
	public void aJoiningPlayerIsRecordedAndStaffAreToldFiveSecondsLater() {
		server.join("staff", STAFF);
		help("staff", "alice");
		server.join("bob", PLAYER);
		// A player who joined but never helped anyone is known but has no stats, unlike an unknown
		// name.
		assertEquals(asList("No stats found"), console("ns getstats bob"));
		server.tick(100);
		// late joins with nobody waiting and is told five seconds later the queue as it is then
		Player late = server.join("late", STAFF);
		// 50 ticks after joining, bob queues; the notice after 100 ticks counts the queue as it is
		// when it runs, not at join.
		server.tick(50);
		server.chat("bob", "/ns helpme");
		late.messages.clear();
		server.tick(49);
		assertTrue(late.messages.isEmpty());
		server.tick(1);
		assertEquals(asList("There are 1 people waiting for help"), late.messages);
	}

	@Test
	public void staffAreToldWhenNobodyWaits() {
		Player staff = server.join("staff", STAFF);
		server.tick(100);
		assertEquals(asList("No one needs help right now"), staff.messages);
	}

	@Test
	public void aRenamedPlayerIsFoundUnderTheNewName() {
		UUID id = UUID.randomUUID();
		server.join("oldname", id, STAFF);
		help("oldname", "alice");
		server.quit("oldname");
		server.join("newname", id, STAFF);
		// Stats follow the UUID, so the new name resolves and the old one no longer does.
		assertEquals("- Name: newname", console("ns getstats newname").get(0));
		assertEquals(asList("Player not found!"), console("ns getstats oldname"));
	}

	@Test
	public void staffAreRemindedWhileAnyoneWaits() {
		Player staff = server.join("staff", STAFF);
		server.tick(100);
		queue("alice");
		staff.messages.clear();
		// Nothing during the first 5999 ticks after alice queued; the reminder arrives on the next
		// tick.
		server.tick(5999);
		assertTrue(staff.messages.isEmpty());
		server.tick(1);
		assertEquals(asList("Reminder: 1 people are waiting for help"), staff.messages);
		server.chat("alice", "/ns cancel");
		server.tick(6000);
		// After the cancel emptied the queue, a full further period brings no second reminder.
		assertEquals(1, staff.messages.size());
	}
}
