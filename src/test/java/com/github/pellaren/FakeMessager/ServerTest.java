package com.github.pellaren.FakeMessager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in from target/classes into a stand-in server in a temporary server folder. */
abstract class ServerTest
{
	@TempDir
	File folder;
	Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception
	{
		server = new Server(folder, new PrintStream(out, true, "UTF-8"), "Steve", "Alex:op", "Bob:fm.player", "Carl:fm.all,fm.reload");
		server.load(new File("target/classes"));
	}

	/** What one typed line prints: messages received and log lines. */
	String run(String line) throws Exception
	{
		out.reset();
		server.dispatch(line);
		return out.toString("UTF-8");
	}

	void config(String yaml) throws Exception
	{
		File data = new File(folder, "plugins/FakeMessager");
		data.mkdirs();
		Files.write(new File(data, "config.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}
}
