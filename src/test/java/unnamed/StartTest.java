package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The start: the startup check, the sound question and the main menu with its labels. */
public class StartTest {

    @Test
    public void bootsToTheMainMenuWithItsLabels() throws Exception {
        GameCanvas game = Phone.bootToMenu();
        assertFalse("sound was answered no", game.soundOn);
        assertEquals(7, game.currentState);
        assertEquals(0, game.menuSelection);
        String[] labels = game.mainMenu.labels[0];
        assertEquals("Play", labels[0]);
        assertEquals(game.texts[8], labels[0]);
        assertEquals(game.texts[18], labels[labels.length - 1]);
    }
}
