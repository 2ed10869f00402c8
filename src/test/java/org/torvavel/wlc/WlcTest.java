/*
 * Drives the plug-in through a Server built over a temporary folder, feeding it input lines and
 * capturing everything it prints in one byte buffer. Every test calls start first, because run
 * needs the server and the config helpers need the file that enabling writes. run clears the
 * buffer before each batch of lines, so an assertion sees only that batch's output. The config
 * helpers read and write plugins/Wlc/config.yml directly, so they see what is on disk, not the
 * plug-in's loaded copy.
 */
package org.torvavel.wlc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the plug-in, driven through the stand-in server the way the README's start command drives it. */
class WlcTest {
    /**
     * JUnit injects a fresh empty folder for each test, so each test begins with no config.yml and
     * gets the defaults written.
     */
    @TempDir
    File root;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private void start() throws Exception {
        // Autoflush makes each println land in the buffer at once, and UTF-8 matches how run
        // decodes it, so '§' comes back intact.
        server = new Server(root, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start();
    }

    /** What the lines printed: replies, broadcasts and suggestions. */
    private String run(String... lines) {
        // Drops output from earlier calls, so a batch's setup lines, such as "op Admin", must
        // print nothing for the assertions to hold.
        out.reset();
        for (String line : lines) {
            // The server runs one tick after each line, so tasks the plug-in queued for the next
            // tick have run before run returns.
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private File configFile() {
        return new File(root, "plugins/Wlc/config.yml");
    }

    private String config(String path) {
        // Loads the file anew on every call, so it reports only what has been saved, never unsaved
        // in-memory changes.
        return FileConfiguration.loadConfiguration(configFile()).getString(path);
    }

    private void editConfig(String path, String value) throws Exception {
        FileConfiguration config = FileConfiguration.loadConfiguration(configFile());
        config.set(path, value);
        // Changes only the file; the running plug-in keeps its loaded values until a reload or a
        // new start.
        config.save(configFile());
    }

    @Test
    void enableWritesDefaultsKeepsEditsAndDisableSaves() throws Exception {
        start();
        assertEquals("&7[&5+&7] %player%", config("firstjoin_message.text"));
        assertEquals("&aThe configuration has been successfully reloaded.", config("wlcadmin_command.reload.successfully"));

        editConfig("join_message.text", "&eHi %player%");
        // Disabling saves the plug-in's in-memory config over the file, so the edit made on disk
        // is lost.
        server.stop();
        assertEquals("&7[&a+&7] %player%", config("join_message.text"));

        editConfig("join_message.text", "&eHi %player%");
        // Because the file now exists, starting again keeps it as edited instead of copying the
        // bundled one.
        start();
        assertEquals("&eHi %player%", config("join_message.text"));
    }

    @Test
    void wlcAnswersPlayersAndConsole() throws Exception {
        start();
        String info = "[%1$s] §6Wlc | Welcome your player in the right way! 1.0\n"
                + "[%1$s] §bMade by §fExampleDev (exampledev on discord)\n"
                + "[%1$s] Download Plugin (click: https://downloads.example/wlc)\n"
                + "[%1$s] Discord / Support (click: https://support.example/wlc)\n";
        // "%1$s" fills the same sender name into all four lines; the link lines end in " (click:
        // URL)" because the sender prints a component's click value after its text.
        assertEquals(String.format(info, "Alice"), run("Alice /wlc"));
        assertEquals(String.format(info, "console"), run("/wlc"));
    }

    @Test
    void wlcadminNeedsPermissionAndAPlayer() throws Exception {
        start();
        // Alice was never made an operator, so she holds no permission.
        assertEquals("[Alice] §cYou do not have permission to perform this command. (wlcadmin.use)\n", run("Alice /wlcadmin reload"));
        assertEquals("[Admin] Correct usage /wlcadmin <reload/setjoinmessage/setleavemessage/setjoinenabled/setleaveenabled>\n",
                run("op Admin", "Admin /wlcadmin"));
        // From the console the command prints nothing.
        assertEquals("", run("/wlcadmin reload"));
    }

    @Test
    void reloadPutsFileEditsInForce() throws Exception {
        start();
        // Only the file changes here; the reply after reload shows the edited text is in force.
        editConfig("wlcadmin_command.correctusage", "Use it right");
        assertEquals("[Admin] §aThe configuration has been successfully reloaded.\n", run("op Admin", "Admin /wlcadmin reload"));
        assertEquals("[Admin] Use it right\n", run("Admin /wlcadmin"));
    }

    @Test
    void setMessagesStoreTheJoinedWords() throws Exception {
        start();
        run("op Admin");
        // Each row is the subcommand, the config section it writes, and the word that appears in
        // its reply.
        for (String[] c : new String[][] {{"setfirstjoinmessage", "firstjoin_message", "join"},
                {"setjoinmessage", "join_message", "join"}, {"setleavemessage", "leave_message", "leave"}}) {
            // The message arrives as separate words and is stored joined by single spaces, with
            // '&' codes and %player% left untranslated.
            assertEquals("[Admin] §aThe " + c[2] + " message has been updated successfully.\n", run("Admin /wlcadmin " + c[0] + " &bHi there %player%"));
            assertEquals("&bHi there %player%", config(c[1] + ".text"));
            assertEquals("[Admin] §cUsage: /wlcadmin " + c[0] + " <message>\n", run("Admin /wlcadmin " + c[0]));
        }
    }

    @Test
    void setEnabledSetsFlipsAndRefuses() throws Exception {
        start();
        run("op Admin");
        for (String[] c : new String[][] {{"setfirstjoinenabled", "firstjoin_message", "join"},
                {"setjoinenabled", "join_message", "join"}, {"setleaveenabled", "leave_message", "leave"}}) {
            String command = "Admin /wlcadmin " + c[0];
            String updated = "[Admin] §aThe " + c[2] + " message state has been updated to ";
            // The reply echoes "FALSE" as typed, yet the file holds false, so the argument is read
            // without regard to case.
            assertEquals(updated + "FALSE.\n", run(command + " FALSE"));
            assertEquals("false", config(c[1] + ".enabled"));
            // With no argument the state flips, here from false back to true.
            assertEquals(updated + "true.\n", run(command));
            assertEquals("true", config(c[1] + ".enabled"));
            assertEquals("[Admin] §eThe " + c[2] + " message state is already set to this value.\n", run(command + " true"));
            assertEquals("[Admin] §cUsage: /wlcadmin " + c[0] + " <true/false>\n", run(command + " maybe"));
        }
    }

    @Test
    void tabCompletesSubcommandsAndToggles() throws Exception {
        start();
        assertEquals("[tab] setjoinenabled, setjoinmessage\n", run("tab Admin /wlcadmin setj"));
        assertEquals("[tab] true, false\n", run("tab Admin /wlcadmin setleaveenabled "));
        assertEquals("[tab] false\n", run("tab Admin /wlcadmin setjoinenabled f"));
        assertEquals("[tab] \n", run("tab Admin /wlcadmin setjoinmessage "));
        // Past the first argument nothing is suggested.
        assertEquals("[tab] \n", run("tab Admin /wlcadmin setjoinenabled true "));
    }

    @Test
    void joinMessageTellsFirstJoinsApart() throws Exception {
        start();
        // A name's first join uses the firstjoin text, with '&' turned into '§' and %player% into
        // the name.
        assertEquals("[broadcast] §7[§5+§7] Alice\n", run("join Alice"));
        run("quit Alice");
        assertEquals("[broadcast] §7[§a+§7] Alice\n", run("join Alice"));
        run("op Admin", "Admin /wlcadmin setfirstjoinenabled false");
        // With firstjoin turned off, Bob's first join falls back to the regular join text.
        assertEquals("[broadcast] §7[§a+§7] Bob\n", run("join Bob"));
        run("Admin /wlcadmin setjoinenabled false");
        // With join messages off, the server's own message is left in place.
        assertEquals("[broadcast] Carol joined the game\n", run("join Carol"));
    }

    @Test
    void leaveMessageOrServerDefault() throws Exception {
        start();
        run("join Alice");
        assertEquals("[broadcast] §7[§c-§7] Alice\n", run("quit Alice"));
        run("op Admin", "Admin /wlcadmin setleaveenabled false", "join Alice");
        // Turning leave messages off leaves the server's quit message in place.
        assertEquals("[broadcast] Alice left the game\n", run("quit Alice"));
    }
}
