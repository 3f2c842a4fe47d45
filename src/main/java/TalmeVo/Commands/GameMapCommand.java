/*
 * Declares an empty class with no fields or methods.
 */
package TalmeVo.Commands;

public class GameMapCommand {
}
