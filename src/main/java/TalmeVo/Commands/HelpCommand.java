/*
 * Sends the MessageUtils help text to the sender as soon as it is constructed.
 */
package TalmeVo.Commands;

import TalmeVo.MessagesUtil.MessageUtils;

import org.bukkit.command.CommandSender;

public class HelpCommand {
	public HelpCommand(CommandSender sd) {
		sd.sendMessage(MessageUtils.HelpMessage());
	}
}
