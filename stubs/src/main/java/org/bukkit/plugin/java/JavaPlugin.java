// A stand-in for the Bukkit API's JavaPlugin, set up by the stand-in server in org.bukkit.Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private Server server;
	private Logger logger;
	private File dataFolder;
	private FileConfiguration config;

	public final void init(Server server, Logger logger, File dataFolder)
	{
		this.server = server;
		this.logger = logger;
		this.dataFolder = dataFolder;
	}

	public void onEnable()
	{}

	public void onDisable()
	{}

	public PluginCommand getCommand(String name)
	{
		return server.getPluginCommand(name);
	}

	/** Loaded on first use from the data folder's config.yml, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = file.exists() ? new FileInputStream(file) : null)
		{
			config = new FileConfiguration(in, getClass().getClassLoader().getResourceAsStream("config.yml"));
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}

	public Server getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		return logger;
	}
}
