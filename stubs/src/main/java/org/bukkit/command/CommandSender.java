// A stand-in for the Bukkit API's CommandSender; as it is, the stand-in server's console.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender
{
	private final PrintStream out;
	private final String name;
	private final boolean op;
	private final Set<String> permissions;

	public CommandSender(PrintStream out, String name, boolean op, Set<String> permissions)
	{
		this.out = out;
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public void sendMessage(String message)
	{
		out.println(message);
	}

	public boolean isOp()
	{
		return op;
	}

	/** An op holds every node. */
	public boolean hasPermission(String node)
	{
		return op || permissions.contains(node);
	}

	public String getName()
	{
		return name;
	}
}
