// Stand-in for the Minecraft server (Bukkit API): only what TalmeVo calls.
package org.bukkit.event;

/** An event handed to the listeners; the server acts on it unless a listener cancels it. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
