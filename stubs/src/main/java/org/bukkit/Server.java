// A plain stand-in for a Minecraft server, which is not rebuilt here: it loads one plug-in from a jar
// or a classes folder, puts the players named on its command line online, and runs commands typed
// on standard input, printing what each player and the console receive and the plug-in's log.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final File folder;
	private final PrintStream out;
	private final CommandSender console;
	private final Player[] players;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/**
	 * Each player is a name, with ":op" for an operator or ":node,node" for the permissions it
	 * holds, e.g. "Steve", "Alex:op", "Bob:fm.player,fm.all".
	 */
	public Server(File folder, PrintStream out, String... players)
	{
		this.folder = folder;
		this.out = out;
		this.console = new CommandSender(out, "CONSOLE", true, Collections.<String>emptySet());
		this.players = new Player[players.length];
		for (int i = 0; i < players.length; i++)
		{
			String[] spec = players[i].split(":", 2);
			HashSet<String> nodes = new HashSet<>(Arrays.asList(spec.length > 1 ? spec[1].split(",") : new String[0]));
			this.players[i] = new Player(out, spec[0], nodes.contains("op"), nodes);
		}
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), System.out, Arrays.copyOfRange(args, 1, args.length));
		JavaPlugin plugin = server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			server.dispatch(line);
		}
		plugin.onDisable();
	}

	/** Loads the plug-in as a server does: plugin.yml names its commands and main class. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File path) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet())
		{
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
		final String name = (String) description.get("name");
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				out.println("[" + name + "] " + record.getMessage());
			}

			@Override
			public void flush()
			{}

			@Override
			public void close()
			{}
		});
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, logger, new File(folder, "plugins/" + name));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs one typed line: "/fm hello" as the console, "Steve: /fmp Alex hi" as player Steve. When
	 * the executor returns false, the sender gets the command's usage.
	 */
	public void dispatch(String line)
	{
		CommandSender sender = console;
		if (!line.startsWith("/"))
		{
			String[] typed = line.split(": ", 2);
			sender = getPlayer(typed[0]);
			line = typed.length > 1 ? typed[1] : "/";
		}
		String[] words = line.substring(1).split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (sender == null || command == null)
		{
			out.println("Unknown player or command: " + line);
		}
		else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name);
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name)
	{
		for (Player player : players)
		{
			if (player.getName().equalsIgnoreCase(name))
			{
				return player;
			}
		}
		return null;
	}

	public Player[] getOnlinePlayers()
	{
		return players;
	}
}
