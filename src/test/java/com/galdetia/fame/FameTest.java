// Fame's jobs, typed by players into the stand-in server that loads the plugin through its plugin.yml.
package com.galdetia.fame;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts one or more servers on one temporary folder, so a later run in the same test
 * reads the config file an earlier run left there.
 */
public class FameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a fresh server, which enables the plugin that plugin.yml names, types each line in
	 * order and returns all printed output; no lines only enables the plugin.
	 */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(getClass().getClassLoader(), folder.getRoot(), new PrintStream(bytes, true, "UTF-8"));
		for (String line : lines) server.type(line);
		return bytes.toString("UTF-8");
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "Fame/config.yml").toPath()), "UTF-8");
	}

	@Test
	public void startwritesconfigandkeepsvotesacrossrestart() throws Exception {
		run();
		assertTrue(config().startsWith("# Fame's votes"));
		// The vote is cast in one server and shown in a second, so a total of 1 proves it was
		// saved to and reloaded from the file.
		run("join ann fame.vote", "join bob", "ann /fame vote bob 1");
		assertTrue(run("join cat fame.show", "join bob", "cat /fame show bob").contains("[cat]     §2(All votes added together): §e1"));
	}

	@Test
	public void helpforbareunknownandadmincommands() throws Exception {
		String out = run("join ann", "ann /fame", "ann /fame bogus bob", "ann /fame removeword bob");
		// Three commands each print the help, so its line splits the output into four pieces; the
		// line end that println adds keeps the last piece.
		assertEquals(4, out.split("\\[ann\\] §6/fame show \\(username\\)").length);
	}

	@Test
	public void votesaddupandavotecanbechanged() throws Exception {
		String out = run("join ann fame.vote", "join cat fame.vote fame.show", "join bob",
				"ann /fame vote bob 1", "cat /fame vote bob 1", "ann /fame vote bob 0", "cat /fame show bob");
		assertTrue(out.contains("[ann] §2You have voted §e0 §2for §ebob"));
		// ann's 0 replaces her 1, so bob holds 0 and 1: average 0.5, total 1, two voters.
		assertTrue(out.contains("[cat]     §2(To average voter): §e0.5\n[cat]     §2(All votes added together): §e1\n[cat] §2Voters: §e2"));
	}

	@Test
	public void voterefusesunknownplayerbadvalueandnopermission() throws Exception {
		String out = run("join ann fame.vote", "join bob", "ann /fame vote nobody 1", "ann /fame vote bob +1", "bob /fame vote ann 1");
		assertTrue(out.contains("[ann] This player has not joined the server before!"));
		assertTrue(out.contains("[ann] Incorrect vote value! Must be -1, 0, or 1"));
		assertTrue(out.contains("[bob] No permission!"));
		// The stub's save writes no comments, so a config still opening with the header shows that
		// no refused vote was saved.
		assertTrue(config().startsWith("# Fame's votes"));
	}

	@Test
	public void showrefusesandcountsnovoters() throws Exception {
		String out = run("join ann", "join cat fame.show", "ann /fame show cat", "cat /fame show nobody", "cat /fame show ann");
		assertTrue(out.contains("[ann] No permission!"));
		assertTrue(out.contains("[cat] This player has not joined before!"));
		assertTrue(out.contains("[cat] §2Voters: §e0"));
	}
}
