package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the game server's API, which no registry serves: a set of teams by name. */
public class Scoreboard {
    final Map<String, Team> teams = new LinkedHashMap<>();

    /** Refuses a name that a team of this scoreboard already has. */
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    /** Null for an unknown name. */
    public Team getTeam(String name) {
        return teams.get(name);
    }

    /** A copy, so that teams can be unregistered while it is walked. */
    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }
}
