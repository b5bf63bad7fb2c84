// A stand-in for the Bukkit API's Player: a sender whose messages are printed behind its name.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	public Player(PrintStream out, String name, boolean op, Set<String> permissions)
	{
		super(out, name, op, permissions);
	}

	@Override
	public void sendMessage(String message)
	{
		super.sendMessage("[" + getName() + "] " + message);
	}
}
