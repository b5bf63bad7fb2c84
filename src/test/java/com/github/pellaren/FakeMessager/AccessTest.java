/*
 * Checks, for each of the four settings of useOP and usePermissions, which senders may run /fm,
 * /fmp and /fmreload. Each test writes the config, then runs commands as the console (an op), Alex
 * (op), Bob (fm.player), Carl (fm.all, fm.reload) or Steve (no nodes).
 */
package com.github.pellaren.FakeMessager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Who may use each command in the four modes of useOP and usePermissions. */
class AccessTest extends ServerTest
{
	private static final String FM = "/fm hi", FMP = "/fmp Steve hi", RELOAD = "/fmreload";

	/** Runs each command as the sender ("" for the console); only the usage of a refusal holds a slash. */
	private void assertAccess(boolean allowed, String sender, String... commands) throws Exception
	{
		for (String command : commands)
		{
			// A refusal prints the usage, such as "[Carl] /fm <text>", while accepted commands
			// print messages and log lines with no slash, so the slash alone shows the outcome.
			assertEquals(!allowed, run(sender + command).contains("/"), sender + command);
		}
	}

	@Test
	void opOnly() throws Exception
	{
		config("useOP: true\nusePermissions: false\n");
		assertAccess(true, "", FM, FMP, RELOAD);
		assertAccess(true, "Alex: ", FM, FMP, RELOAD);
		// Carl holds the nodes but is no operator, so with permissions ignored he is refused.
		assertAccess(false, "Carl: ", FM, RELOAD);
		assertAccess(false, "Bob: ", FMP);
	}

	@Test
	void permissionsOnly() throws Exception
	{
		config("useOP: false\nusePermissions: true\n");
		assertAccess(true, "", FM, FMP, RELOAD);
		assertAccess(true, "Carl: ", FM, RELOAD);
		assertAccess(true, "Bob: ", FMP);
		// Bob holds only fm.player, so he may send a private message but not broadcast or reload.
		assertAccess(false, "Bob: ", FM, RELOAD);
		assertAccess(false, "Carl: ", FMP);
	}

	@Test
	void opOrPermission() throws Exception
	{
		config("useOP: true\nusePermissions: true\n");
		assertAccess(true, "", FM, FMP, RELOAD);
		assertAccess(true, "Alex: ", FM, FMP, RELOAD);
		assertAccess(true, "Carl: ", FM, RELOAD);
		assertAccess(true, "Bob: ", FMP);
		assertAccess(false, "Bob: ", FM, RELOAD);
		assertAccess(false, "Steve: ", FMP);
	}

	@Test
	void everyone() throws Exception
	{
		config("useOP: false\nusePermissions: false\n");
		assertAccess(true, "", FM, FMP, RELOAD);
		assertAccess(true, "Steve: ", FM, FMP, RELOAD);
	}
}
