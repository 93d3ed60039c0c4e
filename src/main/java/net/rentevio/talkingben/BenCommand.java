/*
 * Toggles a call with Ben for the sending player: if they are not in BenMain's call set, a ringing
 * sequence plays and adds them on pickup; otherwise they are removed and told they hung up. The
 * pling sound name comes from the version BenMain detected and is resolved through XSound.
 */
package net.rentevio.talkingben;

import com.cryptomorin.xseries.XSound;

import java.util.Arrays;
import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class BenCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[]args){
        if(sender instanceof Player) {
            Player player = (Player) sender;
            String plingSound;
            // V1_8 gets the oldest name, V1_9 (1.9 to 1.12) the middle one, and anything else the
            // newest.
            if(BenMain.getVersion().equals(Versions.V1_8)){
                plingSound = "NOTE_PLING";
            } else {
                if(BenMain.getVersion().equals(Versions.V1_9)){
                    plingSound = "BLOCK_NOTE_PLING";
                } else {
                    plingSound = "BLOCK_NOTE_BLOCK_PLING";
                }
            }
            if(!BenMain.getBenPlayers().contains(player.getUniqueId())){
                // Runs every tick from now; i counts ticks, so pickup comes at tick 51, about 2.5
                // seconds at 20 ticks per second.
                new BukkitRunnable(){
                    int i = 0;
                    Optional<XSound> sound = XSound.matchXSound(plingSound);
                    // Ticks that ring at pitch 1.2; ticks 49 and 51 rise to 1.4 and 1.6.
                    Integer[] playRingingAt = {0,3,4,6,8,10,17,19,21,23,25,27,34,36,38,40,42,44};
                    @Override
                    public void run(){
                        if(Arrays.asList(playRingingAt).contains(i)){
                            new XSound.Record(sound.get(),player,player.getLocation(),1,1.2F,false).forPlayer(player).play();
                        } else {
                            if(i == 49){
                                new XSound.Record(sound.get(),player,player.getLocation(),1,1.4F,false).forPlayer(player).play();
                            } else {
                                if(i == 51){
                                    cancel();
                                    new XSound.Record(sound.get(),player,player.getLocation(),1,1.6F,false).forPlayer(player).play();
                                    // The player joins the set only here, so chat during ringing
                                    // gets no reply.
                                    BenMain.getBenPlayers().add(player.getUniqueId());
                                    player.sendMessage(ChatColor.GREEN+"Ben has picked up! Type in chat to talk to him! Run the command again to hang up.");
                                    player.sendMessage(ChatColor.YELLOW+"[BEN] Ben:"+ChatColor.WHITE+" Ben?");
                                }
                            }
                        }
                        i++;
                    }
                }.runTaskTimer(BenMain.getInstance(),0,1);
            } else {
                player.sendMessage(ChatColor.RED+"You have hung up the phone on Ben!");
            }
            // Ends the call on the hang-up path; on the call path the player is not yet in the
            // set, so this changes nothing.
            BenMain.getBenPlayers().remove(player.getUniqueId());
        } else {
            sender.sendMessage(ChatColor.RED+"Sorry, this command only works for players.");
        }
        return true;
    }
}
