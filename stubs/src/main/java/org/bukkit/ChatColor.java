// A stand-in for the Bukkit API's ChatColor: only the colour that the plug-in uses.
package org.bukkit;

public enum ChatColor
{
	GREEN('a');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
