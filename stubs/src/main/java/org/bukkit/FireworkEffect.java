// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	private final List<Color> colors;

	private FireworkEffect(List<Color> colors) {
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "FireworkEffect" + colors;
	}

	public static final class Builder {
		private final List<Color> colors = new ArrayList<Color>();

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		/**
		 * Bukkit's build throws IllegalStateException when no color was added; this one accepts
		 * none.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(new ArrayList<Color>(colors));
		}
	}
}
