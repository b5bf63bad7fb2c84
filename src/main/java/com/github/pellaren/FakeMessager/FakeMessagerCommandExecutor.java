/*
 * Handles three chat commands: fmreload rereads the plugin config, fmp sends text to one named
 * player, and fm broadcasts text to every online player. On each call the useOP and usePermissions
 * config flags pick one of four branches. The branches differ only in the access check: operator
 * status, permission nodes, either one, or none, and wherever a check exists, non-player senders
 * are admitted. The text is rebuilt from the arguments, every & becomes a § before delivery, and
 * the raw text goes to the plugin log. Failures while parsing or sending are caught and answered
 * with a short reply, so a command that passes its check returns true.
 */
package com.github.pellaren.FakeMessager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FakeMessagerCommandExecutor implements CommandExecutor
{
	/**
	 * Supplies the two access flags through its config, the server used to find players and the
	 * logger that records each message.
	 */
	private FakeMessager plugin;

	public FakeMessagerCommandExecutor(final FakeMessager plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Each command is handled in up to four places, one per flag combination, so a change to how
	 * one command parses or sends text has to be repeated in every branch to keep them consistent.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Stays null for any sender that is not a Player, such as the console; the checks below
		// use that null to admit such senders without op or permission tests.
		Player player = null;
		if (sender instanceof Player)
		{
			player = (Player) sender;
		}
		// Both flags are read on every call, so after a /fmreload the next command already uses
		// the new access mode.
		boolean useop = plugin.getConfig().getBoolean("useOP");
		boolean useperm = plugin.getConfig().getBoolean("usePermissions");

		// The four flag tests are mutually exclusive, so exactly one block runs; a command refused
		// in its block skips the others and reaches the final return false.
		if (useperm == false && useop == true)
		{
			// Since && binds tighter than ||, this reads as: the command is fmreload and the
			// sender is either an operator or not a player.
			if (cmd.getName().equalsIgnoreCase("fmreload") && sender.isOp() || cmd.getName().equalsIgnoreCase("fmreload") && player == null)
			{
				plugin.reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "Fake Messager has been reloaded.");
				return true;
			}
			if (cmd.getName().equalsIgnoreCase("fmp") && sender.isOp() || cmd.getName().equalsIgnoreCase("fmp") && player == null)
			{
				try
				{
					// args[0] names the recipient; with no arguments this throws into the outer
					// syntax-error catch. getPlayer gives null when no online player matches,
					// which shows up later as a NullPointerException on sendMessage.
					Player target = plugin.getServer().getPlayer(args[0]);
					String s = null;
					// Joins args[1] onward with single spaces, e.g. [Steve, hi, &athere] gives "hi
					// &athere"; with only a name, s stays null and s.contains below throws into
					// the syntax-error catch.
					for (int i = 1; i < args.length; i++)
					{
						if (s == null)
						{
							s = args[i];
						}
						else
						{
							s = s + " " + args[i];
						}
					}
					// Text containing & is delivered in its converted form, while the log below
					// still records the raw & text.
					if (s.contains("&"))
					{
						// replaceAll takes a regex, but & and § are plain characters there, so
						// this is a simple swap: "&ahi" becomes "§ahi", the section-sign colour
						// prefix the client renders.
						String sdone = s.replaceAll("&", "§");
						try
						{
							// A null target throws here, so the catch's not-online reply covers
							// any name that matched no online player.
							target.sendMessage(sdone);
							try
							{
								// If building this log line throws, the catch writes a second line
								// that names the Console as sender instead.
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
								return true;
							}
							catch (Exception ex)
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
								return true;
							}
						}
						catch (Exception ex)
						{
							sender.sendMessage("Player: " + args[0] + " is not online.");
							return true;
						}
					}
					// Without &, the same send-then-log sequence runs on the unaltered text.
					try
					{
						target.sendMessage(s);
						try
						{
							plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
							return true;
						}
						catch (Exception ex)
						{
							plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
							return true;
						}
					}
					catch (Exception ex)
					{
						sender.sendMessage("Player: " + args[0] + " is not online.");
						return true;
					}
				}
				catch (Exception ex)
				{
					sender.sendMessage("Syntax error! /<command> <player> <text> is the proper syntax.");
					return true;
				}
			}
			if (cmd.getName().equalsIgnoreCase("fm") && sender.isOp() || cmd.getName().equalsIgnoreCase("fm") && player == null)
			{
				try
				{
					// Joins every argument from index 0; a bare /fm leaves s null and the contains
					// check throws into the syntax-error catch.
					String s = null;
					for (int i = 0; i < args.length; i++)
					{
						if (s == null)
						{
							s = args[i];
						}
						else
						{
							s = s + " " + args[i];
						}
					}
					if (s.contains("&"))
					{
						String sdone = s.replaceAll("&", "§");
						try
						{
							// Logging comes before delivery, so a broadcast is recorded even when
							// no player is online to receive it.
							plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
						}
						catch (Exception ex)
						{
							plugin.getLogger().info("[Broadcast issued by Console] " + s);
						}
						// getOnlinePlayers yields an array here; each player gets the coloured
						// text, and an empty array simply sends nothing.
						Player[] players = plugin.getServer().getOnlinePlayers();
						for (int i = 0; i < players.length; i++)
						{
							players[i].sendMessage(sdone);
						}
						return true;
					}
					try
					{
						plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
					}
					catch (Exception ex)
					{
						plugin.getLogger().info("[Broadcast issued by Console] " + s);
					}
					Player[] players = plugin.getServer().getOnlinePlayers();
					for (int i = 0; i < players.length; i++)
					{
						players[i].sendMessage(s);
					}
					return true;
				}
				catch (Exception ex)
				{
					sender.sendMessage("Syntax error! /<command> <text> is the proper syntax.");
					return true;
				}
			}
		}
		// Permission mode: op status is ignored and each command has its own node.
		if (useop == false && useperm == true)
		{
			// fmreload needs the fm.reload node; non-player senders still pass without it.
			if (cmd.getName().equalsIgnoreCase("fmreload") && sender.hasPermission("fm.reload") || cmd.getName().equalsIgnoreCase("fmreload") && player == null)
			{
				plugin.reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "Fake Messager has been reloaded.");
				return true;
			}
			// fmp needs fm.player; parsing, colour swap, delivery and logging match the op-only
			// branch.
			if (cmd.getName().equalsIgnoreCase("fmp") && sender.hasPermission("fm.player") || cmd.getName().equalsIgnoreCase("fmp") && player == null)
			{
				try
				{
					Player target = plugin.getServer().getPlayer(args[0]);
					String s = null;
					for (int i = 1; i < args.length; i++)
					{
						if (s == null)
						{
							s = args[i];
						}
						else
						{
							s = s + " " + args[i];
						}
					}
					if (s.contains("&"))
					{
						String sdone = s.replaceAll("&", "§");
						try
						{
							target.sendMessage(sdone);
							try
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
								return true;
							}
							catch (Exception ex)
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
								return true;
							}
						}
						catch (Exception ex)
						{
							// Reached when the target is null, because the send above throws
							// before any log line is written.
							sender.sendMessage("Player: " + args[0] + " is not online.");
							return true;
						}
					}
					try
					{
						target.sendMessage(s);
						try
						{
							plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
							return true;
						}
						catch (Exception ex)
						{
							plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
							return true;
						}
					}
					catch (Exception ex)
					{
						sender.sendMessage("Player: " + args[0] + " is not online.");
						return true;
					}
				}
				catch (Exception ex)
				{
					sender.sendMessage("Syntax error! /<command> <player> <text> is the proper syntax.");
					return true;
				}
			}
			// Broadcasting needs fm.all in this mode.
			if (cmd.getName().equalsIgnoreCase("fm") && sender.hasPermission("fm.all") || cmd.getName().equalsIgnoreCase("fm") && player == null)
			{
				try
				{
					String s = null;
					for (int i = 0; i < args.length; i++)
					{
						if (s == null)
						{
							s = args[i];
						}
						else
						{
							s = s + " " + args[i];
						}
					}
					if (s.contains("&"))
					{
						String sdone = s.replaceAll("&", "§");
						try
						{
							plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
						}
						catch (Exception ex)
						{
							plugin.getLogger().info("[Broadcast issued by Console] " + s);
						}
						Player[] players = plugin.getServer().getOnlinePlayers();
						for (int i = 0; i < players.length; i++)
						{
							players[i].sendMessage(sdone);
						}
						return true;
					}
					try
					{
						plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
					}
					catch (Exception ex)
					{
						plugin.getLogger().info("[Broadcast issued by Console] " + s);
					}
					// As in the op-only branch, plain text goes out unchanged after being logged.
					Player[] players = plugin.getServer().getOnlinePlayers();
					for (int i = 0; i < players.length; i++)
					{
						players[i].sendMessage(s);
					}
					return true;
				}
				catch (Exception ex)
				{
					sender.sendMessage("Syntax error! /<command> <text> is the proper syntax.");
					return true;
				}
			}
		}
			// With both flags false, any sender may run all three commands, so no access test
			// appears.
			if (useop == false && useperm == false)
			{
				if (cmd.getName().equalsIgnoreCase("fmreload"))
				{
					plugin.reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "Fake Messager has been reloaded.");
					return true;
				}
				if (cmd.getName().equalsIgnoreCase("fmp"))
				{
					try
					{
						// As elsewhere, a missing name or missing text ends in the syntax-error
						// reply, and an unmatched name ends in the not-online reply.
						Player target = plugin.getServer().getPlayer(args[0]);
						String s = null;
						for (int i = 1; i < args.length; i++)
						{
							if (s == null)
							{
								s = args[i];
							}
							else
							{
								s = s + " " + args[i];
							}
						}
						if (s.contains("&"))
						{
							String sdone = s.replaceAll("&", "§");
							try
							{
								target.sendMessage(sdone);
								try
								{
									plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
									return true;
								}
								catch (Exception ex)
								{
									plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
									return true;
								}
							}
							catch (Exception ex)
							{
								sender.sendMessage("Player: " + args[0] + " is not online.");
								return true;
							}
						}
						try
						{
							target.sendMessage(s);
							try
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
								return true;
							}
							catch (Exception ex)
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
								return true;
							}
						}
						catch (Exception ex)
						{
							sender.sendMessage("Player: " + args[0] + " is not online.");
							return true;
						}
					}
					catch (Exception ex)
					{
						sender.sendMessage("Syntax error! /<command> <player> <text> is the proper syntax.");
						return true;
					}
				}
				// Open to every sender, including players with neither op status nor fm.all.
				if (cmd.getName().equalsIgnoreCase("fm"))
				{
					try
					{
						String s = null;
						for (int i = 0; i < args.length; i++)
						{
							if (s == null)
							{
								s = args[i];
							}
							else
							{
								s = s + " " + args[i];
							}
						}
						if (s.contains("&"))
						{
							String sdone = s.replaceAll("&", "§");
							try
							{
								plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
							}
							catch (Exception ex)
							{
								plugin.getLogger().info("[Broadcast issued by Console] " + s);
							}
							// The online list is fetched after logging, so players who join
							// between the two steps also receive the broadcast.
							Player[] players = plugin.getServer().getOnlinePlayers();
							for (int i = 0; i < players.length; i++)
							{
								players[i].sendMessage(sdone);
							}
							return true;
						}
						try
						{
							plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
						}
						catch (Exception ex)
						{
							plugin.getLogger().info("[Broadcast issued by Console] " + s);
						}
						Player[] players = plugin.getServer().getOnlinePlayers();
						for (int i = 0; i < players.length; i++)
						{
							players[i].sendMessage(s);
						}
						return true;
					}
					catch (Exception ex)
					{
						sender.sendMessage("Syntax error! /<command> <text> is the proper syntax.");
						return true;
					}
				}
			}
			// With both flags true, op status and the permission node are alternatives: either
			// one, or being a non-player sender, admits the command.
			if (useop == true && useperm == true)
			{
				// The three alternatives are separate && groups joined by ||, so the command name
				// is tested in each.
				if (cmd.getName().equalsIgnoreCase("fmreload") && sender.isOp() || cmd.getName().equalsIgnoreCase("fmreload") && player == null || cmd.getName().equalsIgnoreCase("fmreload") && sender.hasPermission("fm.reload"))
				{
					plugin.reloadConfig();
					sender.sendMessage(ChatColor.GREEN + "Fake Messager has been reloaded.");
					return true;
				}
				// fmp passes for operators, holders of fm.player, or non-player senders.
				if (cmd.getName().equalsIgnoreCase("fmp") && sender.isOp() || cmd.getName().equalsIgnoreCase("fmp") && sender.hasPermission("fm.player") || cmd.getName().equalsIgnoreCase("fmp") && player == null)
				{
					try
					{
						Player target = plugin.getServer().getPlayer(args[0]);
						String s = null;
						for (int i = 1; i < args.length; i++)
						{
							if (s == null)
							{
								s = args[i];
							}
							else
							{
								s = s + " " + args[i];
							}
						}
						if (s.contains("&"))
						{
							// The conversion happens once; the original s is kept for the log
							// line.
							String sdone = s.replaceAll("&", "§");
							try
							{
								target.sendMessage(sdone);
								try
								{
									plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
									return true;
								}
								catch (Exception ex)
								{
									plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
									return true;
								}
							}
							catch (Exception ex)
							{
								sender.sendMessage("Player: " + args[0] + " is not online.");
								return true;
							}
						}
						try
						{
							target.sendMessage(s);
							try
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by " + sender.getName() + "] " + s);
								return true;
							}
							catch (Exception ex)
							{
								plugin.getLogger().info("[Message sendt to " + target.getName() + " by the Console" + "] " + s);
								return true;
							}
						}
						catch (Exception ex)
						{
							sender.sendMessage("Player: " + args[0] + " is not online.");
							return true;
						}
					}
					catch (Exception ex)
					{
						sender.sendMessage("Syntax error! /<command> <player> <text> is the proper syntax.");
						return true;
					}
				}
				// fm passes for operators, holders of fm.all, or non-player senders.
				if (cmd.getName().equalsIgnoreCase("fm") && sender.isOp() || cmd.getName().equalsIgnoreCase("fm") && sender.hasPermission("fm.all") || cmd.getName().equalsIgnoreCase("fm") && player == null)
				{
					try
					{
						String s = null;
						for (int i = 0; i < args.length; i++)
						{
							if (s == null)
							{
								s = args[i];
							}
							else
							{
								s = s + " " + args[i];
							}
						}
						if (s.contains("&"))
						{
							String sdone = s.replaceAll("&", "§");
							try
							{
								plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
							}
							catch (Exception ex)
							{
								plugin.getLogger().info("[Broadcast issued by Console] " + s);
							}
							Player[] players = plugin.getServer().getOnlinePlayers();
							for (int i = 0; i < players.length; i++)
							{
								players[i].sendMessage(sdone);
							}
							return true;
						}
						try
						{
							plugin.getLogger().info("[Broadcast issued by " + sender.getName() + "] " + s);
						}
						catch (Exception ex)
						{
							plugin.getLogger().info("[Broadcast issued by Console] " + s);
						}
						// Each online player receives the same string in turn, in the order the
						// server's array lists them.
						Player[] players = plugin.getServer().getOnlinePlayers();
						for (int i = 0; i < players.length; i++)
						{
							players[i].sendMessage(s);
						}
						return true;
					}
					catch (Exception ex)
					{
						sender.sendMessage("Syntax error! /<command> <text> is the proper syntax.");
						return true;
					}
				}
			}
		// Reached only when the sender failed every check in the active branch, such as a player
		// without op status or the needed node; Bukkit then shows the command's usage text.
		return false;
	}
}
