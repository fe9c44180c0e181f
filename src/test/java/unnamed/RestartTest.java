package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

/** Progress kept in RMS files survives a restart of the MIDlet: a second JVM boots on the same files. */
public class RestartTest {

    @Test
    public void solvedLevelIsThereAfterARestart() throws Exception {
        File home = Files.createTempDirectory("pictocross-home").toFile();
        System.setProperty("user.home", home.getPath());
        GameCanvas game = bootOnFiles();
        Puzzle.openClassic();
        Puzzle.openLevel();
        Puzzle.solve();
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        Puzzle.waitForCarousel();
        String played = game.classicUnlocked + " " + game.levelTimes[0] + " " + game.levelScores[0];
        assertEquals("1", played.split(" ")[0]);

        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home.getPath(), "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                RestartTest.class.getName()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(second.getInputStream()));
        String line, last = null;
        while ((line = out.readLine()) != null) {
            if (line.startsWith("PROGRESS ")) {
                last = line.substring(9);
            }
        }
        second.waitFor();
        assertEquals(played + " 1", last);
    }

    static GameCanvas bootOnFiles() throws Exception {
        Phone.boot("file", "");
        Phone.waitFor("the sound question", 20000, Phone.state(5));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForMenu(0);
        return Phone.game;
    }

    /** The second start: prints the classic progress it finds and the level the carousel opens on. */
    public static void main(String[] args) throws Exception {
        GameCanvas game = bootOnFiles();
        Puzzle.openClassic();
        System.out.println("PROGRESS " + game.classicUnlocked + " " + game.levelTimes[0] + " " + game.levelScores[0] + " "
                + game.itemMenu.selected);
        System.exit(0);
    }
}
