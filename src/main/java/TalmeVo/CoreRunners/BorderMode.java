/*
 * Selects per-round (Strict) or shared (Normal) timing keys for BattleTimer.
 */
package TalmeVo.CoreRunners;

public enum BorderMode {
	Strict,Normal
}
