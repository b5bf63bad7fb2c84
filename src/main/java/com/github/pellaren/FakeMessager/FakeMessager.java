/*
 * Entry point that, when enabled, routes the fm, fmreload and fmp commands to one shared executor
 * holding this plugin for config access.
 */
package com.github.pellaren.FakeMessager;

import org.bukkit.plugin.java.JavaPlugin;

public class FakeMessager extends JavaPlugin
{
	private FakeMessagerCommandExecutor FakeMessagerExecutor;

	@Override
	public void onDisable()
	{}

	@Override
	public void onEnable()
	{
		FakeMessagerExecutor = new FakeMessagerCommandExecutor(this);
		getCommand("fm").setExecutor(FakeMessagerExecutor);
		getCommand("fmreload").setExecutor(FakeMessagerExecutor);
		getCommand("fmp").setExecutor(FakeMessagerExecutor);
	}
}
