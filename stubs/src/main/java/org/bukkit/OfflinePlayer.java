// Stand-in for the Bukkit API: a player the server knows of, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
	boolean hasPlayedBefore();
}
