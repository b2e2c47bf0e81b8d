/*
 * Checks start and stop. Enabling writes config.yml into plugins/SimpleNeedStaff and registers
 * needstaff with the ns alias. Disabling saves five data files, and a server started on the same
 * folder reads them back. The remaining tests cover the bare command, unknown subcommands and the
 * help pages.
 */
package me.velririo.simpleneedstaff;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.Test;

public class LifecycleTest extends ServerTest {
	@Test
	public void startWritesTheConfigAndRegistersTheCommandAndStopSavesTheData() {
		File data = new File(folder.getRoot(), "plugins/SimpleNeedStaff");
		assertTrue(new File(data, "config.yml").isFile());
		assertEquals("-=NeedStaff by Quillbrook v1.0.0=-", console("needstaff").get(0));
		server.stop();
		// All five files exist after stop even though nobody was helped.
		for (String name : asList("staffstats-individuals", "staffstats-total", "offlinePlayersNameToUUID", "offlinePlayersUUIDToName", "globalStats")) {
			assertTrue(name, new File(data, name + ".dat").isFile());
		}
	}

	@Test
	public void statsAndNamesSurviveARestart() throws Exception {
		server.join("staff", STAFF);
		help("staff", "alice");
		// ServerTest.stop quits everyone and disables, saving the data; the new Server on the same
		// folder reloads it.
		stop();
		server = new Server(folder.getRoot());
		assertEquals(asList("- Name: staff", "- Individual players helped: 1", "- Total players helped: 1"), console("ns getstats staff"));
		assertEquals("1 | 1 | 0 | 0", console("ns getstats ~global").get(1));
		// a corrupt file costs only its own data, here after a start that left the managers empty
		stop();
		// One byte is not a serialization stream, so Utils.load returns null for this file alone.
		Files.write(new File(folder.getRoot(), "plugins/SimpleNeedStaff/offlinePlayersNameToUUID.dat").toPath(), new byte[] {1});
		// Starting and stopping in a fresh folder means the global row below can only come from
		// globalStats.dat in the original folder.
		new Server(folder.newFolder()).stop();
		server = new Server(folder.getRoot());
		assertEquals("1 | 1 | 0 | 0", console("ns getstats ~global").get(1));
	}

	@Test
	public void aloneTheCommandShowsTheBannerWithTheVersion() {
		server.join("alice");
		assertEquals(asList("-=NeedStaff by Quillbrook v1.0.0=-", "Type /ns help for command info"), type("alice", "/ns"));
	}

	@Test
	public void anUnknownSubcommandIsRefused() {
		assertEquals(asList("That is not a valid command! Type /needstaff or /ns to see your available commands"), console("ns dance"));
	}

	/**
	 * Help pages have a header and a Page footer, and all eight subcommands appear across four
	 * pages.
	 */
	@Test
	public void helpPagesHoldEveryCommandAndAreClamped() {
		List<String> lines = new ArrayList<>();
		for (int page = 1; page <= 4; page++) {
			List<String> shown = console("ns help " + page);
			assertEquals("-=NeedStaff help=-", shown.get(0));
			assertEquals("Page [" + page + "/4]", last(shown));
			lines.addAll(shown);
		}
		for (String command : asList("queue <page>", "helpme", "cancel", "end", "helpnext", "help <page>", "getstats <staff name | page | ~global>", "clearstats <staff name | ~all>")) {
			assertTrue(command, lines.contains("/needstaff " + command));
		}
		// No page number means page 1, ten lines including header and footer.
		assertEquals(lines.subList(0, 10), console("ns help"));
		// Page 9 is clamped down to the last page and page 0 up to the first.
		assertEquals("Page [4/4]", last(console("ns help 9")));
		assertEquals("Page [1/4]", last(console("ns help 0")));
		assertEquals(asList("The page number has to be numeric!"), console("ns help two"));
	}
}
