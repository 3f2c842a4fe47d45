/*
 * Schedules a supply drop. On creation it picks a random point inside the square around the next
 * border center, finds the surface there and fills the loot inventory, then counts down once per
 * second. Players get a sound and a chat notice with the coordinates every 30 seconds and again at
 * zero, when the drop is handed to SupplyChestDropTimer. The countdown stops early as soon as the
 * game is no longer started.
 */
package TalmeVo.SupplyChest;

import TalmeVo.Core.UHCCore;
import TalmeVo.CoreRunners.WorldBorderGenerator;
import TalmeVo.Functions.FunctionUtils;
import TalmeVo.MessagesUtil.MessageUtils;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class SupplyChestTimer {
	UHCCore core = null;
	WorldBorderGenerator infounit = null;
	
	int TIME;
	/**
	 * Starts the countdown at once: time is the number of seconds until the drop, and the border
	 * generator must already hold the next center and radius.
	 */
	public SupplyChestTimer(UHCCore co,WorldBorderGenerator generator,int time){
		this.core = co;
		this.infounit = generator;
		this.TIME = time;
		on();
	}
	public void on(){
		System.out.println("已经开始空投倒计时！");
		// Cloning leaves the world spawn location itself unchanged when X and Z are overwritten
		// below.
		Location loc = core.getGameWorld().getSpawnLocation().clone();
		// The square spans center ± nextRadius on each axis and is read only once here, so later
		// border changes don't move this drop; e.g. center 0 and radius 200 give X and Z drawn
		// between -200 and 200.
		double Lx = this.infounit.nextCenterX-this.infounit.nextRadius;
		double Rx = this.infounit.nextCenterX+this.infounit.nextRadius;
		double Lz = this.infounit.nextCenterZ-this.infounit.nextRadius;
		double Rz = this.infounit.nextCenterZ+this.infounit.nextRadius;
		
		double x;
		double z;
		
		x =  UHCCore.getRandom((int)Lx , (int)Rx);
		z =  UHCCore.getRandom((int)Lz , (int)Rz);
		
		loc.setX(x);
		loc.setZ(z);
		Location ChestLocation = FunctionUtils.findSurface(loc);
		// The loot is generated now, before the countdown, and that same inventory is dropped at
		// the end.
		Inventory inventory = new SupplyChestGenerator(core).toInventory();
		
		
		new BukkitRunnable(){
		    // Remaining seconds, decremented after each run; the first run happens immediately
		    // because the delay is 0.
		    int time=TIME;

		    public void run(){
		    	if(!core.isGameStarted()) {
		    		this.cancel();
		    		return;
		    	}
		    	
		        // At zero the notice puts a fixed word in place of {时间}, the drop starts and the
		        // task stops; a TIME of 65 gives notices at 60, 30 and 0.
		        if(time==0){
		        	MessageUtils.StackPlaySound(core.getPlayerStack(),Sound.SLIME_WALK);
		        	MessageUtils.StackBroadcast(core.getPlayerStack(), core.prefix + core.getMessagesConfiguration().getString("空投预告消息").replace("{时间}", "已经").replace("{x}","X:"+Integer.toString((int)x)).replace("{z}","Z:"+Integer.toString((int)z)));	        	
		        	new SupplyChestDropTimer(core,inventory,ChestLocation);
		            this.cancel();

		        }
		        if(time%30==0 && time!=0){
		        	MessageUtils.StackPlaySound(core.getPlayerStack(),Sound.SLIME_WALK);
		        	MessageUtils.StackBroadcast(core.getPlayerStack(), core.prefix + core.getMessagesConfiguration().getString("空投预告消息").replace("{时间}", Integer.toString(time)+"秒后").replace("{x}","X:"+Integer.toString((int)x)).replace("{z}","Z:"+Integer.toString((int)z)));	        	
		        }
		        // Covers a negative start value, which never reaches the zero branch: the task
		        // cancels on its first run and nothing is dropped.
		        if(time<=0){
		        	this.cancel();
		        }

		        time--;
		     }
		
		}.runTaskTimer(core, 0, 20);//20 ticks = 1 seconds.
	
	}


}
