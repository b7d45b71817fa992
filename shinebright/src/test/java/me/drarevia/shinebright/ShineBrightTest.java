/*
 * Drives the ShineBright plug-in through StandInServer by typing lines as a console would,
 * compares the text printed back, and then checks glow and team state on the players and on the
 * plug-in's scoreboard. Every player and the console print into one shared buffer. run clears that
 * buffer before each batch of lines, so each assertion sees only the output of its own commands.
 * Expected text is written with '&' codes because the printed messages have their section signs
 * replaced by '&'.
 */
package me.drarevia.shinebright;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test loads the plug-in into the stand-in server from plugin.yml, as the server does, with
 * Alice (an operator) online before it is enabled and Bob joining after.
 */
class ShineBrightTest {
    /**
     * Written with '&' rather than the section sign, matching how CraftPlayer and the console
     * print received messages.
     */
    private static final String PREFIX = "&r[&e&lShine&r] ";
    private static final String NO_PERMISSION = PREFIX + "&4You don't have permission to execute this.";
    /**
     * Console replies carry the "[console]" tag and no plug-in prefix.
     */
    private static final String CONSOLE_CANNOT = "[console] &cConsole cannot execute this command.";

    /**
     * The server passes this same stream to each CraftPlayer it creates, so server lines and every
     * player's chat land here in the order they were sent.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    private ShineBright plugin;

    @BeforeEach
    void start() throws Exception {
        // Autoflush is on and the charset is UTF-8, matching how run decodes the buffer.
        server = new StandInServer(new PrintStream(output, true, "UTF-8"));
        // Alice is online before the plug-in is enabled, so no join listener sees her; the plug-in
        // must hand her the scoreboard while enabling, which the first test checks.
        server.handle("join Alice");
        // The main class named in plugin.yml is loaded through the test's class loader, so the
        // cast to ShineBright holds only while plugin.yml names this class.
        plugin = (ShineBright) server.load(getClass().getClassLoader());
        // Bob joins after enabling, so the join listener runs for him; only Alice is op, so she
        // has every permission and Bob has none.
        run("join Bob", "op Alice");
    }

    /** Types the lines and returns the lines that came back. */
    private List<String> run(String... lines) throws Exception {
        // Clears the earlier output, including that of setup, so the result holds only these
        // lines.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // Output printed with println ends in the line separator. An empty buffer gives a
        // one-element list holding an empty string.
        return asList(output.toString("UTF-8").split(System.lineSeparator()));
    }

    private CraftPlayer player(String name) {
        // The player is captured when this is called, so after a quit it returns null.
        return (CraftPlayer) Bukkit.getOfflinePlayer(name).getPlayer();
    }

    private boolean onTeam(String name, String team) {
        return plugin.getScoreboard().getTeam(team).hasEntry(name);
    }

    @Test
    void enableRegistersTheColorTeamsAndGivesOnlinePlayersTheScoreboard() {
        // One team per ChatColor constant; white has no team.
        assertEquals(15, plugin.getScoreboard().getTeams().size());
        assertEquals(ChatColor.LIGHT_PURPLE.toString(), plugin.getScoreboard().getTeam("pinkTeam").getPrefix());
        // assertSame requires the very same scoreboard instance, not an equal one.
        assertSame(plugin.getScoreboard(), player("Alice").getScoreboard());
    }

    @Test
    void joiningPlayerGetsTheScoreboard() {
        assertSame(plugin.getScoreboard(), player("Bob").getScoreboard());
    }

    @Test
    void quittingPlayerStopsGlowing() throws Exception {
        // Taken before the quit, because player("Alice") returns null once she has left.
        CraftPlayer alice = player("Alice");
        // The quit event fires while Alice is still in the player map, and the plug-in's quit
        // handler turns her glow off.
        run("Alice /shine", "quit Alice");
        assertFalse(alice.isGlowing());
    }

    @Test
    void shineTogglesTheSendersGlow() throws Exception {
        // Two toggles in a row turn the glow on and then off; the state word is green (&a) for on
        // and dark red (&4) for off.
        assertEquals(asList("[Alice] " + PREFIX + "&7You've toggled your shining effect to &aon&7."), run("Alice /shine"));
        assertTrue(player("Alice").isGlowing());
        assertEquals(asList("[Alice] " + PREFIX + "&7You've toggled your shining effect to &4off&7."), run("Alice /shine"));
        assertFalse(player("Alice").isGlowing());

        assertEquals(asList("[Bob] " + NO_PERMISSION), run("Bob /shine"));
        assertFalse(player("Bob").isGlowing());
        // The console has every permission but is refused because it is not a player.
        assertEquals(asList(CONSOLE_CANNOT), run("/shine"));
    }

    @Test
    void toggleTogglesAnotherPlayersGlow() throws Exception {
        // Bob is told first, then Alice; the list comparison fixes that order.
        assertEquals(asList("[Bob] " + PREFIX + "&7You've toggled your shining effect to &aon&7.",
                "[Alice] " + PREFIX + "&7You have toggled Bob's shine!"), run("Alice /shine toggle Bob"));
        assertTrue(player("Bob").isGlowing());

        // This reply carries no prefix, unlike the other errors.
        assertEquals(asList("[Alice] &cPlease enter a player to toggle shine for."), run("Alice /shine toggle"));
        // Carol never joined, so the lookup finds no one.
        assertEquals(asList("[Alice] " + PREFIX + "&cPlayer not found."), run("Alice /shine toggle Carol"));
        assertEquals(asList("[Bob] " + NO_PERMISSION), run("Bob /shine toggle Alice"));
        // Alice's glow was never turned on in this test, so this shows the refused command changed
        // nothing.
        assertFalse(player("Alice").isGlowing());
    }

