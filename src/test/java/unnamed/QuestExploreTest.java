package unnamed;

import org.junit.Test;

public class QuestExploreTest {
    @Test
    public void explore() throws Exception {
        GameCanvas g = Phone.bootToMenu();
        QuestPlay.toQuestMenu();
        System.out.println("XX row " + g.questRow + " col " + g.questCol + " sel " + g.questMenu.selectedLevel + "," + g.questMenu.selectedColumn);
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(10);
        System.out.println("XX order " + java.util.Arrays.toString(g.questOrder) + " file " + g.levelFileName + " size " + BoardManager.boardSize);
        for (int r = 0; r < 4; r++) {
            QuestPlay.chooseBonus(r);
            System.out.println("XX round " + r + " elapsed " + g.gameTimer.getElapsed() + " size " + BoardManager.boardSize + " skip " + g.skipPenalty);
            QuestPlay.solve();
            Phone.press(Phone.FIRE);
            QuestPlay.waitForQuest(10);
            System.out.println("XX idx " + g.questIndex + " pts " + java.util.Arrays.toString(g.questPoints));
        }
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuest(3);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        QuestPlay.waitForQuestMenu();
        System.out.println("XX states " + java.util.Arrays.toString(g.questStates) + " times " + java.util.Arrays.toString(g.questTimes));
    }
}
