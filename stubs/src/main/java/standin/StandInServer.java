/*
 * Imitates the server side of Bukkit for one plug-in, one player named Steve and the console,
 * printing messages and sounds to the given stream instead of showing them.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server that hosts Bukkit plug-ins: loads one plug-in through its
 * plugin.yml, runs its commands, timers and chat events for one online player and the console.
 */
public class StandInServer implements PluginManager {
    public final String bukkitVersion;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final PrintStream out;
    public final CommandSender console;
    public final Player player = new Player() {
        private final UUID id = UUID.randomUUID();

        public String getName() {
            return "Steve";
        }
        public UUID getUniqueId() {
            return id;
        }
        public Location getLocation() {
            return new Location();
        }
        public void sendMessage(String message) {
            out.println(plain(message));
        }
        public void playSound(Location at, Sound sound, float volume, float pitch) {
            out.println("[sound] " + sound + " volume " + volume + " pitch " + pitch);
        }
    };
    public StandInServer(String bukkitVersion, PrintStream out) {
        this.bukkitVersion = bukkitVersion;
        this.out = out;
        console = message -> out.println("[console] " + plain(message));
        Bukkit.server = this;
    }
    private static String plain(String message) {
        return message.replaceAll("\u00A7.", "");
    }
    /** Reads plugin.yml from the loader, makes the commands it declares, then enables its main class. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Object declared = description.getOrDefault("commands", Collections.emptyMap());
        for (String name : ((Map<String, Object>) declared).keySet()) {
            commands.put(name, new PluginCommand());
        }
        // Only onEnable is called here, while Bukkit also calls onLoad before it.
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        ((JavaPlugin) main.getDeclaredConstructor().newInstance()).onEnable();
    }
    /** One server tick: runs each task that is due and drops the cancelled ones. */
    public void tick() {
        for (BukkitRunnable task : tasks) {
            if (!task.tick()) {
                tasks.remove(task);
            }
        }
    }
    /** Runs a command line, without its slash, as the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
    /** Fires the player's chat as an event; unless a handler cancels it, everyone sees it. */
    public void chat(String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
        callEvent(event);
        if (!event.isCancelled()) {
            out.println("<" + player.getName() + "> " + message);
        }
    }
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }
    /** Hands the event to each listener's handlers that take it, by EventPriority from first to last. */
    public void callEvent(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                // getMethods finds only public handlers, and they are looked up again on each
                // event, unlike Bukkit, which also finds non-public handlers once, when the
                // listener is registered.
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            // A handler's exception reaches the caller here, unlike Bukkit, which
                            // logs it and goes on to the other handlers.
                            throw new IllegalStateException("Could not pass event to " + listener, e);
                        }
                    }
                }
            }
        }
    }
    private static Runnable logged(Runnable work) {
        return () -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
    }
    /**
     * Loads the plug-in jar given as the argument, ticks 20 times a second and reads the console:
     * "/command" is run by the player, "console command" by the console, other lines are chat.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.getProperty("bukkit.version", "1.20.4-R0.1-SNAPSHOT"), System.out);
        ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "Server thread"));
        ExecutorService chatThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "Async Chat Thread"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        mainThread.scheduleAtFixedRate(logged(server::tick), 50, 50, TimeUnit.MILLISECONDS);
        System.out.println("Stand-in server started; Steve is online.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String text = line;
            if (text.startsWith("/")) {
                mainThread.execute(logged(() -> server.dispatch(server.player, text.substring(1))));
            } else if (text.startsWith("console ")) {
                mainThread.execute(logged(() -> server.dispatch(server.console, text.substring(8))));
            } else {
                chatThread.execute(logged(() -> server.chat(text)));
            }
        }
        System.exit(0);
    }
}
