/*
 * Keeps one lobby sign that players right-click to join a game. When an op writes UHC on a sign's
 * first line, onSignBuild saves the block position to sign.yml in the data folder and calls
 * initial. initial reloads that file, finds the sign at or beside the saved spot and fills
 * signBlock and sign. The constructor calls initial too, so a saved sign is found at startup, and
 * onPlayerClick and setLine then work on those fields.
 */
package TalmeVo.LobbySign;

import TalmeVo.Commands.JoinCommand;
import TalmeVo.Core.UHCCore;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LobbySignUtil implements Listener{
	/**
	 * Set true only after initial has found a sign block and written its loading line.
	 */
	public boolean hasSign = false;
	private JavaPlugin plugin = null;
	private Block signBlock = null;
	private Sign sign = null;
	
	public LobbySignUtil(JavaPlugin plugin){
		this.plugin = plugin;
		try {
			initial();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void initial() throws IOException{
		File folder = plugin.getDataFolder();
		if(!folder.exists()) folder.mkdir();
		File signfile = new File(folder,"sign.yml");
		if(!signfile.exists()) return;
		FileConfiguration fg = YamlConfiguration.loadConfiguration(signfile);
		double x = fg.getDouble("x");
		double y = fg.getDouble("y");
		double z = fg.getDouble("z");
		String world = fg.getString("world");
		plugin.getServer().getWorld(world);
		findsign(x,y,z,world,1);
		// Neither the saved block nor a neighbour is a sign: there is no sign.
		if(signBlock == null) return;
        sign = (Sign) signBlock.getState();
        // Index 1 is the second line, since line indices start at 0.
        setLine(1, ChatColor.RED + "加载中 0.0%");
        hasSign = true;
	}
	
	// Looks at the saved position and, if no sign is there, at its direct neighbours
	public void findsign(double x,double y,double z,String world,int depth){
		// depth is 1 at the saved spot and 2 at a neighbour. Depth 3 stops, so only
		// the six face-adjacent blocks are tried.
		if(depth>2) return;
		// Saved values come from a block location and are whole numbers such as 10.0, so the cast
		// gives back that same block.
		Block b = plugin.getServer().getWorld(world).getBlockAt((int)x, (int)y, (int)z);
		if(b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN){
			// signBlock takes any sign here, while sign is set only if its first line reads UHC;
			// neighbours are searched only when this block is not a sign.
			signBlock = b;
			Sign sig = (Sign) b.getState();
			if(sig.getLines()[0].equals("UHC")){
				sign = sig;
				return;
			}
		}else{
			// If several neighbours are signs, each one overwrites signBlock, so the last match in
			// this order (x+1, x-1, y+1, y-1, z+1, z-1) wins.
			findsign(x+1,y,z,world,depth+1);
			findsign(x-1,y,z,world,depth+1);
			findsign(x,y+1,z,world,depth+1);
			findsign(x,y-1,z,world,depth+1);
			findsign(x,y,z+1,world,depth+1);
			findsign(x,y,z-1,world,depth+1);
		}
	}
	
	public void saveSignFile(Location loc) throws IOException{
		System.out.println(loc.getX()+" "+loc.getY()+" "+loc.getZ());
		File folder = plugin.getDataFolder();
		if(!folder.exists()) folder.mkdir();
		File signfile = new File(folder,"sign.yml");
		if(!signfile.exists()) signfile.createNewFile();
		FileConfiguration fg = YamlConfiguration.loadConfiguration(signfile);
		fg.set("world", loc.getWorld().getName());
		fg.set("x",loc.getX());
		fg.set("y",loc.getY());
		fg.set("z",loc.getZ());
		fg.save(signfile);
	}
	
	@EventHandler
	public void onSignBuild(SignChangeEvent e){
		if(e.getPlayer().isOp()){
		if(e.getLines()[0].equals("UHC")){
			try {
				saveSignFile(e.getBlock().getLocation());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Setting the line on the event puts it into the text the sign is given.
			e.setLine(2, ChatColor.GREEN + "§l点击加入游戏");
			try {
				// Re-reads the file just written so that signBlock points at the new sign.
				initial();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.getPlayer().sendMessage(UHCCore.getCore().prefix+ChatColor.YELLOW+"快速加入木牌已创建！");
		}
		}
	}

	public Sign getSign() {
		return sign;
	}

	public void setSign(Sign sign) {
		this.sign = sign;
	}
	
	@EventHandler
	public void onPlayerClick(PlayerInteractEvent e){
		// Clicks are ignored until a sign has been found.
		if(e.getClickedBlock()==null || signBlock==null) return;
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getType() == Material.WALL_SIGN || e.getClickedBlock().getType() == Material.SIGN){
				// The world and all three axes must match within 0.1, which means the exact same
				// block.
				if(e.getClickedBlock().getWorld() == signBlock.getWorld() && Math.abs(e.getClickedBlock().getLocation().getX() - signBlock.getX())<0.1){
					if(Math.abs(e.getClickedBlock().getLocation().getY() - signBlock.getY())<0.1){
						if(Math.abs(e.getClickedBlock().getLocation().getZ() - signBlock.getZ())<0.1){
							new JoinCommand((UHCCore) plugin,e.getPlayer());
						}
					}
				}
			}
		}
	}
	
	public void setLine(int i,String m){
		sign.setLine(i, m);
		// update writes the changed text back to the block in the world.
		sign.update();
	}
}
