// Stand-in for the Bukkit API, written for the console host: only what the plug-in and the host call.
package org.bukkit.scheduler;

import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the host's thread when the host advances the ticks.
 */
public class BukkitScheduler {

    private final PriorityQueue<Task> tasks = new PriorityQueue<>();
    private long currentTick;
    private long sequence;

    public BukkitTask runTaskLater(final Plugin plugin, final Runnable task, final long delay) {
        final Task scheduled = new Task(this.currentTick + Math.max(1, delay), this.sequence++, task);
        this.tasks.add(scheduled);
        return scheduled;
    }

    /**
     * Advances one tick and runs the tasks due by then, in the order they were scheduled.
     */
    public void tick() {
        this.currentTick++;
        while (!this.tasks.isEmpty() && this.tasks.peek().due <= this.currentTick) {
            this.tasks.poll().runnable.run();
        }
    }

    private static final class Task implements BukkitTask, Comparable<Task> {

        private final long due;
        private final long order;
        private final Runnable runnable;

        private Task(final long due, final long order, final Runnable runnable) {
            this.due = due;
            this.order = order;
            this.runnable = runnable;
        }

        @Override
        public int compareTo(final Task other) {
            return this.due != other.due ? Long.compare(this.due, other.due) : Long.compare(this.order, other.order);
        }
    }

}
