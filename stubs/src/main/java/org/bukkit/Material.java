// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** Blocks and items, with their Minecraft 1.8 ids. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), STATIONARY_WATER(9),
	LAVA(10), STATIONARY_LAVA(11), SAND(12), LOG(17), LEAVES(18), TNT(46), BOOKSHELF(47), TORCH(50), CHEST(54),
	SIGN_POST(63), WALL_SIGN(68), ENCHANTMENT_TABLE(116), LEAVES_2(161), IRON_PICKAXE(257), APPLE(260), BOW(261),
	ARROW(262), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), WOOD_SWORD(268),
	STONE_SWORD(272), DIAMOND_SWORD(276), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), BREAD(297),
	LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308),
	IRON_BOOTS(309), GOLDEN_APPLE(322), SIGN(323), WATER_BUCKET(326), IRON_DOOR(330), BOOK(340), COMPASS(345),
	FISHING_ROD(346), COOKED_FISH(350), COOKED_BEEF(364), POTION(373), EXP_BOTTLE(384), FIREWORK(401),
	ENCHANTED_BOOK(403);

	private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
	static {
		for (Material m : values()) {
			BY_ID.put(m.id, m);
		}
	}
	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		return BY_ID.get(id);
	}

	/** A name as typed on the console, or a numeric id. */
	public static Material matchMaterial(String name) {
		// An unknown name throws IllegalArgumentException here, where Bukkit returns null; Bukkit
		// also turns spaces into underscores before matching, which this does not.
		return name.matches("\\d+") ? getMaterial(Integer.parseInt(name)) : valueOf(name.toUpperCase());
	}
}
