/*
 * Plugin entry point: on enable it picks a sound-name generation from the Bukkit version string,
 * registers the command executor and chat listener, and creates the call set. Its static fields
 * hold state both handlers read through the getters, so they are only meaningful after onEnable.
 */
package net.rentevio.talkingben;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BenMain extends JavaPlugin {
    /**
     * UUIDs of players currently on a call; added by the command's ringing task, removed on
     * hang-up by either handler.
     */
    static Set<UUID> benPlayers;
    static BenMain instance;
    static Versions version;
    @Override
    public void onEnable(){
        System.out.println("Ben is running on " + Bukkit.getVersion()+":"+Bukkit.getBukkitVersion());
        System.out.println("Thanks for installing Talking Ben! This is my first public Spigot Plugin.\n This Plugin is still in early stages, so if you have any suggestions, bugs to report, please join my new Discord below!\n" +
                "https://community.example/invite");
        // Prefix checks map 1.8 to V1_8 and 1.9 through 1.12 to V1_9; for example
        // "1.12.2-R0.1-SNAPSHOT" gives V1_9.
        if(Bukkit.getBukkitVersion().startsWith("1.8")){
            version = Versions.V1_8;
        } else {
            if(Bukkit.getBukkitVersion().startsWith("1.9")){
                version = Versions.V1_9;
            } else {
                if(Bukkit.getBukkitVersion().startsWith("1.10")){
                    version = Versions.V1_9;
                } else {
                    if(Bukkit.getBukkitVersion().startsWith("1.11")){
                        version = Versions.V1_9;
                    } else {
                        if(Bukkit.getBukkitVersion().startsWith("1.12")){
                            version = Versions.V1_9;
                        } else {
                            if(Bukkit.getBukkitVersion().contains("1.13")){
                                version = Versions.V1_13;
                            } else {
                                version = Versions.V1_13; //Unknown versions use the newest sound names
                            }
                        }
                    }
                }
            }
        }
        instance = this;
        getCommand("talkingben").setExecutor(new BenCommand());
        // A concurrent set, since the chat handler may run off the main thread while scheduled
        // tasks change the same set.
        benPlayers = ConcurrentHashMap.newKeySet();
        Bukkit.getPluginManager().registerEvents(new BenListener(),this);
    }
    public static BenMain getInstance(){
        return instance;
    }
    public static Set<UUID> getBenPlayers(){
        return benPlayers;
    }
    public static Versions getVersion(){
        return version;
    }
}
