/*
 * Loads one player's reputation from the plugin config, keyed by their UUID string, with each
 * voter's vote under a voters section and the running total beside it, and updates both when a
 * vote is cast.
 */
package com.galdetia.fame;

import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {

	String uuidstring = "";
	double percentreputation = 0.0;	
	int reputation = 0;
	/**
	 * Starting at 1 keeps the average from dividing by zero when the voters section exists but is
	 * empty.
	 */
	double votercount = 1;
	FileConfiguration config = null;
	Set<String> voters = null;

	public PlayerData(OfflinePlayer p) {			
		uuidstring = p.getUniqueId().toString();	
		config = Fame.plugin.getConfig();

		reputation = config.getInt(uuidstring + ".reputation");
		if(config.contains(uuidstring + ".voters")){
			voters = config.getConfigurationSection(uuidstring + ".voters").getKeys(false);	
			if (!voters.isEmpty()){
				votercount = voters.size();
			}
			percentreputation = reputation / votercount;
		}

	}//PlayerData

	void addVote(Player p, int vote){
		String pu = p.getUniqueId().toString();

		// Replaces the voter's previous vote (0 if none) in the running total
		int previousvote = config.getInt(uuidstring + ".voters." + pu);
		config.set(uuidstring + ".voters." + pu, vote);

		// Swapping out the old vote keeps the total right: a previous 1 replaced by -1 turns a
		// total of 5 into 3.
		reputation -= previousvote;
		reputation += vote;
		config.set(uuidstring + ".reputation", reputation);

		Fame.plugin.saveConfig();

	}//addVote

}//PlayerData
