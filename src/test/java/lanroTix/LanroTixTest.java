/*
 * Exercises the lanroTix poll commands end to end through the console Server, with a fresh server
 * and data folder for each test. Each test feeds console lines, player joins and "as NAME"
 * commands through run. It then checks either the captured output text or the config.yml that the
 * plug-in saved to disk.
 */
package lanroTix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Map;
import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class LanroTixTest {
    /**
     * START opens a poll named Map with description "new spawn". VOTES is the listing that peek
     * and endvote print, a leading "Votes" entry followed by Steve's vote.
     */
    static final String START = "lanroTix Startvote Map new spawn", VOTES = "[CONSOLE] Votes:\n[CONSOLE] {Votes=:, Steve=yes }\n";
    /**
     * A new folder for each test keeps config.yml from leaking between tests;
     * openPollSurvivesRestart builds a second server on the same folder.
     */
    @TempDir
    Path folder;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
        // The constructor already enables the plug-in, so config.yml exists before any command
        // runs, as firstStartSavesInactiveAndRemindsNobody checks.
        server = new Server(folder, new PrintStream(out, true));
    }

    /**
     * Lines run before ticks, so tasks those lines schedule can fire in the same call; run(99,
     * "join Steve") leaves a 100-tick reminder one tick short.
     */
    String run(int ticks, String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        return out.toString();
    }

    Map<String, Object> config() throws Exception {
        // Reads the saved file rather than the plug-in's memory, so assertions check what would
        // survive a restart.
        return new Yaml().load(Files.readString(folder.resolve("plugins/lanroTix/config.yml")));
    }

    @Test
    void firstStartSavesInactiveAndRemindsNobody() throws Exception {
        assertEquals(Map.of("active", false), config());
        assertEquals("", run(100, "join Steve"));
    }

    @Test
    void noArgumentsShowHelp() throws Exception {
        assertTrue(run(0, "/LANROTIX").contains("[CONSOLE] /lanroTix Peek- Peek"));
    }

    @Test
    void startvoteNeedsOperatorDescriptionAndNoOpenPoll() throws Exception {
        // A joined player gets only default permissions, and a startvote without a description
        // prints nothing either.
        assertEquals("", run(0, "join Steve", "as Steve /lanroTix Startvote X y", "lanroTix Startvote Map"));
        // Opening and closing an earlier poll with a vote shows that the new poll's voters start
        // empty again.
        run(0, "lanroTix Startvote Old poll", "as Steve /lanroTix Vote yes", "lanroTix Endvote");
        assertEquals("[CONSOLE] [lanroTix] You started the poll!\n", run(0, "lanrotix startvote Map new spawn"));
        // The description is stored word by word with a trailing space, hence "new spawn ".
        assertEquals(Map.of("active", true, "vote", Map.of("name", "Map", "desc", "new spawn "), "voters", Map.of("Votes", ":")), config());
        assertTrue(run(0, START).contains("poll already active"));
    }

    @Test
    void voteIsKeptPerPlayerAndChangedByVotingAgain() throws Exception {
        assertTrue(run(0, "join Steve", "as Steve /lanroTix Vote yes").contains("No polls are active"));
        assertTrue(run(0, START, "as Steve /lanroTix Vote yes").endsWith("Vote successful!\n"));
        assertTrue(run(0, "as Steve /lanroTix vote no").endsWith("changed to no \n"));
        assertEquals(Map.of("Votes", ":", "Steve", "no "), config().get("voters"));
    }

    @Test
    void peekShowsVotesToOperatorsWhilePollIsOpen() throws Exception {
        assertTrue(run(0, "lanroTix Peek").contains("There aren't any polls open"));
        run(0, START, "join Steve", "as Steve /lanroTix Vote yes");
        // Steve's peek and endvote print nothing, and the poll stays open, as the next assertion
        // shows.
        assertEquals("", run(0, "as Steve /lanroTix Peek", "as Steve /lanroTix Endvote"));
        assertEquals(VOTES, run(0, "lanroTix peek"));
    }

    @Test
    void endvoteShowsVotesClosesPollAndDropsReminders() throws Exception {
        assertEquals("", run(0, "lanroTix Endvote"));
        run(0, "join Steve", START, "as Steve /lanroTix Vote yes");
        assertEquals(VOTES + "[CONSOLE] [lanroTix] All polls were closed\n", run(0, "lanroTix endvote"));
        assertEquals(false, config().get("active"));
        assertEquals("", run(100, "join Alex"));
    }

    @Test
    void joinDuringPollBringsReminderAfter100Ticks() throws Exception {
        run(0, START);
        assertEquals("", run(99, "join Steve"));
        assertTrue(run(1).contains("Name: Map\n[CONSOLE] [lanroTix] Description: new spawn"));
    }

    @Test
    void openPollSurvivesRestart() throws Exception {
        // stop disables the plug-in before start() replaces the server, reading back the saved
        // config.
        run(0, START, "join Steve", "as Steve /lanroTix Vote yes", "stop");
        start();
        assertTrue(run(100, "join Steve").contains("[Steve] [lanroTix] Name: Map\n"));
        assertEquals(VOTES, run(0, "lanroTix Peek"));
    }
}
