/*
 * Bukkit Command subclass whose execute returns false for every invocation, while toCommand
 * returns this same instance.
 */
package TalmeVo.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class DisplayCommand extends Command {

	public DisplayCommand(String name) {
		super(name);
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return false;
	}

	public Command toCommand() {
		return this;
	}

}
