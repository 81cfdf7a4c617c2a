/*
 * Runs the plugin inside the stub Bukkit.main, feeds it console lines through System.in and checks
 * what it printed. clean runs before each test, so config.yml and mysql.yml are rebuilt from their
 * defaults. The last test needs a MySQL server on localhost with the customboard user.
 */
package com.ZenreDor.cboard;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.sql.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.*;

class MainTest {
    static final Path CONFIG = Path.of("plugins/CustomBoard/config.yml"), MYSQL = CONFIG.resolveSibling("mysql.yml");

    // runs the stand-in server; returns what it printed
    static String start(InputStream console, String... plugins) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Bukkit.main reads this stream line by line until it ends and then disables the plugin,
        // so every console stream must end.
        System.setIn(console);
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Bukkit.main(plugins);
        System.setOut(out);
        return printed.toString("UTF-8");
    }

    static InputStream in(String lines) {
        return new ByteArrayInputStream(lines.getBytes());
    }

    @BeforeEach
    void clean() throws IOException {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(MYSQL);
        Files.createDirectories(CONFIG.getParent());
    }

    @Test
    void startsRebuildsAndRemovesTheSidebar() throws Exception {
        // Bea leaves before Alex joins, so Alex's board reads Online: 1/20 after wait 1 runs 20
        // ticks. Once Bea rejoins, the next board shows 2/20.
        String out = start(in("join Bea\nquit Bea\njoin Alex\nwait 1\nboard Alex\njoin Bea\nwait 1\nboard Alex"));
        assertTrue(out.startsWith("[INFO] [CustomBoard] Enabled CustomBoard v1.4") && out.endsWith("Disabled CustomBoard v1.4\n"));
        assertTrue(out.contains("§aCustomBoard\n§r§r 7\nName: §aAlex (Alex) 6\nOnline: 1/20 5\nHealth: 20.0 4\n"));
        assertTrue(out.contains("stand-in v1.4 0") && out.contains("2/20") && Files.exists(CONFIG));
        var player = Bukkit.getOnlinePlayers().iterator().next();
        ((Main) Bukkit.getPluginManager().getPlugin("CustomBoard")).removeScoreboard(player);
        // A board with no title and no entries prints as nothing, so this checks that the sidebar
        // is gone.
        assertEquals("", player.getScoreboard().toString());
    }

    @Test
    void fillsVaultAndPlaceholderApiOnlyWhenHooked() throws Exception {
        Files.writeString(CONFIG, "text: ['{group} {balance} %player_name% null']");
        String console = "join Alex\neco Alex 12.5\ngroup Alex vip\nwait 1\nboard Alex";
        String out = start(in(console), "Vault", "PlaceholderAPI", "Essentials");
        // Splitting on a phrase that occurs three times gives four parts, one message for each of
        // the three hooked plugins.
        assertTrue(out.contains("\nvip 12.5 Alex 0 0\n") && out.split("You are using").length == 4);
        out = start(in(console));
        assertTrue(out.contains("\n{group} {balance} %player_name% 0 0\n") && out.split("You are not using").length == 4);
    }

    @Test
    void answersPlayersOnlyAndReloadsWithThePermission() throws Exception {
        // edits config.yml once the console has read the lines before it
        InputStream edit = new InputStream() {
            public int read() throws IOException {
                Files.writeString(CONFIG, "title: New\ntext: [line]");
                // Returning -1 ends this stream at once, so the SequenceInputStream moves on to
                // the lines after it.
                return -1;
            }
        };
        String out = start(new SequenceInputStream(in("join Alex\nAlex /customboard\nAlex /customboard about\n"
                + "Alex /customboard foo\n/customboard\n/customboard x\nAlex /customboard reload\nop Alex\n"), new SequenceInputStream(edit, in("Alex /customboard reload\nwait 1\nboard Alex"))));
        // A length of 2 means one occurrence. Of the two plain commands and the two with an
        // argument, only one of each gets the help menu or the unrecognised reply.
        assertTrue(out.split("Help Menu").length == 2 && out.split("not recognised").length == 2 && out.contains("version is v1.4"));
        // The reload sent before op is refused. The reload after the edit leads to a board with
        // the new title New and its one line scored 0.
        assertTrue(out.contains("You do not have permission") && out.contains("reloaded.\nNew\nline 0\n"));
    }

    @Test
    void createsTheTableAndGoesOnWithoutMySQL() throws Exception {
        // Needs MySQL on localhost with the database and user that mysql.yml defaults to. Dropping
        // the table first makes start recreate it.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost/customboard", "customboard", "customboard")) {
            connection.createStatement().execute("DROP TABLE IF EXISTS customboard");
            start(in(""));
            assertTrue(connection.getMetaData().getTables(null, null, "customboard", null).next());
        }
        // The other keys are filled from the defaults, so only the password is wrong, and the
        // board must still be shown.
        Files.writeString(MYSQL, "password: wrong");
        String out = start(in("join Alex\nwait 1\nboard Alex"));
        assertTrue(out.contains("[WARNING] [CustomBoard] Could not connect to MySQL: Access denied") && out.contains("§aAlex"));
    }
}
