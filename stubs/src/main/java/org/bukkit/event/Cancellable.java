// Stand-in (stubs/) for Bukkit's Cancellable: an event whose cancelling stops what the server does next.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
