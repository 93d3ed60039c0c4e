/*
 * Answers chat from players in BenMain's call set: the message is cancelled so others never see
 * it, and Ben replies privately with a random line. One roll in ten ends the call instead,
 * removing the player from the set and playing two falling pings over three ticks.
 */
package net.rentevio.talkingben;

import com.cryptomorin.xseries.XSound;

import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class BenListener implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent e){
        if(BenMain.getBenPlayers().contains(e.getPlayer().getUniqueId())) {
            // Cancelled at HIGHEST priority so the chat never reaches other players.
            e.setCancelled(true);
            Player player = e.getPlayer();
            Random r = new Random();
            // roll is 0 to 99, so rolls 0 to 9 (10%) force the hang-up; otherwise nextInt(1, 5)
            // gives 1 to 4, each reply about 22.5% overall (0.9 × 0.25).
            int roll = r.nextInt(100);
            int randomNum = ThreadLocalRandom.current().nextInt(1, 5);
            if(roll < 10){
                randomNum = 5;
            }
            switch(randomNum) {
                case 1:
                    player.sendMessage(ChatColor.YELLOW + "[BEN] Ben:" + ChatColor.WHITE + " Yes?");
                    break;
                case 2:
                    player.sendMessage(ChatColor.YELLOW + "[BEN] Ben:" + ChatColor.WHITE + " Ugh.");
                    break;
                case 3:
                    player.sendMessage(ChatColor.YELLOW + "[BEN] Ben:" + ChatColor.WHITE + " No.");
                    break;
                case 4:
                    player.sendMessage(ChatColor.YELLOW + "[BEN] Ben:" + ChatColor.WHITE + " Ho ho ho!");
                    break;
                case 5:
                    // Removed before the sounds play, so the player's next message is ordinary
                    // chat even while the tones are still sounding.
                    BenMain.getBenPlayers().remove(player.getUniqueId());
                    String plingSound;
                    // Same version-to-name mapping as the command's ringing.
                    if (BenMain.getVersion().equals(Versions.V1_8)) {
                        plingSound = "NOTE_PLING";
                    } else {
                        if (BenMain.getVersion().equals(Versions.V1_9)) {
                            plingSound = "BLOCK_NOTE_PLING";
                        } else {
                            plingSound = "BLOCK_NOTE_BLOCK_PLING";
                        }
                    }
                    Optional<XSound> sound = XSound.matchXSound(plingSound);
                    new BukkitRunnable() {
                        int i = 0;
                        @Override
                        public void run() {
                            // Ping at tick 0 with pitch 0.8, then at tick 3 a lower 0.7 ping, the
                            // hang-up notice and the end of the task.
                            if (i == 0) {
                                new XSound.Record(sound.get(), player, player.getLocation(), 1, 0.8F, false).forPlayer(player).play();
                            } else {
                                if (i == 3) {
                                    cancel();
                                    new XSound.Record(sound.get(), player, player.getLocation(), 1, 0.7F, false).forPlayer(player).play();
                                    player.sendMessage(ChatColor.RED + "Ben has hung up.");
                                }
                            }
                            i++;
                        }
                    }.runTaskTimer(BenMain.getInstance(), 0, 1);
                default:
                    break;
            }
        }
    }
}
