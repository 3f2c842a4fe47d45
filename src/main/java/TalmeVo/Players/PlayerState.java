/*
 * Whether a player in the game is still alive or dead.
 */
package TalmeVo.Players;

public enum PlayerState
{
	Dead, Alive;
}
