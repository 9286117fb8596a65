/*
 * Watches block breaks and turns ore mining into staff alerts, timed ore counts, stored per-player
 * statistics and optional punishment commands. Two handlers receive every break. onBreak adds the
 * ore to plugin-wide maps keyed by player and schedules a delayed check through alertTimer. It
 * also sends a vein alert when the ore type differs from the one last recorded for that player and
 * that ore is enabled in the config. onBreakDatabase only bumps the matching counter on the
 * player's stored data. Both handlers pick an ore by its position in the materials list, so that
 * list's order is shared state every branch depends on.
 */
package me.wolf.xraydetection.listener;

import com.cryptomorin.xseries.XMaterial;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;
import github.scarsz.discordsrv.util.DiscordUtil;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import me.wolf.xraydetection.XrayDetectionPlugin;
import me.wolf.xraydetection.data.PlayerData;
import me.wolf.xraydetection.util.ColorUtil;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Counts ore breaks, alerts staff when a miner switches to a different ore type, and after a timed
 * window compares that miner's own ore count with the configured thresholds.
 */
public class BlockBreakListener implements Listener {

    /**
     * Both fields are read when the listener is constructed, so it must be built after the plugin
     * instance is available. cfg keeps the configuration object returned at that moment, and each
     * setting below is read from it on every event.
     */
    private final XrayDetectionPlugin plugin = XrayDetectionPlugin.getInstance();
    private final FileConfiguration cfg = plugin.getConfig();
    /**
     * Holds, per player, the last ore type that went through the type-change check in onBreak. It
     * lives only in this listener's memory and only changes on an ore break that reaches a branch
     * with that check.
     */
    private final Map<UUID, Material> veinMap = new HashMap<>();
    /**
     * Indices 0 to 19 are hard-wired into the branches of both handlers: 0 to 6 are the classic
     * ores, 7 to 15 copper and the deepslate variants, 16 the spawner, and 17 to 19 the nether
     * materials. Inserting, removing or reordering an entry shifts every branch after it onto the
     * wrong ore and config key.
     */
    private final List<Material> materials = Arrays.asList(
            Material.COAL_ORE,
            Material.IRON_ORE,
            Material.GOLD_ORE,
            Material.REDSTONE_ORE,
            Material.LAPIS_ORE,
            Material.DIAMOND_ORE,
            Material.EMERALD_ORE,
            XMaterial.COPPER_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_COPPER_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_COAL_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_IRON_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_GOLD_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_REDSTONE_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_LAPIS_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_DIAMOND_ORE.parseMaterial(),
            XMaterial.DEEPSLATE_EMERALD_ORE.parseMaterial(),
            XMaterial.SPAWNER.parseMaterial(),
            XMaterial.ANCIENT_DEBRIS.parseMaterial(),
            XMaterial.NETHER_GOLD_ORE.parseMaterial(),
            XMaterial.NETHER_QUARTZ_ORE.parseMaterial()
            );

    /**
     * Only the six face neighbours are listed, so ores touching only at an edge or corner are
     * treated as separate veins by the flood fill.
     */
    private final BlockFace[] blockFaces = {
            BlockFace.DOWN,
            BlockFace.UP,
            BlockFace.NORTH,
            BlockFace.EAST,
            BlockFace.SOUTH,
            BlockFace.WEST,
            };

    /**
     * Handles a broken block if its material is in the materials list.
     * The mined ore is counted and an alert timer is started. When the player
     * starts mining a different ore type than the previous one, an alert is sent
     * to all players who have the alerts turned on.
     *
     * @param event BlockBreakEvent
     */
    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Player miner = event.getPlayer();
        UUID minerUUID = miner.getUniqueId();
        Material blockType = block.getType();
        // ignore permission users
        if (miner.hasPermission("xray.ignore")) {
            // Returning here means ignored players are neither counted, timed nor alerted on.
            // onBreakDatabase has no such check, so their stats are still recorded.
            return;
        }

        // The spawner is in the list, so spawner breaks also add to the timed ore total and start
        // a timer, even though they have their own alert rule below.
        if (materials.contains(block.getType())) {
            // Adds one to this miner's own count. Every counted break schedules its own timer.
            plugin.getTMinedOres().merge(minerUUID, 1, Integer::sum);
            alertTimer(minerUUID);

            // Counts this miner's breaks of each ore type in a map of their own, cleared with
            // their count when a timer fires.
            plugin.getPunishmentBlockMap().computeIfAbsent(minerUUID, uuid -> new HashMap<>()).merge(blockType, 1, Integer::sum);
        }

