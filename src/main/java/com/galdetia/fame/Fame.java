/*
 * Handles the /fame command for players: it prints a help listing, records a -1, 0 or 1 vote on
 * another player who has joined before, or shows that player's stored reputation. Both vote and
 * show build a PlayerData from the target's OfflinePlayer, which reads the totals from the plugin
 * config, and a vote is written back through addVote. PlayerData reaches that config through the
 * static plugin field set in onEnable, so commands depend on onEnable having run first.
 */
package com.galdetia.fame;

import java.util.Arrays;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Fame extends JavaPlugin implements Listener {

	/**
	 * Holds this plugin instance once onEnable runs; PlayerData reads and saves the config through
	 * it, so it is null before enabling.
	 */
	public static Plugin plugin = null;	
	/**
	 * First arguments accepted as a known subcommand; only vote and show have handlers, and the
	 * rest fall through to the default help text.
	 */
	List<String> commands = Arrays.asList("vote", "describe", "show", "removeword", "listvotes", "true","false","removevote", "reset");
	/**
	 * Votes are matched as exact strings, so inputs like "+1" or "01" are rejected before parsing.
	 */
	List<String> votevalues = Arrays.asList("-1","0","1");	

	public void onEnable(){
		this.getServer().getPluginManager().registerEvents(this, this);
		// Copies the bundled config only when none exists yet, so stored votes survive a restart.
		this.saveDefaultConfig();
		plugin = this;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	

		if (cmd.getName().equalsIgnoreCase("fame")){
			// Non-player senders, such as the console, get no reply, though true is still
			// returned.
			if (sender instanceof Player){
				Player p = (Player) sender;

				// Zero or one argument shows help, so "/fame show" with no name also lands here.
				if(args.length <= 1){

					p.sendMessage("§9§lFame - by ExampleAuthor");
					p.sendMessage("§9§lView the plugin here: http://plugins.example/fame/");
					p.sendMessage("§9§lMore plugins made by ExampleAuthor: http:/plugins.example/profiles/exampleauthor/");
					p.sendMessage("§9§lLike the plugin? Leave a comment!");
					p.sendMessage("§6/fame vote (username) [-1|0|1] §e- vote on how you think of the player");
					p.sendMessage("§6/fame show (username) §e- shows a user's reputation");
					p.sendMessage("§7§l----Admin Commands (Coming Soon)----");
					p.sendMessage("§4/fame removeword (username) [word #] §e- removes a word describing the user");
					p.sendMessage("§4/fame listvotes (username) §e- shows a list of who voted on their reputation");
					p.sendMessage("§4/fame true|false (username) §e- toggles wether a user's fame is shown or not");
					p.sendMessage("§4/fame removevote (username) [vote #] §e- remove votes");
					p.sendMessage("§4/fame reset (username) §e- clears a user's fame");

				}//standard help message

				else if(!commands.contains(args[0].toLowerCase())){
					// An unknown first argument gets the same help text as the branch above.
					p.sendMessage("§9§lFame - by ExampleAuthor");
					p.sendMessage("§9§lView the plugin here: http://plugins.example/fame/");
					p.sendMessage("§9§lMore plugins made by ExampleAuthor: http:/plugins.example/profiles/exampleauthor/");
					p.sendMessage("§9§lLike the plugin? Leave a comment!");
					p.sendMessage("§6/fame vote (username) [-1|0|1] §e- vote on how you think of the player");
					p.sendMessage("§6/fame show (username) §e- shows a user's reputation");
					p.sendMessage("§7§l----Admin Commands (Coming Soon)----");
					p.sendMessage("§4/fame removeword (username) [word #] §e- removes a word describing the user");
					p.sendMessage("§4/fame listvotes (username) §e- shows a list of who voted on their reputation");
					p.sendMessage("§4/fame true|false (username) §e- toggles wether a user's fame is shown or not");
					p.sendMessage("§4/fame removevote (username) [vote #] §e- remove votes");
					p.sendMessage("§4/fame reset (username) §e- clears a user's fame");
				}//incorrect command message

				else{

					/*
					 * User Commands
					 */
					if (args[0].equalsIgnoreCase("vote") && args.length == 3){
						/*
						 * Permission check
						 */
						if (!p.hasPermission("fame.vote")){p.sendMessage("No permission!"); return true;}

						/*
						 * Fetches the target player, online or not
						 */
						OfflinePlayer op = this.getServer().getOfflinePlayer(args[1]);

						/*
						 * Checks to make sure the player has joined before
						 */
						if (!op.hasPlayedBefore()){
							// The name lookup succeeds even for names never seen, so
							// hasPlayedBefore is what filters out players with no record here.
							p.sendMessage("This player has not joined the server before! You can only vote on players who have visited the server. Names are §n§lcase sensitive!");
							return true;
						}

						/*
						 * Checks the vote value
						 */
						if (!votevalues.contains(args[2])){
							p.sendMessage("Incorrect vote value! Must be -1, 0, or 1");
							return true;
						}

						/*
						 * Vote processing
						 * values -1 for down, 0 for neutral, and 1 for up
						 */

						PlayerData pd = new PlayerData(op);
						// args[2] has already matched one of "-1", "0" or "1", so parseInt cannot
						// fail; for "/fame vote (name) 1" the vote stored is 1.
						pd.addVote(p, Integer.parseInt(args[2]));

						p.sendMessage("§2You have voted §e" + args[2] +" §2for §e" + args[1]);
						return true;
					}//fame vote (user) [-1|0|1]

					// Show needs exactly two arguments; a vote with the wrong count also skips its
					// branch and reaches the else below.
					if (args[0].equalsIgnoreCase("show") && args.length == 2){
						if (!p.hasPermission("fame.show")){p.sendMessage("No permission!"); return true;}
						OfflinePlayer op = this.getServer().getOfflinePlayer(args[1]);
						if (!op.hasPlayedBefore()){
							p.sendMessage("This player has not joined before!");
							return true;
						}
						PlayerData pd = new PlayerData(op);

						p.sendMessage("§a§lReputation:");
						// The average is the total divided by the voter count, so a total of 3
						// from 4 voters shows 0.75.
						p.sendMessage("    §2(To average voter): §e" + pd.percentreputation);
						p.sendMessage("    §2(All votes added together): §e" + pd.reputation);
						// voters stays null when the target has no voters section in the config,
						// so that case is shown as 0.
						p.sendMessage("§2Voters: §e" + (pd.voters == null ? 0 : pd.voters.size()));



						return true;
					}//fame show (user)

					/*
					 * Default help message
					 */
					else{
						// Reached for vote or show with the wrong argument count, and for listed
						// subcommands that have no handler.
						p.sendMessage("§9§lFame - by ExampleAuthor");
						p.sendMessage("§9§lView the plugin here: http://plugins.example/fame/");
						p.sendMessage("§9§lMore plugins made by ExampleAuthor: http:/plugins.example/profiles/exampleauthor/");
						p.sendMessage("§9§lLike the plugin? Leave a comment!");
						p.sendMessage("§6/fame vote (username) [-1|0|1] §e- vote on how you think of the player");
						p.sendMessage("§6/fame show (username) §e- shows a user's reputation");
						p.sendMessage("§7§l----Admin Commands (Coming Soon)----");
						p.sendMessage("§4/fame removeword (username) [word #] §e- removes a word describing the user");
						p.sendMessage("§4/fame listvotes (username) §e- shows a list of who voted on their reputation");
						p.sendMessage("§4/fame true|false (username) §e- toggles wether a user's fame is shown or not");
						p.sendMessage("§4/fame removevote (username) [vote #] §e- remove votes");
						p.sendMessage("§4/fame reset (username) §e- clears a user's fame");
					}

				}//valid command
			}//is player
		}//cmd.fame
		// Returning true keeps Bukkit from also sending the command's usage message.
		return true;		
	}//onCommand

}//class
