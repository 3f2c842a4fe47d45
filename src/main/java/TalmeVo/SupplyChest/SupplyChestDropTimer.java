/*
 * Drops a supply chest holding a given inventory onto the map. The constructor starts a
 * falling-sand drop at once through generateChest. That method checks the sand every tick and
 * turns its landing spot into a chest watched by a SupplyChestListener. on() is a separate drop
 * that walks a column down from Y 256 every two ticks, moving either a visible chest block or
 * nothing. It places the chest on the first solid block it meets. isOnWater lets the sand count as
 * landed in liquid.
 */
package TalmeVo.SupplyChest;

import TalmeVo.Core.UHCCore;
import TalmeVo.Functions.FunctionUtils;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class SupplyChestDropTimer {

	private UHCCore core = null;
	private Inventory ChestInventory = null;
	private Location ChestLocation = null;
	
	public SupplyChestDropTimer(UHCCore co,Inventory inv,Location loc){
		
		this.core = co;
		ChestInventory = inv;
		ChestLocation = loc;
		
		// generateChest raises loc by 50 in place, and ChestLocation is the same object, so its Y
		// is also 50 higher afterwards; on() sets Y itself.
		generateChest(loc,loc.getWorld(),inv);
		
	}
	
	public void on(){
		
		boolean dropSight = false;
		
		if(core.getConfigManager().getSupplyChestConfig().isDropSight()){
			dropSight = true;
		}
		
		final World GameWorld = core.getGameWorld();
		final Location loc = ChestLocation.clone();
		
		// Only X and Z of the stored location matter here, because the scan always starts at Y
		// 256.
		loc.setY(256);
		
		final Location loc1 = loc.clone();
		// loc1 tracks the chest's current cell and loc2 the cell directly below it.
		final Location loc2 = loc.clone();
		
		loc2.setY(loc.getY()-1);
		
		final boolean sight = dropSight;
		
		new BukkitRunnable(){

			@Override
			public void run() {
				
				
				if(sight){
					
					//是否注视箱子到达地面
					GameWorld.getBlockAt(loc1).setType(Material.AIR);
					
					GameWorld.getBlockAt(loc2).setType(Material.CHEST);
					
					//移动一格准备进行自由落体
					loc1.setY(loc1.getY() - 1);
					loc2.setY(loc2.getY() - 1);
					
					// The drop stops when the cell below is solid and the chest sits right above
					// it. For example, starting at 256 and 255, after the first run loc1 is 255
					// holding the chest and loc2 at 254 is tested.
					if((GameWorld.getBlockAt(loc2).getType() != Material.AIR) && (GameWorld.getBlockAt(loc1).getType() == Material.CHEST)){
						
						Location lo = loc2.clone();
						
						lo.setY(lo.getY()+1);
						
						// The firework spawns at the solid block under the chest and carries one
						// red effect.
						Entity e = GameWorld.spawnEntity(loc2, EntityType.FIREWORK);
						
						Firework fw = (Firework) e;
						
						ItemStack is = new ItemStack(Material.FIREWORK);
						FireworkMeta fm =(FireworkMeta) is.getItemMeta();
						FireworkEffect.Builder bd = FireworkEffect.builder();
						bd.withColor(Color.RED);
						fm.addEffect(bd.build());
						fw.setFireworkMeta(fm);
						
						ChestLocation = lo;
						
						GameWorld.getBlockAt(ChestLocation).setType(Material.CHEST);
						
						System.out.println("箱子已经掉落！");
						
						//监听箱子！
						new SupplyChestListener(ChestLocation,ChestInventory,core);
						
						cancel();
						
					}
					
				}else{
					
					//移动一格准备进行自由落体
					loc1.setY(loc1.getY() - 1);
					loc2.setY(loc2.getY() - 1);
					
					// Without the visible chest, landing means a solid cell below an air cell, so
					// the chest goes into the first air cell above the ground.
					if((GameWorld.getBlockAt(loc2).getType() != Material.AIR) && (GameWorld.getBlockAt(loc1).getType() == Material.AIR)){
						
						Location lo = loc2.clone();
						
						lo.setY(lo.getY()+1);
						
						ChestLocation = lo;
						
						GameWorld.getBlockAt(ChestLocation).setType(Material.CHEST);
						
						System.out.println("箱子已经掉落！");
						
						
						//监听箱子
						new SupplyChestListener(ChestLocation,ChestInventory,core);
						
						cancel();
						
					}
					
				}
				
				// The scan ends at Y 0 if no landing was found.
				if(loc2.getY() == 0){
					cancel();
				}
				
			}
			
		}.runTaskTimer(core, 0L, 2L);
		
	}
	
	public void generateChest(Location loc,World world,final Inventory inv){
		
		loc.getChunk().load();
		
		// The sand starts 50 blocks above the given point, and the caller's Location is changed in
		// place.
		loc.setY(loc.getY() + 50);
		FallingBlock e = world.spawnFallingBlock(loc, Material.SAND, (byte)1);
		
		e.setFallDistance(5);
		
		
		new BukkitRunnable(){

			@Override
			public void run() {
				
				if(!e.isDead()){
					
					// Landing counts when the sand reports ground contact or when its block is
					// water or lava.
					if(e.isOnGround() || isOnWater(e.getLocation())){
						
						Location l = e.getLocation();
						World w = e.getWorld();
						
						w.getBlockAt(l).setType(Material.CHEST);
						// Power 0 plays the explosion effect without breaking blocks.
						w.createExplosion(l, 0.0f, false);
						
						e.remove();
						
						new SupplyChestListener(l,inv,core);
						
						cancel();
						
					}
					
				}else{
					
					// If the sand entity is already dead, the chest goes to the point findSurface
					// returns for the raised start location.
					Location L = FunctionUtils.findSurface(loc);
					
					World w = e.getWorld();
					
					w.getBlockAt(L).setType(Material.CHEST);
					
					w.createExplosion(L, 0.0f, false);
					
					e.remove();
					
					new SupplyChestListener(L,inv,core);
					
					cancel();
				}
				
			}
			
		}.runTaskTimer(core, 1L, 1L);
		
	}
	
	
	public Chicken generateChicken(World w, Location l,FallingBlock fb){
		
		Chicken c = null;
		
		// Each offset may then be flipped in sign, shifting the chicken off the given point in X
		// and Z; l itself is moved.
		double x = UHCCore.getRandom(1,2);
		double y = UHCCore.getRandom(1,2);
		
		if(UHCCore.RandomEvent()){
			x *= -1;
		}
		
		if(UHCCore.RandomEvent()){
			y *= -1;
		}
		
		l.setX(l.getX()+x);
		l.setZ(l.getZ()+y);
		
		c = (Chicken) w.spawnEntity(l, EntityType.CHICKEN);
		
		c.setLeashHolder(fb);
		
		return c;
		
	}
	
	
	public boolean isOnWater(Location l){
		
		World w = l.getWorld();
		
		double y = l.getY();
		
		l.setY(y);
		
		// Both flowing and still water or lava count.
		if((w.getBlockAt(l).getType() == Material.STATIONARY_WATER)
				||(w.getBlockAt(l).getType() == Material.STATIONARY_LAVA)
				||(w.getBlockAt(l).getType() == Material.WATER)
				||(w.getBlockAt(l).getType() == Material.LAVA)){
			
			return true;
			
		}else{
			
			return false;
			
		}
		
	}
	
}
