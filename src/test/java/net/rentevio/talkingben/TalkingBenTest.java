package net.rentevio.talkingben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class TalkingBenTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    @Before
    public void start() throws ReflectiveOperationException {
        start("1.20.4-R0.1-SNAPSHOT");
    }
    private void start(String bukkitVersion) throws ReflectiveOperationException {
        server = new StandInServer(bukkitVersion, new PrintStream(output, true));
        server.load(getClass().getClassLoader());
    }
    /** What the server printed since the last call, with each sound shortened to its pitch. */
    private String printed(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        // Only the pling at volume 1.0 is shortened, so "[sound] BLOCK_NOTE_BLOCK_PLING volume 1.0
        // pitch 1.2" becomes "pling 1.2".
        String text = output.toString().replaceAll("\\[sound] BLOCK_NOTE_BLOCK_PLING volume 1.0 pitch", "pling");
        output.reset();
        return text;
    }
    private boolean onCall() {
        return BenMain.getBenPlayers().contains(server.player.getUniqueId());
    }
    private void call() {
        server.dispatch(server.player, "talkingben");
        // Ringing takes 51 ticks (see phoneRingsThenBenPicksUp), and the 52nd plays pling 1.6 and
        // picks up, so Ben is on the call when this returns.
        printed(52);
    }
    @Test
    public void serverVersionPicksSoundVersion() throws ReflectiveOperationException {
        assertEquals(Versions.V1_13, BenMain.getVersion());
        // Each start builds a new server and loads the plug-in again, so the expected version must
        // follow the newly given Bukkit version.
        start("1.8.8-R0.1-SNAPSHOT");
        assertEquals(Versions.V1_8, BenMain.getVersion());
        start("1.12.2-R0.1-SNAPSHOT");
        assertEquals(Versions.V1_9, BenMain.getVersion());
        start("1.21.8-R0.1-SNAPSHOT");
        assertEquals(Versions.V1_13, BenMain.getVersion());
    }
    @Test
    public void phoneRingsThenBenPicksUp() {
        server.dispatch(server.player, "talkingben");
        String ringing = printed(51);
        // Chat while the phone is still ringing stays public and does not connect the call.
        server.chat("hello?");
        assertFalse(onCall());
        // Eighteen lines of "pling 1.2", then one "pling 1.4".
        assertEquals(new String(new char[18]).replace("\0", "pling 1.2\n") + "pling 1.4\n", ringing);
        assertEquals("<Steve> hello?\npling 1.6\nBen has picked up! Type in chat to talk to him! Run the command again to hang up.\n"
                + "[BEN] Ben: Ben?\n", printed(1));
        assertTrue(onCall());
    }
    @Test
    public void commandAgainHangsUp() {
        server.dispatch(server.player, "talkingben"); // rings twice
        call();
        // The same command during the call hangs up, so the chat after it is public again.
        server.dispatch(server.player, "talkingben");
        server.chat("bye");
        assertEquals("You have hung up the phone on Ben!\n<Steve> bye\n", printed(0));
    }
    @Test
    public void consoleIsToldCommandIsForPlayers() {
        server.dispatch(server.console, "talkingben");
        assertEquals("[console] Sorry, this command only works for players.\n", printed(0));
    }
    @Test
    public void benAnswersChatOnCall() {
        String answer = "";
        // Ben hangs up one time in ten instead of answering: then call again.
        for (int i = 0; i < 20 && answer.isEmpty(); i++) {
            call();
            server.chat("hello");
            answer = printed(0);
        }
        assertTrue(answer, Pattern.matches("\\[BEN] Ben: (Yes\\?|Ugh\\.|No\\.|Ho ho ho!)\n", answer));
    }
    @Test
    public void benSometimesHangsUp() {
        call();
        for (int i = 0; i < 300 && onCall(); i++) {
            server.chat("hello");
        }
        assertFalse(onCall());
        // Drops the printed answers, so the next checks see only the hang-up sounds.
        printed(0);
        // After Ben hangs up, the next tick plays pling 0.8, two ticks stay silent, then pling 0.7
        // comes with the message.
        assertEquals("pling 0.8\n", printed(1));
        assertEquals("", printed(2));
        assertEquals("pling 0.7\nBen has hung up.\n", printed(1));
    }
    @Test
    public void chatOffCallIsPublic() {
        server.chat("hello");
        assertEquals("<Steve> hello\n", printed(0));
    }
}
