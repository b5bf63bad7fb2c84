package com.github.pellaren.FakeMessager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FakeMessagerTest extends ServerTest
{
	@Test
	void enablingGivesEachCommandTheExecutor()
	{
		for (String name : new String[] { "fm", "fmp", "fmreload" })
		{
			assertTrue(server.getPluginCommand(name).getExecutor() instanceof FakeMessagerCommandExecutor, name);
		}
	}

	@Test
	void broadcastReachesEveryPlayerInColour() throws Exception
	{
		// The log keeps the raw &c code, while each player, in the server's order, receives it
		// turned into §c.
		assertEquals("[FakeMessager] [Broadcast issued by CONSOLE] &cServer restarting\n"
				+ "[Steve] §cServer restarting\n[Alex] §cServer restarting\n[Bob] §cServer restarting\n[Carl] §cServer restarting\n",
				run("/fm &cServer restarting"));
		// With no text the executor returns false, so the server sends the usage with <command>
		// replaced by the typed label.
		assertEquals("Syntax error! /<command> <text> is the proper syntax.\n", run("/fm"));
	}

	@Test
	void messageReachesOnlyItsTarget() throws Exception
	{
		assertEquals("[Steve] §aHi there\n[FakeMessager] [Message sendt to Steve by Alex] &aHi there\n", run("Alex: /fmp Steve &aHi there"));
		assertEquals("Player: Nobody is not online.\n", run("/fmp Nobody hi"));
		assertEquals("Syntax error! /<command> <player> <text> is the proper syntax.\n", run("/fmp Steve"));
	}

	@Test
	void reloadTakesAnEditedConfig() throws Exception
	{
		// Before the config is written, Carl is refused and gets the usage; after the edit and the
		// reload, his fm.all node lets the broadcast through.
		assertEquals("[Carl] /fm <text>\n", run("Carl: /fm hi"));
		config("useOP: false\nusePermissions: true\n");
		assertEquals("§aFake Messager has been reloaded.\n", run("/fmreload"));
		assertTrue(run("Carl: /fm hi").contains("[Steve] hi\n"));
	}
}
