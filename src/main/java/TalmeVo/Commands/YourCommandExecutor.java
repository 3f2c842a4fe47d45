/*
 * Dispatches the plugin's text subcommands by argument count. No arguments shows help. One
 * argument handles help, joining, leaving, reloads, game start, spawn handling and default kits.
 * Two arguments handle broadcasts, teleports, joining or removing another player, and world
 * actions. Both constructors store the core and call onCommand immediately, so creating an
 * instance is what executes a command. Checks are separate ifs rather than an else-chain, and most
 * administrative branches also require the sender to be an operator.
 */
package TalmeVo.Commands;

import TalmeVo.Core.UHCCore;
import TalmeVo.CoreRunners.GameStart;
import TalmeVo.MessagesUtil.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class YourCommandExecutor
{
	private UHCCore core = null;
	/**
	 * Runs the command only when a core is supplied; with a null core it prints an empty line and
	 * does nothing else. Command and label are passed as null, and onCommand never reads them.
	 */
	public YourCommandExecutor(UHCCore core, CommandSender sender, String[] args)
	{
		this.core = core;
		if(this.core != null)
		{
			onCommand(sender, null, null, args);
		}
		else
		{
			System.out.println("");
		}
	}

	public YourCommandExecutor(UHCCore core, CommandSender sender, Command command, String label, String[] args)
	{
		this.core = core;
		onCommand(sender, command, label, args);
	}

	public void onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// More than two arguments matches no branch, so nothing happens.
		if(args.length == 0)
		{
			new HelpCommand(sender);
		}
		else if(args.length == 1)
		{
			// help
			if(args[0].equalsIgnoreCase("help"))
			{
				new HelpCommand(sender);
			}
			
			//离开
			if (args[0].equalsIgnoreCase("likai") && (sender instanceof Player))
			{
				// The sender is looked up again by name on the server to obtain the Player handed
				// to LeaveCommand.
				Player player = this.core.getServer().getPlayer(sender.getName());
				new LeaveCommand(core, player);
			}
			
			//加入
			if (args[0].equalsIgnoreCase("jiaru") && (sender instanceof Player))
			{
				Player player = this.core.getServer().getPlayer(sender.getName());
				new JoinCommand(core, player);
			}


			// 重载
			if (args[0].equalsIgnoreCase("reload") && sender.isOp())
			{
				core.onGameReload();
			}
			if ((args[0].equalsIgnoreCase("reloadConfig") || args[0].equalsIgnoreCase("rc")) && sender.isOp())
			{
				core.reloadConfig();
			}
			if (args[0].equalsIgnoreCase("reloadkit") && sender.isOp())
			{
				core.getKitLoader().loadFolder();
				core.getKitLoader().loadKits();
			}

			// 开始游戏
			if (args[0].equals("START") && sender.isOp())
			{
				    // Unlike the other subcommands, START is matched case-sensitively, and the
				    // game starts only while core.Timer is false.
				    if (!core.Timer)
				    {
				      new GameStart(core, true);
				    }
			}

			//设置出生点
			if (args[0].equalsIgnoreCase("setSpawn") && (sender instanceof Player) && sender.isOp())
			{
				// The block the operator stands in: x = -3.7 gives spawn x = -4.
				int x = ((Player)sender).getLocation().getBlockX();
				int y = ((Player)sender).getLocation().getBlockY();
				int z = ((Player)sender).getLocation().getBlockZ();
				((Player)sender).getWorld().setSpawnLocation(x, y, z);
			}
			//回到出生点
			if (args[0].equalsIgnoreCase("spawn") && sender.isOp())
			{
				if (sender instanceof Player)
				{
					Player player = (Player)sender;
					player.teleport(player.getWorld().getSpawnLocation());
				}
			}
			
			//重新加载默认装备
			if(args[0].equalsIgnoreCase("defaultkit") && sender.isOp())
			{
				core.loadDefaultKit();
				sender.sendMessage("正在加载默认职业装备！");
			}

		}
		else if (args.length == 2)
		{
			if (args[0].equalsIgnoreCase("broadcast") && sender.isOp())
			{
				MessageUtils.StackBroadcast(core.getPlayerStack(), args[1]);
			}
			//传送到某个玩家
		    if (args[0].equalsIgnoreCase("tp") && (sender instanceof Player) && core.Observe.find((Player)sender))
		    {
		    	// Teleporting is offered only to senders that core.Observe.find accepts, and an
		    	// unknown target name is silently ignored.
		    	Player target = this.core.getServer().getPlayer(args[1]);
		    	if(target != null)
		    	{
		    		((Player)sender).teleport(target.getLocation());
		    	}
		    }
		    
			//将某人加入游戏
			if (args[0].equalsIgnoreCase("jiaru"))
			{
				// The target is looked up before the operator check, so a non-operator sender
				// changes nothing. After joining, the target is sent to its own world's spawn.
				Player target = this.core.getServer().getPlayer(args[1]);
				if(target != null && sender.isOp())
				{
					new JoinCommand(core, target);
					target.teleport(target.getWorld().getSpawnLocation());
				}
			}
			
			//将某人标记为离开
			if (args[0].equalsIgnoreCase("likai"))
			{
				// Mirrors the join case: an operator marks the named player as having left and
				// returns them to their world's spawn.
				Player target = this.core.getServer().getPlayer(args[1]);
				if(target != null && sender.isOp())
				{
					new LeaveCommand(core, target);
					target.teleport(target.getWorld().getSpawnLocation());
				}
			}
			

			// The world subcommands never read the second argument; it only has to be present.
			if (args[0].equalsIgnoreCase("CreateWorld") && sender.isOp()) 
			{
				this.core.onWorldCreate();
			}
			
			if (args[0].equalsIgnoreCase("deleteWorld") && sender.isOp())
			{
				this.core.deleteWorld();
			}
			if (args[0].equalsIgnoreCase("unloadWorld") && sender.isOp())
			{
				this.core.unloadWorld();
			}
		}
	}
}
