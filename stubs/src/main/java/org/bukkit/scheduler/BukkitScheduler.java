// Stand-in (stubs/) for Bukkit's scheduler: time passes only in ticks that the stand-in is told to
// let pass, and asynchronous tasks run on other threads until awaitAsync() has seen them finish.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ExecutorService async = Executors.newCachedThreadPool();
    private final List<Future<?>> running = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    private record Task(long due, Runnable task) {
    }

    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + delay, task));
    }

    public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
        running.add(async.submit(() -> run(task)));
    }

    /** Lets that many ticks pass; each task runs in the tick it falls due, in the order it was scheduled. */
    public void runTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                tick++;
                tasks.removeIf(task -> task.due() <= tick && due.add(task));
            }
            due.forEach(task -> run(task.task()));
        }
    }

    /** Waits until every asynchronous task, and those they started, has finished. */
    public void awaitAsync() throws InterruptedException, ExecutionException {
        while (true) {
            Future<?> next;
            synchronized (this) {
                if (running.isEmpty()) {
                    return;
                }
                next = running.remove(0);
            }
            next.get();
        }
    }

    public void shutdown() {
        async.shutdown();
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            Server.print("[server]", "A task threw " + e);
            e.printStackTrace();
        }
    }
}
