// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		ENTITY_ATTACK, FALL, VOID, FIRE, LAVA, DROWNING, STARVATION, CUSTOM
	}

	private final Entity entity;
	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() { return entity; }
	public DamageCause getCause() { return cause; }

	/** No armour is worn here, so the final damage is the damage. */
	public double getFinalDamage() {
		return damage;
	}
}
