// Stand-in for the TitleAPI server plug-in: the one method that TalmeVo calls.
package com.connorlinfoot.titleapi;

import org.bukkit.entity.Player;

public class TitleAPI {
	/** Shows the title and subtitle on the player's screen; the times are in ticks. */
	public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		player.sendTitle(title, subtitle);
	}
}
