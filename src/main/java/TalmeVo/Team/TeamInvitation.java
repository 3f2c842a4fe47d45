/*
 * Holds the player who sent a team invitation; the invitor can be replaced later.
 */
package TalmeVo.Team;

import org.bukkit.entity.Player;

public class TeamInvitation {
	
	private Player invitor;
	
	public TeamInvitation(Player i){
		this.invitor = i;
	}

	public Player getInvitor() {
		return invitor;
	}

	public void setInvitor(Player invitor) {
		this.invitor = invitor;
	}

	
	
}
