package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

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

        // the second JVM runs GameCanvas.run interpreted too (see the surefire argLine), and is stopped if it hangs
        File log = new File(home, "second.log");
        Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-XX:CompileCommand=quiet", "-XX:CompileCommand=exclude,unnamed.GameCanvas::run",
                "-Duser.home=" + home.getPath(), "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                RestartTest.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
        if (!second.waitFor(3, TimeUnit.MINUTES)) {
            second.destroyForcibly().waitFor();
        }
        String out = new String(Files.readAllBytes(log.toPath())), last = null;
        for (String line : out.split("\r?\n")) {
            if (line.startsWith("PROGRESS ")) {
                last = line.substring(9);
            }
        }
        assertEquals(out, played + " 1", last);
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
        try {
            GameCanvas game = bootOnFiles();
            Puzzle.openClassic();
            System.out.println("PROGRESS " + game.classicUnlocked + " " + game.levelTimes[0] + " " + game.levelScores[0]
                    + " " + game.classicMenu.selected);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(0);
    }
}