        // Each branch alerts only when the ore type differs from the one stored for this miner,
        // not when a new vein starts. Example: breaking coal, coal, iron, coal gives three
        // coal-or-iron alerts (first coal, iron, second coal run). Two separate diamond veins
        // mined back to back with nothing in between give a single alert.
        if (block.getType().equals(materials.get(0))) {
            if(veinMap.get(minerUUID) != blockType){
                // The stored type is replaced before the config flag is checked, so breaking a
                // disabled ore still resets the run and the next enabled ore after it alerts
                // again.
                veinMap.put(minerUUID, blockType);
                if (cfg.getBoolean("coal")) {
                    // Alerts go out in a fixed order: in-game staff first, then the DiscordSRV
                    // channel, then the console. Each of the three helpers runs its own flood fill
                    // to size the vein.
                    sendNotification(block, miner, "mined-coal");
                    // The plugin lookup runs on every alert rather than once, so DiscordSRV being
                    // loaded or absent is decided at the moment of the break.
                    if(hasDiscordSRV()){
                        sendDiscordNotification(block, miner, "mined-coal");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-coal");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(1))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("iron")){
                    sendNotification(block, miner, "mined-iron");
                    if (hasDiscordSRV()){
                        sendDiscordNotification(block, miner, "mined-iron");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-iron");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(2))) {
            if (veinMap.get(minerUUID) != block.getType()) {
                veinMap.put(minerUUID, block.getType());
                if(cfg.getBoolean("gold")){
                    sendNotification(block, miner, "mined-gold");
                    if(hasDiscordSRV()){
                        sendDiscordNotification(block, miner, "mined-gold");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-gold");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(3))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if (cfg.getBoolean("redstone")) {
                    sendNotification(block, miner, "mined-redstone");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-redstone");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-redstone");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(4))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("lapis")){
                    sendNotification(block, miner, "mined-lapis");
                    if(hasDiscordSRV()){
                        sendDiscordNotification(block, miner, "mined-lapis");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-lapis");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(5))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if (cfg.getBoolean("diamond")) {
                    sendNotification(block, miner, "mined-diamond");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-diamond");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-diamond");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(6))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("emerald")){
                    sendNotification(block, miner, "mined-emerald");
                    if(hasDiscordSRV()){
                        sendDiscordNotification(block, miner, "mined-emerald");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-emerald");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(7))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("copper")) {
                    sendNotification(block, miner, "mined-copper");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-copper");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-copper");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(8))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-copper")) {
                    sendNotification(block, miner, "mined-deepslate-copper");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-copper");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-copper");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(9))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-coal")) {
                    sendNotification(block, miner, "mined-deepslate-coal");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-coal");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-coal");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(10))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-iron")){
                    sendNotification(block, miner, "mined-deepslate-iron");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-iron");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-iron");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(11))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-gold")){
                    sendNotification(block, miner, "mined-deepslate-gold");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-gold");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-gold");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(12))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-redstone")){
                    sendNotification(block, miner, "mined-deepslate-redstone");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-redstone");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-redstone");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(13))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-lapis")){
                    sendNotification(block, miner, "mined-deepslate-lapis");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-lapis");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-lapis");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(14))) {
            if (veinMap.get(minerUUID) != blockType) {
                veinMap.put(minerUUID, blockType);
                if (cfg.getBoolean("deepslate-diamond")) {
                    sendNotification(block, miner, "mined-deepslate-diamond");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-diamond");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-diamond");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(15))) {
            if(veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("deepslate-emerald")) {
                    sendNotification(block, miner, "mined-deepslate-emerald");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-deepslate-emerald");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-deepslate-emerald");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(16))) {
            // Spawners bypass veinMap: every spawner break alerts and the stored type stays as it
            // was.
            if (cfg.getBoolean("spawner")){
                // Because spawner breaks never touch veinMap, a run such as coal, spawner, coal
                // sends only one coal alert: the second coal still matches the stored type.
                sendNotification(block, miner, "mined-spawner");
                if (hasDiscordSRV()){
                    sendDiscordNotification(block, miner, "mined-spawner");
                }
                if (hasConsoleNotifications()) {
                    sendConsoleNotification(block, miner, "mined-spawner");
                }
            }
        } else if (block.getType().equals(materials.get(17))) {
            // The nether branches work like the overworld ones and share the same per-player
            // veinMap entry. Switching between an overworld ore and a nether ore therefore counts
            // as a type change.
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("ancient-debris")) {
                    sendNotification(block, miner, "mined-ancient-debris");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-ancient-debris");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-ancient-debris");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(18))) {
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if(cfg.getBoolean("nether-gold")) {
                    sendNotification(block, miner, "mined-nether-gold");
                    if (hasDiscordSRV()) {
                        sendDiscordNotification(block, miner, "mined-nether-gold");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-nether-gold");
                    }
                }
            }
        } else if (block.getType().equals(materials.get(19))){
            if (veinMap.get(minerUUID) != blockType){
                veinMap.put(minerUUID, blockType);
                if (cfg.getBoolean("nether-quartz")){
                    sendNotification(block, miner, "mined-nether-quartz");
                    if(hasDiscordSRV()){
                        sendDiscordNotification(block, miner, "mined-nether-quartz");
                    }
                    if (hasConsoleNotifications()) {
                        sendConsoleNotification(block, miner, "mined-nether-quartz");
                    }
                }
            }
        }

    }

    /**
     * Increments the player's stats when ores are broken.
     * @param e BlockBreakEvent
     */

    @EventHandler
    public void onBreakDatabase(BlockBreakEvent e){
        // Runs for every broken block, ores or not, and has no permission check. Only the branches
        // below touch the stats.
        Material blockType = e.getBlock().getType();
        Player miner = e.getPlayer();
        UUID minerUUID = miner.getUniqueId();
        // The stats object is looked up on the event thread before any branch is chosen. Each
        // async task then captures that same object.
        PlayerData stats = plugin.getPlayerManager().getPlayerData(minerUUID);

        if (blockType.equals(materials.get(0))){
            // The stats object is fetched on the event thread, and only the increment runs on an
            // async scheduler thread, holding the stats object's lock so that increments running
            // at the same time on other threads are not lost.
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setCoal(stats.getCoal() + 1);
                }
            });
        } else if (blockType.equals(materials.get(1))) {
            // Every branch follows the same pattern: one async task per break, holding the stats
            // object's lock, adding exactly one to the counter that matches the list index.
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setIron(stats.getIron() + 1);
                }
            });
        } else if (blockType.equals(materials.get(2))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setGold(stats.getGold() + 1);
                }
            });
        } else if (blockType.equals(materials.get(3))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setRedstone(stats.getRedstone() + 1);
                }
            });
        } else if (blockType.equals(materials.get(4))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setLapis(stats.getLapis() + 1);
                }
            });
        } else if (blockType.equals(materials.get(5))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDiamonds(stats.getDiamonds() + 1);
                }
            });
        } else if (blockType.equals(materials.get(6))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setEmeralds(stats.getEmeralds() + 1);
                }
            });
        } else if (blockType.equals(materials.get(7))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setCopper(stats.getCopper() + 1);
                }
            });
        } else if (blockType.equals(materials.get(8))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepCopper(stats.getDeepCopper() + 1);
                }
            });
        } else if (blockType.equals(materials.get(9))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepCoal(stats.getDeepCoal() + 1);
                }
            });
        } else if (blockType.equals(materials.get(10))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepIron(stats.getDeepIron() + 1);
                }
            });
        } else if (blockType.equals(materials.get(11))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepGold(stats.getDeepGold() + 1);
                }
            });
        } else if (blockType.equals(materials.get(12))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepRedstone(stats.getDeepRedstone() + 1);
                }
            });
        } else if (blockType.equals(materials.get(13))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepLapis(stats.getDeepLapis() + 1);
                }
            });
        } else if (blockType.equals(materials.get(14))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepDiamonds(stats.getDeepDiamonds() + 1);
                }
            });
        } else if (blockType.equals(materials.get(15))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setDeepEmeralds(stats.getDeepEmeralds() + 1);
                }
            });
        } else if (blockType.equals(materials.get(17))) {
            // Index 16, the spawner, has no branch here, so spawner breaks are never written to
            // the player's stats.
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setAncientDebris(stats.getAncientDebris() + 1);
                }
            });
        } else if (blockType.equals(materials.get(18))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setNetherGold(stats.getNetherGold() + 1);
                }
            });
        } else if (blockType.equals(materials.get(19))) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                synchronized (stats) {
                    stats.setNetherQuartz(stats.getNetherQuartz() + 1);
                }
            });
        }
    }

    /**
     * Part of the {@link BlockBreakListener#getConnectedBlocks(Block)} method.
     * Adds every adjacent block of the same type that was not yet found
     * to the results and queues it to be checked as well.
     *
     * @param block block whose neighbours are checked
     * @param results blocks found so far
     * @param todo blocks still to be checked
     */

    private void getConBlocks(Block block, Set<Block> results, List<Block> todo) {
        // Checks only the six face directions from blockFaces, so the walk never crosses an edge
        // or corner contact.
        for (BlockFace f : blockFaces) {
            Block b = block.getRelative(f);
            // Compares with the type of the block being expanded. Every queued block has the
            // starting block's type, so the whole walk stays within one material.
            if (b.getType() == block.getType()) {
                if (!results.contains(b)) {
                    // A block is queued for expansion only the first time it enters results. This
                    // keeps each block from being expanded twice and lets the walk end once the
                    // vein is exhausted.
                    if (results.add(b)) {
                        todo.add(b);
                    }
                }
            }
        }
    }

    /**
     * Collects all blocks of the same type connected to the given block,
     * which is used to tell how many ores are in a vein. The blocks are
     * walked through using {@link BlockBreakListener#getConBlocks(Block, Set, List)}.
     * @param block starting block
     * @return the connected blocks
     */

    private Set<Block> getConnectedBlocks(Block block) {
        // The starting block is put on the queue but not into the set. It only ends up in the
        // result if one of its neighbours finds it back.
        Set<Block> set = new HashSet<>();
        LinkedList<Block> list = new LinkedList<>();
        list.add(block);
        // poll takes from the head while getConBlocks appends to the tail, so the vein is walked
        // breadth-first. poll returns null once the queue is empty, which ends the loop.
        while ((block = list.poll()) != null) {
            getConBlocks(block, set, list);
        }
        // During BlockBreakEvent the broken block still has its ore type, so a neighbour can find
        // it. Example: a lone ore yields an empty set and size 0, which callers raise to 1. Two
        // touching ores A and B yield {B, A} and size 2.
        return set;
    }

    /**
     * Scheduled once for every counted ore. When it fires, it checks the miner's own count against
     * the alert and punishment thresholds, then clears that count.
     */
    private void alertTimer(UUID minerUUID) {
        // The delay is in server ticks at 20 ticks a second, so a mine-duration of 30 waits 600
        // ticks. The task runs on the main thread. Every counted break schedules its own timer, so
        // a burst of 12 ores queues 12 timers.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Reads the count when the timer fires. By then it holds every break this miner made
            // since their count was last cleared.
            int total = plugin.getTMinedOres().getOrDefault(minerUUID, 0);
            // A miner who went offline sends no alert, and their count is still cleared below.
            Player miner = Bukkit.getPlayer(minerUUID);
            // Example: with required-ores 10 and mine-duration 60, a first ore at 0 s fires its
            // timer at 60 s. If 12 ores were broken by then, staff see 12 and the count is
            // cleared. A timer scheduled by the ore at 5 s fires at 65 s and sees only breaks made
            // after the clear.
            if(total >= cfg.getInt("required-ores") && miner != null) {

                // Recipients are every online player whose UUID is a key of the toggle map. Being
                // a key is what counts here, not the mapped value. The {time} placeholder is
                // filled from mine-duration, not from the actual elapsed time.
                plugin.getNotificationToggle().keySet().stream()
                        .filter(uuid -> Bukkit.getPlayer(uuid) != null)
                        .forEach(uuid -> Objects.requireNonNull(Bukkit.getPlayer(uuid)).sendMessage(ColorUtil.colorize(cfg.getString("total-ore-notification"))
                                .replace("{player}", miner.getDisplayName())
                                .replace("{totalores}", String.valueOf(total))
                                .replace("{time}", String.valueOf(cfg.getInt("mine-duration")))
                        ));

            }

            // Checked whether or not the alert above was sent. Both thresholds are compared
            // against the same count of this miner's.
            if (cfg.getBoolean("punishments") && total >= cfg.getInt("ores-per-alert-timer-punishment")){
                // The command receives the account name rather than the display name used in the
                // alerts. It is dispatched as the console, so it does not depend on any online
                // player's permissions.
                Player punished = Bukkit.getPlayer(minerUUID);
                if (punished != null) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cfg.getString("punishment-command")
                            .replace("{player}", punished.getName())
                    );
                }
            }

            // Clearing here means the later timers of the same window read 0 and send nothing.
            if (plugin.getTMinedOres() != null) {
                // The per-type counts from onBreak are dropped together with the total, so both
                // start from empty for the miner's next window.
                plugin.getTMinedOres().remove(minerUUID);
            }
            plugin.getPunishmentBlockMap().remove(minerUUID);
        }, cfg.getLong("mine-duration") * 20L);
    }

    /** Sends a notification to all players who have
     * the alerts turned on. The alerts are different for
     * every ore, and every alert shows the player's name,
     * the amount of connected ores in the vein and the location,
     * which can be clicked to teleport there.
     */

    private void sendNotification(Block block, Player miner, String path){
        // The vein size is computed before the world filter below, so it runs even when the alert
        // ends up going to no one.
        int amount = getConnectedBlocks(block).size();
        if(amount == 0) amount = 1;
        // The whole alert line is one component. Its text is the configured template for the ore
        // with the player, vein size, world and coordinates filled in.
        TextComponent hover = new TextComponent();
        hover.setText(ColorUtil.colorize(cfg.getString(path))
                .replace("{player}", miner.getDisplayName())
                .replace("{amount}", String.valueOf(amount))
                .replace("{world}", block.getWorld().getName())
                .replace("{x}", String.valueOf(block.getX()))
                .replace("{y}", String.valueOf(block.getY()))
                .replace("{z}", String.valueOf(block.getZ()))
        );
        // Hovering shows a fixed teleport hint, and clicking runs the plugin's own tp subcommand
        // with the world and block coordinates as arguments.
        hover.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder(ColorUtil.colorize("&7Click to tp!")).create()));
        // The ore's world goes with its coordinates, so the click takes the receiver to that world
        // even from another one.
        hover.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                "/xray tp " + block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ()));

        // The world filter uses the miner's current world name. If that world is not in the
        // alerted set, no in-game staff message is sent, while the Discord and console copies are
        // sent anyway.
        if(plugin.getAlertedWorlds().contains(miner.getWorld().getName()))
            plugin.getNotificationToggle().keySet().stream()
                .filter(uuid -> Bukkit.getPlayer(uuid) != null)
                .forEach(uuid -> Bukkit.getPlayer(uuid).spigot().sendMessage(hover));
    }

    /**
     * Displays the same message as the one sent to players but displays
     * it in the console for the server owner.
     *
     */

    private void sendConsoleNotification(Block block, Player miner, String path){
        // Uses the same template and placeholders as the in-game alert, but with no world filter
        // and no click action. The console therefore receives alerts from any world whenever
        // console notifications are on.
        int amount = getConnectedBlocks(block).size();
        if(amount == 0) amount = 1;
        plugin.getServer().getConsoleSender().sendMessage(ColorUtil.colorize(Objects.requireNonNull(cfg.getString(path))
                .replace("{player}", miner.getDisplayName())
                .replace("{amount}", String.valueOf(amount))
                .replace("{world}", block.getWorld().getName())
                .replace("{x}", String.valueOf(block.getX()))
                .replace("{y}", String.valueOf(block.getY()))
                .replace("{z}", String.valueOf(block.getZ()))
        ));
    }

    /**
     * If the server is using DiscordSRV, it sends the
     * alert through a separate message to a discord channel
     * for notifications.
     *
     * @param block Block the ore is found in.
     * @param miner Player who broke the ore.
     * @param path Path of the ore being used in this method.
     */
    private void sendDiscordNotification(Block block, Player miner, String path){
        // Runs its own flood fill, with the same floor of 1 for a lone ore as the other two alert
        // helpers.
        int amount = getConnectedBlocks(block).size();
        if(amount == 0) amount = 1;

        // Uses the server's local clock. Fields are not zero-padded, so 09:05:03 is shown as 9h 5m
        // 3s.
        LocalDateTime now = LocalDateTime.now();
        // The timestamp is appended after the template has been filled and colorized. Like the
        // console copy, this message is not limited to the alerted worlds.
        String msg = ColorUtil.colorize(Objects.requireNonNull(cfg.getString(path))
                .replace("{player}", miner.getDisplayName())
                .replace("{amount}", String.valueOf(amount))
                .replace("{world}", block.getWorld().getName())
                .replace("{x}", String.valueOf(block.getX()))
                .replace("{y}", String.valueOf(block.getY()))
                .replace("{z}", String.valueOf(block.getZ()))
                + " --> TimeStamp: [" + now.getHour()+ "h " + now.getMinute() + "m " + now.getSecond() + "s]");
        // make sure to create a XrayDetection channel for this plugin to work
        TextChannel channel = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("XrayDetection");
        // The message goes to whatever text channel DiscordSRV maps to the game channel name
        // looked up above.
        DiscordUtil.sendMessage(channel, msg);
    }

    /**
     * Checks only that a plugin registered under that name is present in the plugin manager. It is
     * called once for each alert that reaches the Discord step.
     */
    private boolean hasDiscordSRV(){
        return Bukkit.getPluginManager().getPlugin("DiscordSRV") != null;
    }

    /**
     * Every ore branch, the spawner's included, sends its console copy only when this is true.
     */
    private boolean hasConsoleNotifications(){
        return cfg.getBoolean("console-notifications");
    }

}