    @Test
    void infoShowsTheVersionAndLinks() throws Exception {
        List<String> info = run("Alice /shine info");
        assertEquals("[Alice] &6Version: 1.0", info.get(1));
        assertTrue(info.get(2).endsWith("&6Author: &7ExampleDev <https://plugins.example/glow-plugin>"), info.get(2));
        assertTrue(info.get(3).endsWith("&6Support: &7Click to get support <https://plugins.example/support>"), info.get(3));

        assertEquals(asList(CONSOLE_CANNOT), run("/shine info"));
    }

    @Test
    void helpAndColorsListTheirLines() throws Exception {
        // The console may read help.
        List<String> help = run("/shine help");
        assertEquals(7, help.size());
        assertEquals("[console] &6/shine color|colour <color|colour> &7- lets you set a new color for your shine.", help.get(6));

        // The names are in colour-code order 0 to f.
        String[] names = {"black", "darkblue", "darkgreen", "darkaqua", "darkred", "purple", "gold", "gray",
            "darkgray", "blue", "green", "aqua", "red", "pink", "yellow", "white"};
        List<String> colors = run("Alice /shine colors");
        // Two header lines followed by sixteen colour lines; the loop below starts at index 2.
        assertEquals(18, colors.size());
        for (int i = 0; i < names.length; i++) {
            // For example, i = 12 gives code 'c' and "red", so it expects "[Alice] &r- &cred" at
            // index 14.
            assertEquals("[Alice] &r- &" + "0123456789abcdef".charAt(i) + names[i], colors.get(i + 2));
        }
        // The "colours" spelling from the console yields the same last line (the &f white entry),
        // apart from the sender tag.
        assertEquals(colors.get(17).replace("[Alice]", "[console]"), run("/shine colours").get(17));
    }

    @Test
    void colorPutsTheSenderOnOneColorTeam() throws Exception {
        assertEquals(asList("[Alice] " + PREFIX + "&7You have changed your glow color to: &cred"), run("Alice /shine color red"));
        assertTrue(onTeam("Alice", "redTeam"));
        // The colour name is matched case-insensitively. The team name is the camel-case form, and
        // joining a new team takes Alice off the old one.
        run("Alice /shine colour DarkAqua");
        assertTrue(onTeam("Alice", "darkAquaTeam"));
        assertFalse(onTeam("Alice", "redTeam"));
        // Asking for the current colour is refused, and the message spells the name with a space.
        assertEquals(asList("[Alice] " + PREFIX + "&cYour glow color is already set to dark aqua."), run("Alice /shine color darkaqua"));

        // An unknown colour leaves Alice on her team, and this reply has no colour code.
        assertEquals(asList("[Alice] " + PREFIX + "No color was found."), run("Alice /shine color teal"));
        assertTrue(onTeam("Alice", "darkAquaTeam"));
        assertEquals(asList("[Alice] " + PREFIX + "&7You have changed your glow color to: &8dark gray"), run("Alice /shine color darkgray"));
        run("Alice /shine color white");
        // White takes Alice off every team. The team name is the failure message, so a failing run
        // shows which team still holds her.
        for (Team team : plugin.getScoreboard().getTeams()) {
            assertFalse(team.hasEntry("Alice"), team.getName());
        }
        assertEquals(asList("[Alice] " + PREFIX + "&cIncorrect usage! /shine color <color> [player]"), run("Alice /shine color"));
        assertEquals(asList("[Bob] " + NO_PERMISSION), run("Bob /shine color red"));
        // The refused command left Bob off the team.
        assertFalse(onTeam("Bob", "redTeam"));
    }

    @Test
    void colorForAnotherPlayerPutsThemOnTheTeam() throws Exception {
        // Both lines go to Alice, the sender, including the one about her own glow colour; Bob is
        // sent nothing.
        assertEquals(asList("[Alice] " + PREFIX + "&7You have changed your glow color to: &6gold",
                "[Alice] " + PREFIX + "&7You have changed Bob's color to gold"), run("Alice /shine color gold Bob"));
        assertTrue(onTeam("Bob", "goldTeam"));
        // The console may set another player's colour; its reply is not checked here.
        run("/shine color blue Bob");
        assertTrue(onTeam("Bob", "blueTeam"));

        assertEquals(asList("[console] " + PREFIX + "No color was found."), run("/shine color teal Bob"));
        assertEquals(asList("[console] " + PREFIX + "&cPlayer was not found."), run("/shine color red Carol"));
        // Without permission Bob cannot change another player's colour, and Alice stays off
        // redTeam.
        assertEquals(asList("[Bob] " + NO_PERMISSION), run("Bob /shine color red Alice"));
        assertFalse(onTeam("Alice", "redTeam"));
    }

    @Test
    void disableStopsTheGlowAndUnregistersTheTeams() throws Exception {
        // Both are taken before stop so the assertions inspect the objects the plug-in worked on.
        CraftPlayer alice = player("Alice");
        Scoreboard scoreboard = plugin.getScoreboard();
        // Alice glows and is on redTeam before stop calls onDisable.
        run("Alice /shine", "Alice /shine color red", "stop");
        assertFalse(alice.isGlowing());
        assertTrue(scoreboard.getTeams().isEmpty());
    }
}
