// Stand-in (stubs/) for an online player: what the player is sent or shown is printed as
// "[to <name>] ...", an open inventory is kept until it is closed, and a teleport moves the player
// to the target's world.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final UUID uuid;
    private World world;
    private final Set<String> permissions = new HashSet<>();
    private InventoryView openView;

    public Player(String name, UUID uuid, World world) {
        this.name = name;
        this.uuid = uuid;
        this.world = world;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public World getWorld() {
        return world;
    }

    public boolean teleport(Location location) {
        world = location.getWorld();
        Server.print("[server]", name + " teleported to " + location);
        return true;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[to " + name + "]", message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** The inventory the player has open, or null. */
    public InventoryView getOpenView() {
        return openView;
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(this, inventory);
        sendMessage("opened inventory: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                sendMessage("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
        return openView;
    }

    public void closeInventory() {
        if (openView != null) {
            sendMessage("closed inventory: " + openView.getTitle());
            openView = null;
        }
    }

    /** Chat components: their text, and the command that a click on them runs. */
    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            for (BaseComponent component : components) {
                if (component.getClickEvent() != null) {
                    text += " [click: " + component.getClickEvent().getValue() + "]";
                }
            }
            Player.this.sendMessage(text);
        }
    }
}
