package unnamed;

import com.raldania.Pictocross.GameMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable {
   public boolean running;
   public boolean paused;
   public int pressCount;
   public boolean cheatActive;
   public boolean showDebug;
   public int frameCounter;
   public int stateFrames;
   public long lastTick;
   private boolean rightHeld;
   private boolean leftHeld;
   private boolean upHeld;
   private boolean downHeld;
   public boolean levelDone;
   public long frameTime;
   private long startTime;
   public int currentState;
   private int[] stateHistory;
   private int historyHead;
   private int historyTail;
   public int subState;
   public int playMode;
   public String levelFileName;
   public int menuSelection;
   public int previousSelection;
   public int menuIndex;
   public KeyBuffer input;
   public char currentKey;
   public GameRenderer sceneManager;
   private GameMIDlet midlet;
   private static long frameStartTime = 0L;
   public SoundPlayer soundPlayer;
   public int bgmId;
   public int winSoundId;
   public int loseSoundId;
   public int levelMusicId;
   public int wrongSoundId;
   public int tapSoundId;
   public int cancelSoundId;
   public int[][] colorTable;
   public int[][] boardValues;
   public boolean[][] boardFlags;
   public String[] texts;
   public String moreGamesUrl;
   public boolean moreGamesEnabled;
   public int totalScore;
   public int bonusScore;
   public int progressLevel;
   public int solvedQuestCount;
   public boolean fullVersion;
   public boolean sfxBlocked;
   public boolean soundOn;
   public boolean vibrateOn;
   public long[] levelTimes;
   public int[] levelScores;
   public int classicUnlocked;
   public int classicLevel;
   public int attempts;
   public int levelScore;
   public long levelElapsed;
   public int[] timeLimits;
   public long[] questTimes;
   public int[] questScores;
   public int questCol;
   public int questRow;
   public int savedCol;
   public int savedRow;
   public int[] questStates;
   public String[] questNames;
   public String[] optionLabels;
   public int penaltyCount;
   public int roundScore;
   public long questTotalTime;
   public boolean skipPenalty;
   public int questIndex;
   public int[] questTimeBonus;
   public int[] questOrder;
   public byte[][] questData;
   public int[] questPalettes;
   public int[] questResults;
   public long[] questElapsed;
   public int[] questPoints;
   public String[] rewardLabels;
   public int unlockedTiers;
   public int[] unlockThresholds;
   public MenuManager mainMenu;
   public MenuPanel infoPanel;
   public ProgressScreen progressScreen;
   public CarouselMenu classicMenu;
   public QuestMenu questMenu;
   public BonusScreen bonusScreen;
   public TipPanel tipPanel;
   public BoardManager puzzleBoard;
   public Stopwatch gameTimer;
   public int[] shuffledOrder;
   public int currentValue;
   public String message;
   public int parsePos;
   private static String[] secrets = new String[20];
   private static byte[] encryptedData = new byte[519];
   private int decodeIndex = 0;
   private int frameDelay;
   private long runLimit;
   private static long clock;
   private static MIDlet app;
   private Image splashImage;
   private byte formatVersion = 2;
   private final byte[] rc4Box = new byte[256];
   private int rc4i;
   private int rc4j;
   private int shaH0;
   private int shaH1;
   private int shaH2;
   private int shaH3;
   private int shaH4;
   private long shaCount;
   private int shaBufLen;
   private byte[] shaBuffer;
   private int[] shaWords;
   private static int authState;
   private static byte[] titleBytes = new byte[18];
   private static int checkInt0 = 19526;
   private static long checkStateKey = 1760009450;
   private static int checkInt1 = 3172581;
   private static long checkLong1 = -126577053;
   private static int checkBoardKey = 2094005527;
   private static long checkQueueKey = -285784458;
   private static int checkLicenseKey = -1480140048;
   private static long checkLong2 = 987902690;
   private static int checkInt2 = 808758534;
   private static long checkLong3 = -1814324598;
   private static int checkBuildKey = 1319798952;
   private static long checkLong4 = -1867857405;
   private static int checkInt4 = 1181748058;
   private static long checkLong5 = 408513641;
   private static int checkInt5 = 1249314696;
   private static long checkLong6 = -1952729610;
   private static int checkInt6 = -2053446855;
   private static long checkLong7 = -270746416;
   private static int checkInt7 = 3172254;
   private static long checkGameKey = -72193853;

   public GameCanvas(GameMIDlet midlet) {
      this.pressCount = 0;
      this.cheatActive = false;
      this.showDebug = false;
      this.frameCounter = 0;
      this.stateFrames = 0;
      this.lastTick = 0L;
      this.rightHeld = false;
      this.leftHeld = false;
      this.upHeld = false;
      this.downHeld = false;
      this.levelDone = false;
      this.currentState = 4;
      this.stateHistory = null;
      this.historyHead = 0;
      this.historyTail = 0;
      this.subState = 9;
      this.playMode = 0;
      this.levelFileName = null;
      this.menuSelection = 0;
      this.previousSelection = 0;
      this.menuIndex = 0;
      this.colorTable = new int[][]{{10814464, 4082315, 6196172, 13715712, 15519488, 16777062, 6397992, 10274408},
            {16444548, 10814464, 13715712, 14851328, 15519488, 16777062, 10274408, 6397992},
            {13660254, 0, 6965806, 14589538, 13139968, 15255552, 16444548, 6397992},
            {10459525, 5846040, 11033113, 15830537, 16763955, 3037238, 3571775, 10274408},
            {16498441, 3875633, 8923451, 12469295, 14121842, 16035526, 3037238, 8827753},
            {15790320, 3145728, 8923451, 11424574, 14192145, 16763955, 16777062, 8827753},
            {16449535, 3092271, 4737096, 6776679, 9013641, 11119017, 13027014, 15132390},
            {16777062, 4211842, 5268882, 7311787, 10599632, 13360103, 14182944, 6920757}};
      this.boardValues = null;
      this.boardFlags = null;
      this.moreGamesUrl = null;
      this.moreGamesEnabled = false;
      this.totalScore = 0;
      this.bonusScore = 0;
      this.progressLevel = 0;
      this.solvedQuestCount = 0;
      this.fullVersion = false;
      this.sfxBlocked = false;
      this.soundOn = false;
      this.vibrateOn = true;
      this.levelTimes = new long[90];
      this.levelScores = new int[90];
      this.classicUnlocked = 0;
      this.classicLevel = 0;
      this.attempts = 0;
      this.levelScore = 0;
      this.levelElapsed = 0L;
      this.timeLimits = new int[]{60, 200, 1500, 2500};
      this.questTimes = new long[15];
      this.questScores = new int[15];
      this.questCol = 2;
      this.questRow = 5;
      this.savedCol = -1;
      this.savedRow = -1;
      this.questStates = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
      this.questNames = null;
      this.optionLabels = null;
      this.penaltyCount = 0;
      this.roundScore = 0;
      this.questTotalTime = 0L;
      this.skipPenalty = false;
      this.questIndex = 0;
      this.questTimeBonus = new int[]{60, 200, 1200, 2000};
      this.questOrder = new int[]{0, 1, 2, 3};
      this.questData = new byte[4][];
      this.questPalettes = new int[4];
      this.questResults = new int[4];
      this.questElapsed = new long[4];
      this.questPoints = new int[4];
      this.rewardLabels = null;
      this.unlockedTiers = 0;
      this.unlockThresholds = new int[]{20, 50, 90, 140, 200};
      this.mainMenu = null;
      this.infoPanel = null;
      this.progressScreen = null;
      this.classicMenu = null;
      this.questMenu = null;
      this.bonusScreen = null;
      this.tipPanel = null;
      this.puzzleBoard = null;
      this.gameTimer = null;
      this.shuffledOrder = null;
      this.currentValue = 0;
      this.message = "";
      super.setFullScreenMode(true);
      currentTimeMillis();
      this.midlet = midlet;
      this.soundPlayer = new SoundPlayer();
      this.sceneManager = new GameRenderer(this);
      this.input = new KeyBuffer();
      this.checkLicense();

      try {
         this.moreGamesUrl = this.midlet.getAppProperty("URL_ECAP_GMG");
         if(this.moreGamesUrl != null && this.moreGamesUrl.length() > 0) {
            this.moreGamesEnabled = true;
            System.out.println("MoreGames Enabled -> '" + this.moreGamesUrl + "'");
         }
      } catch (Exception e) {
         this.moreGamesUrl = null;
         this.moreGamesEnabled = false;
      }

      this.sceneManager.loadResource(0, 1);
      this.pushState(4);
      this.pushState(2);
      this.pushState(3);
      this.pushState(1);
      this.pushState(5);
      this.input.reset();
   }

   private void loadTexts() {
      this.texts = null;
      requestGc();
      this.texts = TimeFormat.readTexts(this.sceneManager.resources.openStream("texts_small.dat"), 107);
      this.texts[45] = TimeFormat.replace(this.texts[45], "%%SRL%%", "LQNS63001");
      this.texts[45] = TimeFormat.replace(this.texts[45], "%%VERSION%%", this.midlet.getAppProperty("MIDlet-Version"));
      this.optionLabels = new String[]{this.texts[60], this.texts[61], this.texts[62], this.texts[63], this.texts[64], this.texts[65]};
      this.questNames = new String[]{this.texts[66], this.texts[67], this.texts[68], this.texts[69], this.texts[70], this.texts[71], this.texts[72], this.texts[73], this.texts[74], this.texts[75], this.texts[76], this.texts[77], this.texts[78], this.texts[79], this.texts[80]};
      this.rewardLabels = new String[]{this.texts[37] + " 1", this.texts[36] + " 1", this.texts[37] + " 2", this.texts[36] + " 2", this.texts[37] + " 3"};
   }

   // The state queue is only created when the integrity value decoded at startup matches.
   private void checkLicense() {
      if(checkLong5 == hashString(secrets[13]) - clock) {
         this.stateHistory = new int[16];
         this.historyHead = 0;
         this.historyTail = 0;
      }
   }

   // Appends a state to the ring buffer; the full version skips states 1 and 2.
   private void pushState(int state) {
      if(checkQueueKey == hashString(secrets[5]) - clock) {
         if(this.fullVersion) {
            if(state == 1) {
               return;
            }

            if(state == 2) {
               return;
            }
         }

         this.historyTail = (this.historyTail + 1) % this.stateHistory.length;
         this.stateHistory[this.historyTail] = state;
         this.stateHistory[(this.historyTail + 1) % this.stateHistory.length] = 0;
      }
   }

   private int currentState() {
      return this.stateHistory[this.historyHead];
   }

   // Looks forward from the head for the first queued state above the transition states 1 to 3.
   public final int nextState() {
      int state = 0;

      for(int offset = 0; offset < this.stateHistory.length && (state = this.stateHistory[(this.historyHead + offset) % this.stateHistory.length]) <= 3; ++offset) {
      }

      return state;
   }

   // Looks back from the head for the last state above the transition states 1 to 3.
   private int previousState() {
      int state = 0;

      for(int offset = 0; offset < this.stateHistory.length && (state = this.stateHistory[(this.historyHead + this.stateHistory.length - offset) % this.stateHistory.length]) <= 3; ++offset) {
      }

      return state;
   }

   private void transitionTo(int state, int value) {
      this.pushState(2);
      this.pushState(3);
      this.pushState(1);
      this.pushState(state);
      switch(state) {
      case 7:
         this.previousSelection = value;
         this.menuSelection = value;
         break;
      case 8:
         this.subState = value;
         break;
      default:
         break;
      }

      this.enterState();
   }

   private void enterState() {
      if(checkStateKey == hashString(secrets[1]) - clock) {
         this.historyHead = (this.historyHead + 1) % this.stateHistory.length;
         this.currentState = this.currentState();
         System.out.println("##### state -> " + this.currentState + " #####");
         frameStartTime = currentTimeMillis();
         this.stateFrames = 0;
         this.sceneManager.progress = 0;
         this.sceneManager.progressMax = 1000;
         this.shuffledOrder = new int[15];

         for(int index = 0; index < this.shuffledOrder.length; ++index) {
            this.shuffledOrder[index] = index;
         }

         this.shuffledOrder = RandomUtil.shuffle(this.shuffledOrder);
         if(this.currentState == 2) {
            this.initBoard();
         }

         if(this.currentState == 1) {
            this.initBoardLost();
         }

         this.input.reset();
      }
   }

   private void initBoard() {
      this.boardFlags = new boolean[26][22];

      for(int row = 0; row < 26; ++row) {
         for(int col = 0; col < 22; ++col) {
            this.boardFlags[row][col] = false;
         }
      }

      this.boardValues = new int[26][22];

      for(int row = 0; row < 26; ++row) {
         for(int col = 0; col < 22; ++col) {
            this.boardValues[row][col] = 0;
         }
      }

      this.boardValues[12][10] = 1;
      this.boardValues[12][11] = 1;
      this.boardValues[13][10] = 1;
      this.boardValues[13][11] = 1;
   }

   private void initBoardLost() {
      if(checkBoardKey == hashString(secrets[4]) - clock) {
         this.boardFlags = new boolean[26][22];

         for(int row = 0; row < 26; ++row) {
            for(int col = 0; col < 22; ++col) {
               this.boardFlags[row][col] = false;
            }
         }

         this.boardValues = new int[26][22];

         for(int row = 0; row < 26; ++row) {
            for(int col = 0; col < 22; ++col) {
               this.boardValues[row][col] = 8;
            }
         }

         this.boardValues[12][10]--;
         this.boardValues[12][11]--;
         this.boardValues[13][10]--;
         this.boardValues[13][11]--;
      }
   }

   private void updateState() {
      switch(this.currentState) {
      case 1:
      case 2:
         this.updateLoading();
         this.input.reset();
         break;
      case 3:
         this.unloadState();
         this.input.reset();
         break;
      case 4:
         if(currentTimeMillis() > frameStartTime + 3000L) {
            this.loadTexts();
            this.enterState();
         }

         this.input.reset();
         break;
      case 5:
         this.updateIntro();
         this.input.reset();
         break;
      case 6:
         if(!this.soundPlayer.isPlaying(this.bgmId) && this.soundOn && !this.sfxBlocked) {
            this.soundPlayer.play(this.bgmId, false);
         } else if(this.soundPlayer.isPlaying(this.bgmId) && !this.soundOn) {
            this.soundPlayer.stopPlayer(this.bgmId);
         }

         if(currentTimeMillis() > frameStartTime + 3000L) {
            this.enterState();
         }

         this.input.reset();
         break;
      case 7:
         if(!this.soundPlayer.isPlaying(this.bgmId) && this.soundOn && !this.sfxBlocked) {
            this.soundPlayer.play(this.bgmId, false);
         } else if(this.soundPlayer.isPlaying(this.bgmId) && !this.soundOn) {
            this.soundPlayer.stopPlayer(this.bgmId);
         }

         switch(this.menuSelection) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
            this.updateMenu();
            break;
         case 5:
         case 7:
         case 11:
            if(this.lastTick >= this.frameTime) {
               if(this.leftHeld) {
                  this.infoPanel.textScroll = Math.max(0, this.infoPanel.textScroll - 1);
               } else if(this.rightHeld) {
                  this.infoPanel.textScroll = Math.max(0, this.infoPanel.textScroll + 1);
               }

               this.lastTick = this.frameTime + 200L;
            }

            this.updateTutorial();
            break;
         case 6:
            this.updateProgressMenu();
            break;
         case 8:
            if(this.lastTick >= this.frameTime) {
               if(this.upHeld) {
                  this.classicMenu.speed = 2;
                  this.currentValue = this.classicMenu.selectIndex(this.classicMenu.selected - 1);
               } else if(this.downHeld) {
                  this.classicMenu.speed = 2;
                  this.currentValue = this.classicMenu.selectIndex(this.classicMenu.selected + 1);
               }

               this.lastTick = this.frameTime + 200L;
            }

            this.updateClassicMenu();
            break;
         case 9:
            this.updateQuestMenu();
            break;
         case 10:
            this.updateBonusMenu();
            break;
         default:
            break;
         }
         break;
      case 8:
         if(this.subState == 11 && this.lastTick >= this.frameTime) {
            if(this.leftHeld) {
               this.puzzleBoard.scroll = Math.max(0, this.puzzleBoard.scroll - 1);
            } else if(this.rightHeld) {
               this.puzzleBoard.scroll = Math.max(0, this.puzzleBoard.scroll + 1);
            }

            this.lastTick = this.frameTime + 200L;
         }

         switch(this.playMode) {
         case 0:
            this.updateClassic();
            break;
         case 1:
            this.updateQuest();
            break;
         case 3:
            this.updateBonusPuzzle();
            break;
         default:
            break;
         }
         break;
      default:
         break;
      }

      if(this.currentState == 7 && !this.fullVersion && this.frameCounter % 5 == 0) {
         this.currentValue = this.frameCounter % 6;
         this.sceneManager.startTimes[this.currentValue] = currentTimeMillis();
         this.sceneManager.shineX[this.currentValue] = 16 * RandomUtil.randomInRange(0, 11);
         this.sceneManager.shineY[this.currentValue] = 16 * RandomUtil.randomInRange(0, 13);
      }

   }

   private void unloadState() {
      int previous = this.previousState();
      System.out.println("Unloading resources for state number " + previous);
      switch(previous) {
      case 4:
         this.sceneManager.unloadResource(0, 1);
         break;
      case 6:
         this.sceneManager.unloadResource(1, 1);
         break;
      case 7:
         this.sceneManager.unloadResource(11, 1);
         this.sceneManager.unloadResource(12, 1);
         this.sceneManager.unloadResource(8, 1);
         this.sceneManager.unloadResource(9, 1);
         this.sceneManager.unloadResource(10, 1);
         this.sceneManager.unloadResource(15, 1);
         this.sceneManager.unloadResource(16, 1);
         this.sceneManager.unloadResource(17, 1);
         this.sceneManager.unloadResource(18, 1);
         this.sceneManager.unloadResource(19, 1);
         this.sceneManager.unloadResource(20, 1);
         this.sceneManager.unloadResource(21, 1);
         this.sceneManager.unloadResource(22, 1);
         this.sceneManager.unloadResource(23, 1);
         this.sceneManager.unloadResource(24, 1);
         this.sceneManager.unloadResource(27, 1);
         this.sceneManager.unloadResource(28, 1);
         this.sceneManager.unloadResource(29, 1);
         this.sceneManager.unloadResource(30, 1);
         this.sceneManager.unloadResource(0, 0);
         this.sceneManager.unloadResource(2, 0);
         this.sceneManager.unloadResource(9, 0);
         this.mainMenu.release();
         this.infoPanel.release();
         this.classicMenu.releaseImages();
         this.questMenu.release();
         this.mainMenu = null;
         this.infoPanel = null;
         this.classicMenu = null;
         this.questMenu = null;
         break;
      case 8:
         this.sceneManager.unloadResource(20, 1);
         this.sceneManager.unloadResource(23, 1);
         this.sceneManager.unloadResource(24, 1);
         this.sceneManager.unloadResource(26, 1);
         this.sceneManager.unloadResource(27, 1);
         this.sceneManager.unloadResource(1, 0);
         this.sceneManager.unloadResource(5, 0);
         this.sceneManager.unloadResource(6, 0);
         this.sceneManager.unloadResource(7, 0);
         this.puzzleBoard.releaseBuffers();
         this.puzzleBoard = null;
         break;
      default:
         break;
      }

      requestGc();
      super.repaint();
      super.serviceRepaints();
      int next = this.nextState();
      System.out.println("Loading resources for state number " + next);
      switch(next) {
      case 4:
         this.sceneManager.progressMax = 1;
         break;
      case 6:
         this.sceneManager.progressMax = 2;
         super.repaint();
         super.serviceRepaints();
         this.sceneManager.loadResource(1, 1);
         break;
      case 7:
         if(this.classicUnlocked == 0) {
            this.sceneManager.progressMax = 50;
         } else {
            this.sceneManager.progressMax = 12 + Math.min(this.classicUnlocked, 89);
         }

         this.sceneManager.loadResource(27, 1);
         this.sceneManager.loadResource(0, 0);
         this.sceneManager.loadResource(2, 0);
         this.sceneManager.loadResource(9, 0);
         super.repaint();
         super.serviceRepaints();
         this.sceneManager.loadResource(11, 1);
         this.sceneManager.loadResource(12, 1);
         this.sceneManager.loadResource(8, 1);
         this.sceneManager.loadResource(9, 1);
         this.sceneManager.loadResource(10, 1);
         super.repaint();
         super.serviceRepaints();
         this.sceneManager.loadResource(15, 1);
         this.sceneManager.loadResource(16, 1);
         this.sceneManager.loadResource(17, 1);
         this.sceneManager.loadResource(18, 1);
         this.sceneManager.loadResource(19, 1);
         super.repaint();
         super.serviceRepaints();
         this.sceneManager.loadResource(20, 1);
         this.sceneManager.loadResource(21, 1);
         this.sceneManager.loadResource(22, 1);
         this.sceneManager.loadResource(23, 1);
         this.sceneManager.loadResource(24, 1);
         super.repaint();
         super.serviceRepaints();
         if(this.mainMenu == null) {
            this.mainMenu = new MenuManager(this, 4);
         }

         if(this.fullVersion) {
            this.mainMenu.setOption(2, 6);
            this.mainMenu.setOption(0, 2);
            this.mainMenu.setOption(1, 2);
            this.mainMenu.setFlag(4, false);
         }

         if(this.moreGamesEnabled) {
            this.mainMenu.setLabels(0, new String[]{this.texts[8], this.texts[101], this.texts[12], this.texts[14], this.texts[16], this.texts[18]});
            this.mainMenu.setLabels(1, new String[]{this.texts[20], this.texts[22], this.texts[24], this.texts[26], this.texts[10]});
         } else {
            this.mainMenu.setLabels(0, new String[]{this.texts[8], this.texts[10], this.texts[12], this.texts[14], this.texts[16], this.texts[18]});
            this.mainMenu.setLabels(1, new String[]{this.texts[20], this.texts[22], this.texts[24], this.texts[26], this.texts[28]});
         }

         this.mainMenu.setLabels(2, new String[]{this.texts[38] + " " + this.texts[43], this.texts[40] + " " + this.texts[43], this.texts[28]});
         if(this.soundOn) {
            this.mainMenu.setLabel(2, 0, this.texts[38] + " " + this.texts[42]);
         }

         if(this.vibrateOn) {
            this.mainMenu.setLabel(2, 1, this.texts[40] + " " + this.texts[42]);
         }

         this.mainMenu.setLabels(3, new String[]{this.texts[6], this.texts[100]});
         this.message = "BEFORE->item_animations.lqa";
         super.repaint();
         super.serviceRepaints();
         this.message = "AFTER->item_animations.lqa";
         super.repaint();
         super.serviceRepaints();
         this.mainMenu.show(GameRenderer.fonts[1], 10, 4);
         this.mainMenu.layoutLabels(0, 34, 2);
         this.mainMenu.layoutLabels(1, 44, 2);
         this.mainMenu.layoutLabels(2, 64, 2);
         this.mainMenu.layoutLabels(3, 64, 2);
         this.message = "AFTER->MenuManager()";
         super.repaint();
         super.serviceRepaints();
         if(this.infoPanel == null) {
            this.infoPanel = new MenuPanel(this);
         }

         this.infoPanel.setText(this.texts[44]);
         super.repaint();
         super.serviceRepaints();
         if(this.classicMenu == null) {
            this.classicMenu = new CarouselMenu(this);
         } else {
            this.classicMenu.loadPictures();
         }

         super.repaint();
         super.serviceRepaints();
         if(this.questMenu == null) {
            this.questMenu = new QuestMenu(this);
         }

         super.repaint();
         super.serviceRepaints();
         if(this.bonusScreen == null) {
            this.bonusScreen = new BonusScreen(this);
         }

         super.repaint();
         super.serviceRepaints();
         if(this.progressScreen == null) {
            this.progressScreen = new ProgressScreen(this);
         }

         super.repaint();
         super.serviceRepaints();
         if(this.tipPanel == null) {
            this.tipPanel = new TipPanel(this);
         }

         switch(this.menuSelection) {
         case 0:
            this.mainMenu.enqueueEvent(0, 100);
            this.mainMenu.enqueueEvent(0, 0);
            this.mainMenu.beginNextAction();
            break;
         case 8:
            this.classicMenu.selected = Math.min(this.classicUnlocked, 89);
            this.currentValue = this.classicMenu.selected;
            this.classicMenu.prepareSlideIn();
            if(this.classicMenu.selected == 89 && this.classicUnlocked >= 90) {
               this.tipPanel.show(this.texts[103]);
               break;
            }

            this.tipPanel.show(this.texts[82]);
            break;
         case 9:
            if(this.savedRow != -1 && this.savedCol != -1) {
               this.questCol = this.savedCol;
               this.questRow = this.savedRow;
            }

            this.questMenu.setSelection(this.questRow, this.questCol);
            this.questMenu.startTransitionIn();
            break;
         case 10:
            this.bonusScreen.runTransitionIn();
            break;
         default:
            break;
         }
         break;
      case 8:
         this.sceneManager.progressMax = 2;
         this.sceneManager.loadResource(20, 1);
         this.sceneManager.loadResource(23, 1);
         this.sceneManager.loadResource(24, 1);
         this.sceneManager.loadResource(26, 1);
         this.sceneManager.loadResource(27, 1);
         super.repaint();
         super.serviceRepaints();
         this.sceneManager.loadResource(1, 0);
         this.sceneManager.loadResource(5, 0);
         this.sceneManager.loadResource(6, 0);
         this.sceneManager.loadResource(7, 0);
         break;
      default:
         break;
      }

      super.repaint();
      super.serviceRepaints();
      this.enterState();
   }

   private void updateLoading() {
      if(this.stateFrames > 22) {
         this.enterState();
      }

   }

   private void updateMenu() {
      if(this.mainMenu.state == 1) {
         this.menuSelection = this.previousSelection;
      }

      while(this.input.hasKey) {
         this.currentKey = this.input.read();
         if(this.input.lastType != 0) {
            this.input.reset();
            continue;
         }

         if(this.mainMenu.state == 1) {
            this.checkCheatCode(this.currentKey);
            switch(this.currentKey) {
            case '\u0000':
            case '\u0002':
            case '5':
               switch(this.menuSelection) {
               case 0:
                  if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[8])) {
                     this.previousSelection = 1;
                     this.tipPanel.show(this.texts[21]);
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 1000);
                     this.mainMenu.enqueueEvent(this.previousSelection, 200);
                     this.mainMenu.beginNextAction();
                  } else if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[10])) {
                     this.computeScore();
                     this.previousSelection = 6;
                     this.tipPanel.show(this.texts[11]);
                     this.tipPanel.hide();
                     this.mainMenu.startTitleExit();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 700);
                     this.mainMenu.beginNextAction();
                     this.progressScreen.runTransitionIn();
                  } else if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[101])) {
                     try {
                        this.soundPlayer.stopPlayer(this.bgmId);
                        this.soundOn = false;
                        this.mainMenu.setLabel(2, 0, this.texts[38] + " " + this.texts[43]);
                        this.midlet.platformRequest(this.moreGamesUrl);
                     } catch (Exception e) {
                     }
                  } else if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[12])) {
                     this.previousSelection = 2;
                     this.tipPanel.show(this.texts[29]);
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                     if(this.mainMenu.labels[2].length == 3) {
                        this.mainMenu.enqueueEvent(this.previousSelection, 400);
                     } else {
                        this.mainMenu.enqueueEvent(this.previousSelection, 100);
                     }

                     this.mainMenu.beginNextAction();
                  } else if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[14])) {
                     this.previousSelection = 5;
                     this.infoPanel.setText(this.texts[44]);
                     this.tipPanel.hide();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 700);
                     this.mainMenu.beginNextAction();
                     this.infoPanel.runTransitionIn();
                  } else if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[16])) {
                     this.previousSelection = 7;
                     this.infoPanel.setText(this.texts[45]);
                     this.tipPanel.hide();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 800);
                     this.mainMenu.beginNextAction();
                     this.infoPanel.runTransitionIn();
                  } else if(this.mainMenu.labels[0][this.menuIndex].equals(this.texts[18])) {
                     this.tipPanel.show(this.texts[99]);
                     this.previousSelection = 3;
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                     this.mainMenu.enqueueEvent(this.previousSelection, 100);
                     this.mainMenu.beginNextAction();
                  }
                  break;
               case 1:
                  if(this.mainMenu.labels[1][this.menuIndex].equals(this.texts[20])) {
                     System.out.println("*** MENU CLASSIC ***");
                     this.previousSelection = 8;
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                     this.classicMenu.selected = Math.min(this.classicUnlocked, 89);
                     if(this.classicMenu.selected == 89 && this.classicUnlocked >= 90) {
                        this.tipPanel.show(this.texts[103]);
                     } else {
                        this.tipPanel.show(this.texts[82]);
                     }

                     this.mainMenu.startTitleExit();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                     this.mainMenu.beginNextAction();
                     this.classicMenu.prepareSlideIn();
                  } else if(this.mainMenu.labels[1][this.menuIndex].equals(this.texts[22])) {
                     System.out.println("*** MENU QUEST ***");
                     this.previousSelection = 9;
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                     this.tipPanel.hide();
                     this.mainMenu.startTitleExit();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                     this.mainMenu.beginNextAction();
                     this.questMenu.setSelection(this.questRow, this.questCol);
                     this.questMenu.startTransitionIn();
                  } else if(this.mainMenu.labels[1][this.menuIndex].equals(this.texts[24])) {
                     System.out.println("*** MENU BONUS ***");
                     this.computeScore();
                     this.previousSelection = 10;
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                     this.tipPanel.hide();
                     this.mainMenu.startTitleExit();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                     this.mainMenu.beginNextAction();
                     this.bonusScreen.runTransitionIn();
                  } else if(this.mainMenu.labels[1][this.menuIndex].equals(this.texts[26])) {
                     System.out.println("*** MENU TUTORIAL ***");
                     this.previousSelection = 11;
                     this.tipPanel.hide();
                     this.infoPanel.setText(this.texts[95]);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 700);
                     this.mainMenu.beginNextAction();
                     this.infoPanel.runTransitionIn();
                  } else if(this.mainMenu.labels[1][this.menuIndex].equals(this.texts[10])) {
                     this.previousSelection = 6;
                     this.tipPanel.show(this.texts[11]);
                     this.tipPanel.hide();
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 700);
                     this.mainMenu.beginNextAction();
                     this.progressScreen.runTransitionIn();
                  } else if(this.mainMenu.labels[1][this.menuIndex].equals(this.texts[28])) {
                     this.previousSelection = 0;
                     this.tipPanel.show(this.texts[9]);
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 0);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                     this.mainMenu.enqueueEvent(this.previousSelection, 900);
                     this.mainMenu.beginNextAction();
                  }
                  break;
               case 2:
                  if(this.mainMenu.labels[2][this.menuIndex].startsWith(this.texts[38])) {
                     this.soundOn = !this.soundOn;
                     if(this.soundOn) {
                        this.mainMenu.setLabel(2, this.menuIndex, this.texts[38] + " " + this.texts[42]);
                     } else {
                        this.mainMenu.setLabel(2, this.menuIndex, this.texts[38] + " " + this.texts[43]);
                     }
                  } else if(this.mainMenu.labels[2][this.menuIndex].startsWith(this.texts[40])) {
                     this.vibrateOn = !this.vibrateOn;
                     if(this.vibrateOn) {
                        Display.getDisplay(this.midlet).vibrate(200);
                        this.mainMenu.setLabel(2, this.menuIndex, this.texts[40] + " " + this.texts[42]);
                     } else {
                        this.mainMenu.setLabel(2, this.menuIndex, this.texts[40] + " " + this.texts[43]);
                     }
                  } else if(this.mainMenu.labels[2][this.menuIndex].equals(this.texts[28])) {
                     this.previousSelection = 0;
                     this.tipPanel.show(this.texts[13]);
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 2);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 700);
                     this.mainMenu.enqueueEvent(this.previousSelection, 200);
                     this.mainMenu.beginNextAction();
                  }
                  break;
               case 3:
                  if(this.menuIndex == 0) {
                     this.tipPanel.show(this.texts[19]);
                     this.previousSelection = 0;
                     this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 5);
                     this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 500);
                     this.mainMenu.enqueueEvent(this.previousSelection, 200);
                     this.mainMenu.beginNextAction();
                  } else if(this.menuIndex == 1) {
                     this.midlet.running = false;
                     this.running = false;
                  }
                  break;
               case 4:
                  if(this.menuIndex == 0 || this.menuIndex == 1 || this.menuIndex == 2 || this.menuIndex != 3) {
                     break;
                  }

                  this.previousSelection = 1;
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, this.menuIndex);
                  this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 800);
                  this.mainMenu.enqueueEvent(this.previousSelection, 300);
                  this.mainMenu.beginNextAction();
                  break;
               default:
                  break;
               }
               break;
            case '\u0001':
               if(this.menuSelection == 1) {
                  this.previousSelection = 0;
                  this.tipPanel.show(this.texts[9]);
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 0);
                  this.mainMenu.enqueueEvent(this.mainMenu.menuIndex, 600);
                  this.mainMenu.enqueueEvent(this.previousSelection, 900);
                  this.mainMenu.beginNextAction();
               }
               break;
            case '\u0005':
            case '2':
               this.menuIndex = this.mainMenu.selectItem(this.menuSelection, this.menuIndex - 1);
               if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[8])) {
                  this.tipPanel.show(this.texts[9]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[20])) {
                  this.tipPanel.show(this.texts[21]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].startsWith(this.texts[38])) {
                  this.tipPanel.show(this.texts[39]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[10])) {
                  this.tipPanel.show(this.texts[11]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[101])) {
                  this.tipPanel.show(this.texts[102]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[22])) {
                  this.tipPanel.show(this.texts[23]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].startsWith(this.texts[40])) {
                  this.tipPanel.show(this.texts[41]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[12])) {
                  this.tipPanel.show(this.texts[13]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[24])) {
                  this.tipPanel.show(this.texts[25]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[28])) {
                  this.tipPanel.show(this.texts[29]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[14])) {
                  this.tipPanel.show(this.texts[15]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[26])) {
                  this.tipPanel.show(this.texts[27]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[16])) {
                  this.tipPanel.show(this.texts[17]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[18])) {
                  this.tipPanel.show(this.texts[19]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[6])) {
                  this.tipPanel.show(this.texts[99]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[100])) {
                  this.tipPanel.show(this.texts[100]);
               }
               break;
            case '\u0006':
            case '8':
               this.menuIndex = this.mainMenu.selectItem(this.menuSelection, this.menuIndex + 1);
               if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[8])) {
                  this.tipPanel.show(this.texts[9]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[20])) {
                  this.tipPanel.show(this.texts[21]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].startsWith(this.texts[38])) {
                  this.tipPanel.show(this.texts[39]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[10])) {
                  this.tipPanel.show(this.texts[11]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[101])) {
                  this.tipPanel.show(this.texts[102]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[22])) {
                  this.tipPanel.show(this.texts[23]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].startsWith(this.texts[40])) {
                  this.tipPanel.show(this.texts[41]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[12])) {
                  this.tipPanel.show(this.texts[13]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[24])) {
                  this.tipPanel.show(this.texts[25]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[28])) {
                  this.tipPanel.show(this.texts[29]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[14])) {
                  this.tipPanel.show(this.texts[15]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[26])) {
                  this.tipPanel.show(this.texts[27]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[16])) {
                  this.tipPanel.show(this.texts[17]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[18])) {
                  this.tipPanel.show(this.texts[19]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[6])) {
                  this.tipPanel.show(this.texts[99]);
               } else if(this.mainMenu.labels[this.menuSelection][this.menuIndex].equals(this.texts[100])) {
                  this.tipPanel.show(this.texts[100]);
               }
               break;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               break;
            default:
               break;
            }
         }
      }
   }

   private void updateClassicMenu() {
      if(this.classicMenu.state == 0) {
         this.menuSelection = this.previousSelection;
      }

      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0 && (key == '\u0003' || key == '\u0004' || key == '4' || key == '6')) {
            this.upHeld = false;
            this.downHeld = false;
            if(this.currentValue > this.classicUnlocked) {
               this.tipPanel.show(this.texts[81]);
            } else if(this.currentValue == this.classicUnlocked) {
               this.tipPanel.show(this.texts[82]);
            } else if(this.currentValue < this.classicUnlocked && this.currentValue == this.classicMenu.target) {
               this.message = TimeFormat.replace(this.texts[31] + ": %%TIME%%\n" + this.texts[84] + ": %%POINTS%%", "%%TIME%%", TimeFormat.format(this.levelTimes[this.currentValue]));
               this.message = TimeFormat.replace(this.message, "%%POINTS%%", Long.toString(this.levelScores[this.currentValue]));
               this.tipPanel.show(this.message);
            }

            this.input.reset();
            continue;
         }

         if(this.classicMenu.state == 0) {
            if(key == '\u0003' || key == '\u0004' || key == '4' || key == '6') {
               if(this.classicMenu.selected > this.classicUnlocked) {
                  this.tipPanel.show(this.texts[81]);
               } else if(this.classicMenu.selected == this.classicUnlocked) {
                  this.tipPanel.show(this.texts[82]);
               } else if(this.classicMenu.target < this.classicUnlocked) {
                  this.message = TimeFormat.replace(this.texts[31] + ": %%TIME%%\n" + this.texts[84] + ": %%POINTS%%", "%%TIME%%", TimeFormat.format(this.levelTimes[this.currentValue]));
                  this.message = TimeFormat.replace(this.message, "%%POINTS%%", Long.toString(this.levelScores[this.currentValue]));
                  this.tipPanel.show(this.message);
               }
            }

            if(!this.fullVersion) {
               this.classicMenu.speed = 3;
            }

            switch(key) {
            case '\u0000':
            case '\u0002':
            case '5':
               if(this.classicMenu.selected <= this.classicUnlocked) {
                  this.playMode = 0;
                  this.subState = 1;
                  this.gameTimer = new Stopwatch(1);
                  this.levelFileName = "c" + this.classicMenu.selected + ".pcs";
                  this.puzzleBoard = new BoardManager(this, this.levelFileName);
                  this.puzzleBoard.theme = 0;
                  this.levelScore = 0;
                  this.attempts = 0;
                  this.classicLevel = this.classicMenu.selected;
                  this.puzzleBoard.setMode(9);
                  this.transitionTo(8, 9);
               }
               break;
            case '\u0001':
               this.previousSelection = 1;
               this.classicMenu.prepareSlideOut();
               this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 0);
               this.tipPanel.show(this.texts[21]);
               this.mainMenu.startTitleEnter();
               this.mainMenu.enqueueEvent(1, 200);
               this.mainMenu.beginNextAction();
               break;
            case '\u0003':
            case '4':
               this.upHeld = true;
               this.lastTick = this.frameTime + 200L;
               this.currentValue = this.classicMenu.selectIndex(this.classicMenu.selected - 1);
               break;
            case '\u0004':
            case '6':
               this.downHeld = true;
               this.lastTick = this.frameTime + 200L;
               this.currentValue = this.classicMenu.selectIndex(this.classicMenu.selected + 1);
               break;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               break;
            default:
               break;
            }
         }
      }
   }

   private void updateQuestMenu() {
      if(this.questMenu.phase == 0) {
         this.menuSelection = this.previousSelection;
      }

      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.input.reset();
            continue;
         }

         if(this.questMenu.phase == 0) {
            switch(key) {
            case '\u0000':
            case '\u0002':
            case '5':
               this.savedRow = this.questRow;
               this.savedCol = this.questCol;
               this.playMode = 1;
               this.subState = 8;
               this.gameTimer = null;
               this.gameTimer = new Stopwatch(2);
               this.questOrder = RandomUtil.shuffle(this.questOrder);
               this.questIndex = 0;
               this.levelFileName = "q" + this.questRow + this.questCol + this.questOrder[this.questIndex] + ".pcs";
               this.puzzleBoard = null;
               requestGc();
               this.puzzleBoard = new BoardManager(this, this.levelFileName);
               this.questData[this.questIndex] = BoardManager.getCellColors();
               this.questPalettes[this.questIndex] = BoardManager.paletteIndex;
               if(this.questStates[QuestMenu.buttonIndex(this.questRow, this.questCol)] == 1) {
                  this.puzzleBoard.loadState("Game_Quest_Continue");
               }

               this.puzzleBoard.theme = 1;
               this.puzzleBoard.setMode(10);
               this.transitionTo(8, 10);
               break;
            case '\u0001':
               this.previousSelection = 1;
               this.questMenu.startTransitionOut();
               this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 1);
               this.tipPanel.showText(this.texts[23]);
               this.mainMenu.startTitleEnter();
               this.mainMenu.enqueueEvent(1, 200);
               this.mainMenu.beginNextAction();
               break;
            case '\u0003':
            case '4':
               this.questMenu.setSelection(this.questMenu.selectedLevel, this.questMenu.selectedColumn - 1);
               break;
            case '\u0004':
            case '6':
               this.questMenu.setSelection(this.questMenu.selectedLevel, this.questMenu.selectedColumn + 1);
               break;
            case '\u0005':
            case '2':
               this.questMenu.setSelection(this.questMenu.selectedLevel - 1, this.questMenu.selectedColumn);
               break;
            case '\u0006':
            case '8':
               this.questMenu.setSelection(this.questMenu.selectedLevel + 1, this.questMenu.selectedColumn);
               break;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               break;
            default:
               break;
            }
         }
      }
   }

   private void updateBonusMenu() {
      if(this.bonusScreen.transitionState == 1) {
         this.menuSelection = this.previousSelection;
      }

      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.input.reset();
            continue;
         }

         if(this.bonusScreen.transitionState == 1) {
            switch(key) {
            case '\u0000':
            case '\u0002':
            case '5':
               if(this.bonusScreen.selectedIndex == 0 && this.totalScore >= this.unlockThresholds[0]) {
                  this.bonusScreen.transitionState = 4;
                  continue;
               }

               if(this.bonusScreen.selectedIndex == 1 && this.totalScore >= this.unlockThresholds[1]) {
                  this.playMode = 3;
                  this.subState = 1;
                  this.gameTimer = new Stopwatch(1);
                  this.levelFileName = "b0.pcs";
                  this.puzzleBoard = new BoardManager(this, this.levelFileName);
                  this.puzzleBoard.theme = 2;
                  this.attempts = 0;
                  this.puzzleBoard.setMode(9);
                  this.transitionTo(8, 9);
                  continue;
               }

               if(this.bonusScreen.selectedIndex == 2 && this.totalScore >= this.unlockThresholds[2]) {
                  this.bonusScreen.transitionState = 5;
                  continue;
               }

               if(this.bonusScreen.selectedIndex == 3 && this.totalScore >= this.unlockThresholds[3]) {
                  this.playMode = 3;
                  this.subState = 1;
                  this.gameTimer = new Stopwatch(1);
                  this.levelFileName = "b1.pcs";
                  this.puzzleBoard = new BoardManager(this, this.levelFileName);
                  this.puzzleBoard.theme = 2;
                  this.attempts = 0;
                  this.puzzleBoard.setMode(9);
                  this.transitionTo(8, 9);
                  continue;
               }

               if(this.bonusScreen.selectedIndex == 4 && this.totalScore >= this.unlockThresholds[4]) {
                  this.bonusScreen.transitionState = 6;
               }
               continue;
            case '\u0001':
               this.previousSelection = 1;
               this.bonusScreen.runTransitionOut();
               this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 2);
               this.tipPanel.clearText();
               this.tipPanel.show(this.texts[25]);
               this.mainMenu.startTitleEnter();
               this.mainMenu.enqueueEvent(1, 200);
               this.mainMenu.beginNextAction();
               continue;
            case '\u0005':
            case '2':
               this.bonusScreen.select(this.bonusScreen.selectedIndex - 1);
               continue;
            case '\u0006':
            case '8':
               this.bonusScreen.select(this.bonusScreen.selectedIndex + 1);
               continue;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               continue;
            default:
               continue;
            }
         }

         // A picture reward is open: free its resource and rebuild the bonus screen.
         if(this.bonusScreen.transitionState != 4 && this.bonusScreen.transitionState != 5 && this.bonusScreen.transitionState != 6) {
            continue;
         }

         if(this.bonusScreen.transitionState == 4) {
            this.sceneManager.unloadResource(28, 1);
         } else if(this.bonusScreen.transitionState == 5) {
            this.sceneManager.unloadResource(29, 1);
         } else if(this.bonusScreen.transitionState == 6) {
            this.sceneManager.unloadResource(30, 1);
         }

         requestGc();
         this.bonusScreen.runTransitionIn();
      }
   }

   private void updateProgressMenu() {
      if(this.progressScreen.transitionState == 0) {
         this.menuSelection = this.previousSelection;
      }

      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.input.reset();
            continue;
         }

         if(this.progressScreen.transitionState == 0) {
            switch(key) {
            case '\u0000':
            case '\u0002':
            case '5':
               if(this.moreGamesEnabled) {
                  this.previousSelection = 1;
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 4);
                  this.progressScreen.runTransitionOut();
                  this.tipPanel.clearText();
                  this.mainMenu.startTitleEnter();
                  this.mainMenu.enqueueEvent(1, 200);
                  this.mainMenu.beginNextAction();
               } else {
                  this.previousSelection = 0;
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 1);
                  this.progressScreen.runTransitionOut();
                  this.tipPanel.clearText();
                  this.mainMenu.startTitleEnter();
                  this.mainMenu.enqueueEvent(0, 200);
                  this.mainMenu.beginNextAction();
               }
               break;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               break;
            default:
               break;
            }
         }
      }
   }

   private void updateTutorial() {
      if(this.infoPanel.state == 0) {
         this.menuSelection = this.previousSelection;
      }

      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.leftHeld = false;
            this.rightHeld = false;
            this.input.reset();
            continue;
         }

         if(this.infoPanel.state == 0) {
            switch(key) {
            case '\u0000':
            case '\u0002':
            case '5':
               if(this.menuSelection == 5) {
                  this.previousSelection = 0;
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 3);
                  this.tipPanel.clearText();
                  this.infoPanel.runTransitionOut();
                  this.mainMenu.enqueueEvent(0, 200);
                  this.mainMenu.beginNextAction();
               } else if(this.menuSelection == 7) {
                  this.previousSelection = 0;
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 4);
                  this.tipPanel.clearText();
                  this.infoPanel.runTransitionOut();
                  this.mainMenu.enqueueEvent(0, 200);
                  this.mainMenu.beginNextAction();
               } else if(this.menuSelection == 11) {
                  this.previousSelection = 1;
                  this.menuIndex = this.mainMenu.selectItem(this.previousSelection, 3);
                  this.tipPanel.clearText();
                  this.infoPanel.runTransitionOut();
                  this.mainMenu.enqueueEvent(1, 200);
                  this.mainMenu.beginNextAction();
               }
               break;
            case '\u0005':
            case '2':
               this.infoPanel.textScroll = Math.max(0, this.infoPanel.textScroll - 1);
               this.rightHeld = false;
               this.leftHeld = true;
               this.lastTick = this.frameTime + 200L;
               break;
            case '\u0006':
            case '8':
               this.infoPanel.textScroll = this.infoPanel.textScroll + 1;
               this.rightHeld = true;
               this.leftHeld = false;
               this.lastTick = this.frameTime + 200L;
               break;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               break;
            default:
               break;
            }
         }
      }
   }

   // Sound prompt: confirm turns sound on, back turns it off; both go on to the menu.
   private void updateIntro() {
      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            continue;
         }

         switch(key) {
         case '\u0000':
         case '\u0002':
         case '5':
            this.soundOn = true;
            this.pushState(2);
            this.pushState(3);
            this.pushState(1);
            this.pushState(6);
            this.pushState(2);
            this.pushState(3);
            this.pushState(1);
            this.pushState(7);
            this.enterState();
            this.menuSelection = 0;
            break;
         case '\u0001':
            this.soundOn = false;
            this.pushState(2);
            this.pushState(3);
            this.pushState(1);
            this.pushState(6);
            this.pushState(2);
            this.pushState(3);
            this.pushState(1);
            this.pushState(7);
            this.enterState();
            this.menuSelection = 0;
            break;
         default:
            break;
         }
      }
   }

   private void updateClassic() {
      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.leftHeld = false;
            this.rightHeld = false;
            continue;
         }

         if(this.subState == 1) {
            switch(key) {
            case '\u0000':
               if(BoardManager.compactLayout) {
                  if(BoardManager.phase == 1) {
                     BoardManager.targetSize = BoardManager.minCellSize;
                  }

                  if(BoardManager.phase == 0) {
                     BoardManager.targetSize = BoardManager.maxCellSize;
                  }

                  BoardManager.moving = true;
               }
               continue;
            case '\u0001':
               this.message = this.gameTimer.format(3);
               this.gameTimer.tick();
               this.puzzleBoard.setMode(5);
               this.subState = 5;
               return;
            case '\u0002':
            case '5':
               if(BoardManager.getCellState() != 0 && BoardManager.getCellState() != 2) {
                  continue;
               }

               if(BoardManager.getSolutionCell() == 1) {
                  if(this.soundOn && !this.soundPlayer.isAnyPlaying()) {
                     this.soundPlayer.play(this.tapSoundId, false);
                  }

                  this.puzzleBoard.markCell((byte)1, false);
                  this.puzzleBoard.addEffect(-2, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
                  if(BoardManager.isSolved()) {
                     if(this.soundOn) {
                        this.soundPlayer.play(this.winSoundId, true);
                     }

                     this.message = this.gameTimer.format(3);
                     this.levelElapsed = this.gameTimer.getElapsed();
                     this.currentValue = (int)(this.timeLimits[BoardManager.boardSize / 5 - 1] - this.levelElapsed / 1000L);
                     this.levelScore = Math.max(0, this.currentValue) * (10 - Math.min(5, this.attempts));
                     this.puzzleBoard.setMode(2);
                     this.subState = 2;
                  }
                  continue;
               }

               if(this.soundOn) {
                  this.soundPlayer.play(this.wrongSoundId, false);
               }

               if(this.vibrateOn) {
                  Display.getDisplay(this.midlet).vibrate(200);
               }

               this.puzzleBoard.markCell((byte)2, true);
               this.puzzleBoard.addEffect(-1, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               ++this.attempts;
               this.puzzleBoard.addEffect(Math.min(this.attempts - 1, 8), this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               this.gameTimer.addElapsed(this.attempts * 60 * 1000);
               continue;
            case '\u0003':
            case '4':
               this.puzzleBoard.moveCursor(2);
               continue;
            case '\u0004':
            case '6':
               this.puzzleBoard.moveCursor(3);
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.moveCursor(0);
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.moveCursor(1);
               continue;
            case '#':
               if(this.cheatActive) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.winSoundId, true);
                  }

                  this.message = this.gameTimer.format(3);
                  this.levelElapsed = this.gameTimer.getElapsed();
                  this.currentValue = (int)(this.timeLimits[BoardManager.boardSize / 5 - 1] - this.levelElapsed / 1000L);
                  this.levelScore = Math.max(0, this.currentValue) * (10 - Math.min(5, this.attempts));
                  this.puzzleBoard.setMode(2);
                  this.subState = 2;
               }
               continue;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               continue;
            case '0':
               if(BoardManager.getCellState() == 0) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.cancelSoundId, false);
                  }

                  this.puzzleBoard.markCell((byte)2, false);
                  this.puzzleBoard.addEffect(-1, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
                  continue;
               }

               if(BoardManager.getCellState() == 2) {
                  this.puzzleBoard.markCell((byte)0, false);
               }
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 9) {
            if(this.soundOn) {
               if(this.soundPlayer.isPlaying(this.bgmId)) {
                  this.soundPlayer.stopPlayer(this.bgmId);
               }

               this.soundPlayer.play(this.levelMusicId, true);
            }

            this.puzzleBoard.setMode(1);
            this.subState = 1;
            this.gameTimer.start();
            continue;
         }

         if(this.subState == 2) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               this.levelDone = false;
               this.puzzleBoard.setMode(3);
               this.subState = 3;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 3) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               if(this.levelDone) {
                  this.levelDone = false;
                  if(this.levelElapsed < this.levelTimes[this.classicLevel] || this.levelTimes[this.classicLevel] == 0L) {
                     this.levelTimes[this.classicLevel] = this.levelElapsed;
                  }

                  if(this.levelScore > this.levelScores[this.classicLevel]) {
                     this.levelScores[this.classicLevel] = this.levelScore;
                  }

                  if(this.classicLevel == 89) {
                     this.classicUnlocked = 90;
                  } else {
                     this.classicLevel = Math.min(this.classicLevel + 1, 89);
                     if(this.classicUnlocked < this.classicLevel) {
                        this.classicUnlocked = this.classicLevel;
                     }
                  }

                  this.saveGame("Game_Classic");
                  this.transitionTo(7, 8);
                  continue;
               }

               this.puzzleBoard.animTime = 100;
               this.levelDone = true;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 7) {
            if(this.levelDone) {
               this.levelDone = false;
               this.transitionTo(7, 8);
            }
            continue;
         }

         if(this.subState == 11) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               this.puzzleBoard.setMode(5);
               this.subState = 5;
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.scroll = Math.max(0, this.puzzleBoard.scroll - 1);
               this.rightHeld = false;
               this.leftHeld = true;
               this.lastTick = this.frameTime + 200L;
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.scroll = this.puzzleBoard.scroll + 1;
               this.rightHeld = true;
               this.leftHeld = false;
               this.lastTick = this.frameTime + 200L;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 5) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               if(this.puzzleBoard.selected == 0) {
                  this.gameTimer.start();
                  this.puzzleBoard.setMode(1);
                  this.subState = 1;
                  continue;
               }

               if(this.puzzleBoard.selected == 1) {
                  this.puzzleBoard.setMode(11);
                  this.subState = 11;
                  continue;
               }

               if(this.puzzleBoard.selected == 2) {
                  this.soundOn = !this.soundOn;
                  continue;
               }

               if(this.puzzleBoard.selected == 3) {
                  this.vibrateOn = !this.vibrateOn;
                  if(this.vibrateOn) {
                     Display.getDisplay(this.midlet).vibrate(200);
                  }
                  continue;
               }

               if(this.puzzleBoard.selected == 4) {
                  this.transitionTo(7, 8);
               }
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.selectSlot(this.puzzleBoard.selected - 1);
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.selectSlot(this.puzzleBoard.selected + 1);
               continue;
            default:
               continue;
            }
         }
      }

      if(this.subState == 1) {
         if(this.gameTimer.getElapsed() >= 3600000L) {
            if(this.soundOn) {
               this.soundPlayer.play(this.loseSoundId, true);
            }

            this.puzzleBoard.setMode(7);
            this.subState = 7;
         }

         if(BoardManager.moving) {
            this.puzzleBoard.updateAnimation();
            return;
         }

         if(BoardManager.tight) {
            this.puzzleBoard.dragBoard(117, 138, 1);
            return;
         }

         this.puzzleBoard.dragBoard(BoardManager.homeX, BoardManager.homeY, 0);
      }
   }

   private void updateQuest() {
      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.leftHeld = false;
            this.rightHeld = false;
            continue;
         }

         if(this.subState == 1) {
            switch(key) {
            case '\u0000':
               if(BoardManager.compactLayout) {
                  if(BoardManager.phase == 1) {
                     BoardManager.targetSize = BoardManager.minCellSize;
                  }

                  if(BoardManager.phase == 0) {
                     BoardManager.targetSize = BoardManager.maxCellSize;
                  }

                  BoardManager.moving = true;
               }
               continue;
            case '\u0001':
               this.message = this.gameTimer.format(3);
               this.gameTimer.tick();
               this.puzzleBoard.setMode(5);
               this.subState = 5;
               return;
            case '\u0002':
            case '5':
               if(BoardManager.getCellState() != 0 && BoardManager.getCellState() != 2) {
                  continue;
               }

               if(BoardManager.getSolutionCell() == 1) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.tapSoundId, false);
                  }

                  this.puzzleBoard.markCell((byte)1, false);
                  this.puzzleBoard.addEffect(-2, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
                  if(BoardManager.isSolved()) {
                     if(this.soundOn) {
                        this.soundPlayer.play(this.winSoundId, true);
                     }

                     this.message = this.gameTimer.format(3);
                     this.questElapsed[this.questIndex] = Math.max(0L, this.gameTimer.getElapsed());
                     this.questPoints[this.questIndex] = (int)Math.max(0L, this.questElapsed[this.questIndex] / 1000L) * (10 - Math.min(5, this.penaltyCount));
                     this.questTotalTime += Math.max(0L, this.gameTimer.getElapsed());
                     this.roundScore = RandomUtil.sum(this.questPoints);
                     this.puzzleBoard.setMode(2);
                     this.subState = 2;
                  }
                  continue;
               }

               if(this.soundOn) {
                  this.soundPlayer.play(this.wrongSoundId, false);
               }

               if(this.vibrateOn) {
                  Display.getDisplay(this.midlet).vibrate(200);
               }

               this.puzzleBoard.markCell((byte)2, true);
               this.puzzleBoard.addEffect(-1, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               if(this.skipPenalty) {
                  this.skipPenalty = false;
                  continue;
               }

               if(this.penaltyCount == 0) {
                  this.gameTimer.addElapsed(-20000L);
                  this.puzzleBoard.addEffect(18, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               } else {
                  this.gameTimer.addElapsed(-Math.min(this.penaltyCount, 9) * 60 * 1000);
                  this.puzzleBoard.addEffect(Math.min(this.penaltyCount, 8) + 8, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               }

               ++this.penaltyCount;
               continue;
            case '\u0003':
            case '4':
               this.puzzleBoard.moveCursor(2);
               continue;
            case '\u0004':
            case '6':
               this.puzzleBoard.moveCursor(3);
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.moveCursor(0);
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.moveCursor(1);
               continue;
            case '#':
               if(this.cheatActive) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.winSoundId, true);
                  }

                  this.message = this.gameTimer.format(3);
                  this.questElapsed[this.questIndex] = Math.max(0L, this.gameTimer.getElapsed());
                  this.questPoints[this.questIndex] = (int)Math.max(0L, this.questElapsed[this.questIndex] / 1000L) * (10 - Math.min(5, this.penaltyCount));
                  this.questTotalTime += Math.max(0L, this.gameTimer.getElapsed());
                  this.roundScore = RandomUtil.sum(this.questPoints);
                  this.puzzleBoard.setMode(2);
                  this.subState = 2;
               }
               continue;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               continue;
            case '0':
               if(BoardManager.getCellState() == 0) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.cancelSoundId, false);
                  }

                  this.puzzleBoard.markCell((byte)2, false);
                  this.puzzleBoard.addEffect(-1, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
                  continue;
               }

               if(BoardManager.getCellState() == 2) {
                  this.puzzleBoard.markCell((byte)0, false);
               }
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 10) {
            switch(key) {
            case '\u0000':
               if(this.questIndex == 0) {
                  this.transitionTo(7, 9);
               }
               continue;
            case '\u0001':
            case '\u0002':
            case '5':
               if(this.questIndex == 0) {
                  if(this.soundOn) {
                     if(this.soundPlayer.isPlaying(this.winSoundId)) {
                        this.soundPlayer.stopPlayer(this.winSoundId);
                     }

                     this.soundPlayer.play(this.levelMusicId, true);
                  }

                  this.skipPenalty = false;
                  this.roundScore = 0;
                  this.questTotalTime = 0L;
                  this.penaltyCount = 0;
                  this.puzzleBoard.setMode(8);
                  this.subState = 8;
                  continue;
               }

               if(this.questIndex < 4) {
                  this.gameTimer = null;
                  this.skipPenalty = false;
                  this.penaltyCount = 0;
                  this.levelFileName = "q" + this.questRow + this.questCol + this.questOrder[this.questIndex] + ".pcs";
                  this.puzzleBoard = null;
                  requestGc();
                  this.puzzleBoard = new BoardManager(this, this.levelFileName);
                  this.gameTimer = new Stopwatch(2);
                  this.questData[this.questIndex] = BoardManager.getCellColors();
                  this.questPalettes[this.questIndex] = BoardManager.paletteIndex;
                  this.puzzleBoard.setMode(8);
                  this.subState = 8;
                  if(this.soundOn) {
                     this.soundPlayer.play(this.levelMusicId, true);
                  }
                  continue;
               }

               this.levelDone = false;
               this.puzzleBoard.setMode(3);
               this.subState = 3;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 8) {
            switch(key) {
            case '\u0000':
            case '\u0002':
            case '5':
               this.questResults[this.questIndex] = this.puzzleBoard.selected;
               this.gameTimer.setElapsed(1000 * this.questTimeBonus[BoardManager.boardSize / 5 - 1]);
               if(this.puzzleBoard.selected != 0) {
                  if(this.puzzleBoard.selected == 1) {
                     this.puzzleBoard.revealRandomRow();
                  } else if(this.puzzleBoard.selected == 2) {
                     this.puzzleBoard.revealRandomColumn();
                  } else if(this.puzzleBoard.selected == 3) {
                     this.gameTimer.addElapsed(300 * this.questTimeBonus[BoardManager.boardSize / 5 - 1]);
                  } else if(this.puzzleBoard.selected == 4) {
                     this.skipPenalty = true;
                  } else if(this.puzzleBoard.selected == 5) {
                     this.puzzleBoard.reveal3x3();
                  }
               }

               this.gameTimer.start();
               this.puzzleBoard.setMode(1);
               this.subState = 1;
               this.puzzleBoard.selected = 0;
               continue;
            case '\u0003':
            case '4':
               this.puzzleBoard.wrapSelected(this.puzzleBoard.selected - 1);
               continue;
            case '\u0004':
            case '6':
               this.puzzleBoard.wrapSelected(this.puzzleBoard.selected + 1);
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 2) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               ++this.questIndex;
               this.puzzleBoard.saveState(1);
               this.puzzleBoard.setMode(10);
               this.subState = 10;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 3) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               if(this.levelDone) {
                  this.levelDone = false;
                  this.questStates[QuestMenu.buttonIndex(this.questRow, this.questCol)] = 2;
                  // A quest opens the one above it once both quests below it are solved.
                  if(this.questRow > 1) {
                     for(int col = 0; col < this.questRow - 1; ++col) {
                        if(this.questStates[QuestMenu.buttonIndex(this.questRow - 1, col)] == 0 && this.questStates[QuestMenu.buttonIndex(this.questRow, col)] == 2 && this.questStates[QuestMenu.buttonIndex(this.questRow, col + 1)] == 2) {
                           this.questStates[QuestMenu.buttonIndex(this.questRow - 1, col)] = 1;
                        }
                     }
                  }

                  if(this.questTotalTime > this.questTimes[QuestMenu.buttonIndex(this.questRow, this.questCol)] || this.questTimes[QuestMenu.buttonIndex(this.questRow, this.questCol)] == 0L) {
                     this.questTimes[QuestMenu.buttonIndex(this.questRow, this.questCol)] = this.questTotalTime;
                  }

                  if(this.roundScore > this.questScores[QuestMenu.buttonIndex(this.questRow, this.questCol)]) {
                     this.questScores[QuestMenu.buttonIndex(this.questRow, this.questCol)] = this.roundScore;
                  }

                  this.saveGame("Game_Quest");
                  this.transitionTo(7, 9);
                  continue;
               }

               this.puzzleBoard.animTime = 100;
               this.levelDone = true;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 7) {
            if(this.levelDone) {
               this.levelDone = false;
               this.transitionTo(7, 9);
            }
            continue;
         }

         if(this.subState == 11) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               this.puzzleBoard.setMode(5);
               this.subState = 5;
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.scroll = Math.max(0, this.puzzleBoard.scroll - 1);
               this.rightHeld = false;
               this.leftHeld = true;
               this.lastTick = this.frameTime + 200L;
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.scroll = this.puzzleBoard.scroll + 1;
               this.rightHeld = true;
               this.leftHeld = false;
               this.lastTick = this.frameTime + 200L;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 5) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               if(this.puzzleBoard.selected == 0) {
                  this.gameTimer.start();
                  this.puzzleBoard.setMode(1);
                  this.subState = 1;
                  continue;
               }

               if(this.puzzleBoard.selected == 1) {
                  this.puzzleBoard.setMode(11);
                  this.subState = 11;
                  continue;
               }

               if(this.puzzleBoard.selected == 2) {
                  this.soundOn = !this.soundOn;
                  continue;
               }

               if(this.puzzleBoard.selected == 3) {
                  this.vibrateOn = !this.vibrateOn;
                  if(this.vibrateOn) {
                     Display.getDisplay(this.midlet).vibrate(200);
                  }
                  continue;
               }

               if(this.puzzleBoard.selected == 4) {
                  this.transitionTo(7, 9);
               }
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.selectSlot(this.puzzleBoard.selected - 1);
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.selectSlot(this.puzzleBoard.selected + 1);
               continue;
            default:
               continue;
            }
         }
      }

      if(this.subState == 1) {
         if(this.gameTimer.getElapsed() <= 0L) {
            if(this.soundOn) {
               this.soundPlayer.play(this.loseSoundId, true);
            }

            this.levelDone = false;
            this.puzzleBoard.setMode(7);
            this.subState = 7;
         }

         if(BoardManager.moving) {
            this.puzzleBoard.updateAnimation();
            return;
         }

         if(BoardManager.tight) {
            this.puzzleBoard.dragBoard(117, 138, 1);
            return;
         }

         this.puzzleBoard.dragBoard(BoardManager.homeX, BoardManager.homeY, 0);
      }
   }

   private void updateBonusPuzzle() {
      while(this.input.hasKey) {
         char key = this.input.read();
         if(this.input.lastType != 0) {
            this.leftHeld = false;
            this.rightHeld = false;
            continue;
         }

         if(this.subState == 1) {
            switch(key) {
            case '\u0000':
               if(BoardManager.compactLayout) {
                  if(BoardManager.phase == 1) {
                     BoardManager.targetSize = BoardManager.minCellSize;
                  }

                  if(BoardManager.phase == 0) {
                     BoardManager.targetSize = BoardManager.maxCellSize;
                  }

                  BoardManager.moving = true;
               }
               continue;
            case '\u0001':
               this.message = this.gameTimer.format(3);
               this.gameTimer.tick();
               this.puzzleBoard.setMode(5);
               this.subState = 5;
               return;
            case '\u0002':
            case '5':
               if(BoardManager.getCellState() != 0 && BoardManager.getCellState() != 2) {
                  continue;
               }

               if(BoardManager.getSolutionCell() == 1) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.tapSoundId, false);
                  }

                  this.puzzleBoard.markCell((byte)1, false);
                  this.puzzleBoard.addEffect(-2, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
                  if(BoardManager.isSolved()) {
                     if(this.soundOn) {
                        this.soundPlayer.play(this.winSoundId, true);
                     }

                     this.puzzleBoard.setMode(2);
                     this.subState = 2;
                  }
                  continue;
               }

               if(this.vibrateOn) {
                  Display.getDisplay(this.midlet).vibrate(200);
               }

               if(this.soundOn) {
                  this.soundPlayer.play(this.wrongSoundId, false);
               }

               this.puzzleBoard.markCell((byte)2, true);
               this.puzzleBoard.addEffect(-1, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               ++this.attempts;
               this.puzzleBoard.addEffect(Math.min(this.attempts - 1, 8), this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
               this.gameTimer.addElapsed(this.attempts * 60 * 1000);
               continue;
            case '\u0003':
            case '4':
               this.puzzleBoard.moveCursor(2);
               continue;
            case '\u0004':
            case '6':
               this.puzzleBoard.moveCursor(3);
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.moveCursor(0);
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.moveCursor(1);
               continue;
            case '#':
               if(this.cheatActive) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.winSoundId, true);
                  }

                  this.puzzleBoard.setMode(2);
                  this.subState = 2;
               }
               continue;
            case '*':
               if(this.cheatActive) {
                  this.showDebug = !this.showDebug;
               }
               continue;
            case '0':
               if(BoardManager.getCellState() == 0) {
                  if(this.soundOn) {
                     this.soundPlayer.play(this.cancelSoundId, false);
                  }

                  this.puzzleBoard.markCell((byte)2, false);
                  this.puzzleBoard.addEffect(-1, this.puzzleBoard.cellCenterX(), this.puzzleBoard.cellCenterY(), currentTimeMillis());
                  continue;
               }

               if(BoardManager.getCellState() == 2) {
                  this.puzzleBoard.markCell((byte)0, false);
               }
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 9) {
            if(this.soundOn) {
               if(this.soundPlayer.isPlaying(this.bgmId)) {
                  this.soundPlayer.stopPlayer(this.bgmId);
               }

               this.soundPlayer.play(this.levelMusicId, true);
            }

            this.puzzleBoard.setMode(1);
            this.subState = 1;
            this.gameTimer.start();
            continue;
         }

         if(this.subState == 2) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               this.transitionTo(7, 10);
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 7) {
            if(this.levelDone) {
               this.levelDone = false;
               this.transitionTo(7, 10);
            }
            continue;
         }

         if(this.subState == 11) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               this.puzzleBoard.setMode(5);
               this.subState = 5;
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.scroll = Math.max(0, this.puzzleBoard.scroll - 1);
               this.rightHeld = false;
               this.leftHeld = true;
               this.lastTick = this.frameTime + 200L;
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.scroll = this.puzzleBoard.scroll + 1;
               this.rightHeld = true;
               this.leftHeld = false;
               this.lastTick = this.frameTime + 200L;
               continue;
            default:
               continue;
            }
         }

         if(this.subState == 5) {
            switch(key) {
            case '\u0001':
            case '\u0002':
            case '5':
               if(this.puzzleBoard.selected == 0) {
                  this.gameTimer.start();
                  this.puzzleBoard.setMode(1);
                  this.subState = 1;
                  continue;
               }

               if(this.puzzleBoard.selected == 1) {
                  this.puzzleBoard.setMode(11);
                  this.subState = 11;
                  continue;
               }

               if(this.puzzleBoard.selected == 2) {
                  this.soundOn = !this.soundOn;
                  continue;
               }

               if(this.puzzleBoard.selected == 3) {
                  this.vibrateOn = !this.vibrateOn;
                  if(this.vibrateOn) {
                     Display.getDisplay(this.midlet).vibrate(200);
                  }
                  continue;
               }

               if(this.puzzleBoard.selected == 4) {
                  this.transitionTo(7, 10);
               }
               continue;
            case '\u0005':
            case '2':
               this.puzzleBoard.selectSlot(this.puzzleBoard.selected - 1);
               continue;
            case '\u0006':
            case '8':
               this.puzzleBoard.selectSlot(this.puzzleBoard.selected + 1);
               continue;
            default:
               continue;
            }
         }
      }

      if(this.subState == 1) {
         if(this.gameTimer.getElapsed() >= 3600000L) {
            if(this.soundOn) {
               this.soundPlayer.play(this.loseSoundId, true);
            }

            this.puzzleBoard.setMode(7);
            this.subState = 7;
         }

         if(BoardManager.moving) {
            this.puzzleBoard.updateAnimation();
            return;
         }

         if(BoardManager.tight) {
            this.puzzleBoard.dragBoard(117, 138, 1);
            return;
         }

         this.puzzleBoard.dragBoard(BoardManager.homeX, BoardManager.homeY, 0);
      }
   }

   public final void paint(Graphics graphics) {
      if(authState < 1) {
         if(this.decodeIndex < 20) {
            secrets[this.decodeIndex] = this.decodeString(secrets[this.decodeIndex]);
            ++this.decodeIndex;
         }

         graphics.setColor(0);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         graphics.setColor(16777215);
         if(this.splashImage != null) {
            graphics.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
         }

         drawShadowText(graphics, new String(titleBytes), 2, 2);
      } else {
         switch(this.currentState) {
         case 1:
         case 2:
            this.sceneManager.render(graphics);
            break;
         case 3:
            this.sceneManager.drawLoadingProgress(graphics);
            break;
         case 4:
            this.sceneManager.drawSplash(graphics);
            break;
         case 5:
            this.sceneManager.drawMenuText(graphics);
            break;
         case 6:
            this.sceneManager.drawCover(graphics);
            break;
         case 7:
            switch(this.menuSelection) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
               this.sceneManager.drawMainMenu(graphics);
               break;
            case 5:
            case 7:
            case 11:
               this.sceneManager.drawInfoPanel(graphics);
               break;
            case 6:
               this.sceneManager.drawProgressScreen(graphics);
               break;
            case 8:
               this.sceneManager.drawClassicMenu(graphics);
               break;
            case 9:
               this.sceneManager.drawQuestMenu(graphics);
               break;
            case 10:
               this.sceneManager.drawBonusScreen(graphics);
               break;
            default:
               break;
            }
            break;
         case 8:
            this.sceneManager.drawPuzzleBoard(graphics);
            break;
         default:
            break;
         }

         ++this.stateFrames;
         ++this.frameCounter;
         if(this.showDebug) {
            DebugOverlay.render(graphics, KeyBuffer.getLastCode(), this);
         }
      }

   }

   // Progress is stored as one '#'-separated string per record.
   private void saveGame(String recordName) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         StringBuffer buffer = new StringBuffer();
         if(recordName.startsWith("Game_Classic")) {
            System.out.println("** saveGame(Game_Classic) **");
            buffer.append(this.classicUnlocked);
            buffer.append("#");
            buffer.append(this.classicLevel);
            buffer.append("#");

            for(int level = 0; level < 90; ++level) {
               buffer.append(this.levelTimes[level]);
               buffer.append("#");
               buffer.append(this.levelScores[level]);
               buffer.append("#");
            }
         } else if(recordName.startsWith("Game_Quest")) {
            System.out.println("** saveGame(Game_Quest) **");
            buffer.append(this.questRow);
            buffer.append("#");
            buffer.append(this.questCol);
            buffer.append("#");

            for(int quest = 0; quest < this.questStates.length; ++quest) {
               buffer.append(this.questStates[quest]);
               buffer.append("#");
               buffer.append(this.questScores[quest]);
               buffer.append("#");
               buffer.append(this.questTimes[quest]);
               buffer.append("#");
            }
         } else if(!recordName.startsWith("Game_Daily")) {
            return;
         }

         out.writeUTF(buffer.toString());
         TimeFormat.save(recordName, bytes);
         out.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private String readToken(String data) {
      if(data == null) {
         return "0";
      } else {
         String token = "";

         while(data.charAt(this.parsePos) != '#') {
            token = token + data.charAt(this.parsePos);
            ++this.parsePos;
         }

         ++this.parsePos;
         return token;
      }
   }

   public final void loadGame(String recordName) {
      try {
         DataInputStream stream;
         if((stream = TimeFormat.open(recordName)) == null) {
            this.saveGame(recordName);
            return;
         }

         String data = stream.readUTF();
         stream.close();
         this.parsePos = 0;
         if(recordName.startsWith("Game_Classic")) {
            System.out.println("** loadGame(Game_Classic) **");
            this.classicUnlocked = Integer.parseInt(this.readToken(data));
            this.classicLevel = Integer.parseInt(this.readToken(data));

            for(int level = 0; level < 90; ++level) {
               this.levelTimes[level] = Long.parseLong(this.readToken(data));
               this.levelScores[level] = Integer.parseInt(this.readToken(data));
            }
         } else if(recordName.startsWith("Game_Quest")) {
            System.out.println("** loadGame(Game_Quest) **");
            this.questRow = Integer.parseInt(this.readToken(data));
            this.questCol = Integer.parseInt(this.readToken(data));

            for(int quest = 0; quest < this.questStates.length; ++quest) {
               this.questStates[quest] = Integer.parseInt(this.readToken(data));
               this.questScores[quest] = Integer.parseInt(this.readToken(data));
               this.questTimes[quest] = Long.parseLong(this.readToken(data));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void requestGc() {
      System.gc();
   }

   // Typing the code sequence in the menu unlocks the debug keys and classic level 88.
   private void checkCheatCode(char key) {
      if(key == "19771106".charAt(this.pressCount)) {
         ++this.pressCount;
      } else {
         this.pressCount = 0;
      }

      if(this.pressCount == "19771106".length()) {
         this.cheatActive = true;
         this.pressCount = 0;
         this.classicMenu.selected = 88;
         this.classicMenu.target = 88;
         this.classicLevel = 88;
         this.classicUnlocked = 88;
      }

   }

   public final void computeScore() {
      this.totalScore = 0;
      this.bonusScore = 0;
      this.progressLevel = 0;
      this.solvedQuestCount = 0;
      this.totalScore += this.classicUnlocked;
      if(this.classicUnlocked >= 90) {
         this.totalScore += 10;
      }

      this.bonusScore = RandomUtil.sum(this.levelScores) + RandomUtil.sum(this.questScores);
      this.progressLevel = Math.min(this.classicUnlocked, 90);

      for(int quest = 0; quest < this.questStates.length; ++quest) {
         if(this.questStates[quest] == 2) {
            this.totalScore += 6;
            ++this.solvedQuestCount;
         }
      }

      if(this.solvedQuestCount == 15) {
         this.totalScore += 10;
      }

      this.unlockedTiers = 0;

      for(int tier = 0; tier < this.unlockThresholds.length; ++tier) {
         if(this.totalScore >= this.unlockThresholds[tier]) {
            ++this.unlockedTiers;
         }
      }

   }

   public final void showNotify() {
      this.midlet.startApp();
   }

   public final void hideNotify() {
      if(authState == 1) {
         ++authState;
      } else {
         this.midlet.pauseApp();
      }
   }

   public final void keyPressed(int keyCode) {
      this.input.press(keyCode);
   }

   public final void keyReleased(int keyCode) {
      this.input.release(keyCode);
   }

   public final void runGameLoop() {
      this.running = true;

      while(this.running) {
         this.frameTime = currentTimeMillis() - this.startTime;
         this.updateState();
         super.repaint();
         super.serviceRepaints();
         long now;
         if((now = currentTimeMillis() - this.startTime) - this.frameTime < 40L) {
            sleepFor(40 - (int)(now - this.frameTime));
         } else {
            sleepFor(5);
         }
      }

   }

   private static void sleepFor(int millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
      }

   }

   private void initRc4Key(byte[] key) {
      for(int index = 0; index < 256; ++index) {
         this.rc4Box[index] = (byte)index;
      }

      int swapIndex = 0;

      for(int index = 0; index < 256; ++index) {
         swapIndex = swapIndex + this.rc4Box[index] + key[index % key.length] & 255;
         byte temp = this.rc4Box[index];
         this.rc4Box[index] = this.rc4Box[swapIndex];
         this.rc4Box[swapIndex] = temp;
      }

      this.rc4i = 0;
      this.rc4j = 0;
   }

   private static final int hashString(String text) {
      byte[] bytes = text.getBytes();
      int hash = 147;

      try {
         int length = bytes.length;

         while(length > 0) {
            --length;
            hash = hash * 147 ^ bytes[length];
         }
      } catch (Exception e) {
      }

      return hash;
   }

   // Reports zero until the startup check has finished.
   public static long currentTimeMillis() {
      return authState >= 1?System.currentTimeMillis():0L;
   }

   public static InputStream getResourceStream(Class type, String path) {
      if(authState >= 1) {
         if(type != null) {
            return type.getResourceAsStream(path);
         } else {
            if(!path.startsWith("/")) {
               path = "/" + path;
            }

            return "".getClass().getResourceAsStream(path);
         }
      } else {
         return null;
      }
   }

   private String decodeString(String text) {
      char[] chars = new char[text.length()];
      text.getChars(0, text.length(), chars, 0);
      int mask = 0;

      for(int index = 0; index < chars.length; ++index) {
         chars[index] = (char)(chars[index] - 1 ^ mask++);
      }

      return new String(chars);
   }

   private void crypt(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
      int i = this.rc4i;
      int j = this.rc4j;

      for(int index = 0; index < length; ++index) {
         i = i + 1 & 255;
         j = j + this.rc4Box[i] & 255;
         byte temp = this.rc4Box[i];
         this.rc4Box[i] = this.rc4Box[j];
         this.rc4Box[j] = temp;
         target[targetOffset + index] = (byte)(source[sourceOffset + index] ^ this.rc4Box[this.rc4Box[i] + this.rc4Box[j] & 255]);
      }

      this.rc4i = i;
      this.rc4j = j;
   }

   private final void shaReset() {
      this.shaH0 = 1732584193;
      this.shaH1 = -271733879;
      this.shaH2 = -1732584194;
      this.shaH3 = 271733878;
      this.shaH4 = 0;
      this.shaCount = 0L;
      this.shaBufLen = 0;
      this.shaH4 = -1009589776;
      this.shaBuffer = new byte[64];
      this.shaWords = new int[80];
   }

   private static void writeIntBigEndian(byte[] buffer, int offset, int value) {
      buffer[offset] = (byte)(value >>> 24);
      buffer[offset + 1] = (byte)(value >>> 16);
      buffer[offset + 2] = (byte)(value >>> 8);
      buffer[offset + 3] = (byte)value;
   }

   private void shaProcessBlock(byte[] data, int offset) {
      int[] words = this.shaWords;
      int index = 0;

      while(index < 16) {
         words[index] = data[offset] << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
         ++index;
         offset += 4;
      }

      for(int t = 16; t < 80; ++t) {
         int mixed = words[t - 3] ^ words[t - 8] ^ words[t - 14] ^ words[t - 16];
         words[t] = mixed << 1 | mixed >>> 31;
      }

      int a = this.shaH0;
      int b = this.shaH1;
      int c = this.shaH2;
      int d = this.shaH3;
      int e = this.shaH4;
      int round;

      for(round = 0; round < 20; ++round) {
         int next = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + words[round] + 1518500249;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = next;
      }

      for(; round < 40; ++round) {
         int next = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + words[round] + 1859775393;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = next;
      }

      for(; round < 60; ++round) {
         int next = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + words[round] - 1894007588;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = next;
      }

      for(; round < 80; ++round) {
         int next = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + words[round] - 899497514;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = next;
      }

      this.shaH0 += a;
      this.shaH1 += b;
      this.shaH2 += c;
      this.shaH3 += d;
      this.shaH4 += e;
      this.shaCount += 512L;
   }

   private final void shaFinish(byte[] output, int offset) {
      byte[] buffer = this.shaBuffer;
      if(buffer != null) {
         int position = this.shaBufLen;
         long bitCount = this.shaCount + (position << 3);
         buffer[position++] = (byte)-128;
         if(position > 56) {
            while(position < 64) {
               buffer[position++] = 0;
            }

            this.shaProcessBlock(buffer, 0);
            position = 0;
         }

         while(position < 56) {
            buffer[position++] = 0;
         }

         writeIntBigEndian(buffer, 56, (int)(bitCount >> 32));
         writeIntBigEndian(buffer, 60, (int)bitCount);
         this.shaProcessBlock(buffer, 0);
         this.shaBuffer = null;
         this.shaWords = null;
      }

      writeIntBigEndian(output, offset, this.shaH0);
      writeIntBigEndian(output, offset + 4, this.shaH1);
      writeIntBigEndian(output, offset + 8, this.shaH2);
      writeIntBigEndian(output, offset + 12, this.shaH3);
      writeIntBigEndian(output, offset + 16, this.shaH4);
   }

   private final byte[] shaDigest() {
      byte[] digest = new byte[20];
      this.shaFinish(digest, 0);
      return digest;
   }

   private final void shaUpdate(byte[] data, int offset, int length) {
      if(this.shaBufLen > 0) {
         int free = 64 - this.shaBufLen;
         if(length >= free) {
            System.arraycopy(data, offset, this.shaBuffer, this.shaBufLen, free);
            this.shaProcessBlock(this.shaBuffer, 0);
            this.shaBufLen = 0;
            offset += free;
            length -= free;
         }
      }

      for(; length >= 64; length -= 64) {
         this.shaProcessBlock(data, offset);
         offset += 64;
      }

      System.arraycopy(data, offset, this.shaBuffer, this.shaBufLen, length);
      this.shaBufLen += length;
   }

   private void incrementRunCount() {
      ++authState;
   }

   private static int readIntBigEndian(byte[] buffer, int offset) {
      return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
   }

   // Decrypts the RC4 payload keyed by SHA-1 of header and key, then checks its SHA-1 trailer.
   private byte[] decryptBlock(byte[] key, byte[] data) {
      int length = data.length;
      if(length >= 36 && data[0] == this.formatVersion) {
         this.shaReset();
         this.shaUpdate(data, 1, 7);
         this.shaUpdate(key, 0, key.length);
         this.initRc4Key(this.shaDigest());
         byte[] plain = new byte[length - 8];
         this.crypt(data, 8, plain, 0, length - 8);
         this.shaReset();
         this.shaUpdate(data, 0, 8);
         this.shaUpdate(plain, 0, length - 28);
         byte[] digest = this.shaDigest();

         for(int index = 0; index < 20; ++index) {
            if(digest[index] != plain[length - 28 + index]) {
               throw new IllegalArgumentException();
            }
         }

         int size = readIntBigEndian(plain, 0);
         int marker = readIntBigEndian(plain, 4);
         byte[] result = new byte[size];
         if(marker == -1) {
            System.arraycopy(plain, 8, result, 0, length - 36);
            return result;
         } else {
            throw new IllegalArgumentException();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   private byte[] loadKey() {
      try {
         byte[] key = new byte[16];
         System.arraycopy(this.decodeString("42b682h4").getBytes(), 0, key, 0, 8);
         System.arraycopy(this.decodeString("cfdg>5f2").getBytes(), 0, key, 8, 8);
         return this.decryptBlock(key, encryptedData);
      } catch (Exception e) {
         return null;
      }
   }

   // The payload starts with 20 check values and holds the splash image from byte 80 on.
   private void loadImages() {
      try {
         encryptedData = this.loadKey();
         int offset = 0;

         for(int index = 0; index < secrets.length; ++index) {
            secrets[index] = "" + ((encryptedData[offset] & 255) << 24 | (encryptedData[offset + 1] & 255) << 16 | (encryptedData[offset + 2] & 255) << 8 | encryptedData[offset + 3] & 255);
            offset += 4;
         }

         this.splashImage = Image.createImage(encryptedData, 80, encryptedData.length - 80);
         encryptedData = null;
         if(this.splashImage == null) {
            app.notifyDestroyed();
         }
      } catch (Exception e) {
         encryptedData = null;
         app.notifyDestroyed();
      }

   }

   private static final void drawShadowText(Graphics graphics, String text, int x, int y) {
      graphics.setColor(0);
      graphics.drawString(text, x, y - 1, 20);
      graphics.drawString(text, x - 1, y, 20);
      graphics.drawString(text, x + 1, y, 20);
      graphics.drawString(text, x, y + 1, 20);
      graphics.setColor(16777215);
      graphics.drawString(text, x, y, 20);
   }

   public void exitGame() {
      ((GameMIDlet)app).restartGame();
      ((GameMIDlet)app).resumeGame();
   }

   private void tick() {
   }

   public GameCanvas(MIDlet midlet, int unused) {
      this.frameDelay = 64;
      this.runLimit = 2048L;
      clock = 0L;
      app = midlet;
      this.midlet = (GameMIDlet)midlet;
      this.loadImages();
      super.setFullScreenMode(true);
      Display.getDisplay(app).setCurrent(this);
   }

   // Shows the splash while visible until the run limit has elapsed, then starts the game.
   public void run() {
      while(clock < this.runLimit) {
         if(super.isShown()) {
            long begin = System.currentTimeMillis();
            this.tick();
            super.repaint();
            super.serviceRepaints();
            int spent = (int)(System.currentTimeMillis() - begin);
            if(spent < this.frameDelay) {
               try {
                  Thread.sleep((long)(this.frameDelay - spent));
               } catch (Exception e) {
               }

               clock += (long)this.frameDelay;
               continue;
            }

            clock += (long)this.frameDelay;
         }
      }

      this.incrementRunCount();

      try {
         this.exitGame();
      } catch (Exception e) {
      }
   }

   public void start2() {
      (new Thread(this)).start();
   }

   public static boolean isLicenseValid() {
      return checkLicenseKey != hashString(secrets[6]) - clock;
   }

   public static boolean isBuildValid() {
      return checkBuildKey != hashString(secrets[10]) - clock;
   }

   static {
      encryptedData[0] = (byte)2;
      encryptedData[1] = (byte)55;
      encryptedData[2] = (byte)20;
      encryptedData[3] = (byte)-31;
      encryptedData[4] = (byte)46;
      encryptedData[5] = (byte)88;
      encryptedData[6] = (byte)3;
      encryptedData[7] = (byte)-26;
      encryptedData[8] = (byte)-110;
      encryptedData[9] = (byte)29;
      encryptedData[10] = (byte)-34;
      encryptedData[11] = (byte)-46;
      encryptedData[12] = (byte)60;
      encryptedData[13] = (byte)-19;
      encryptedData[14] = (byte)100;
      encryptedData[15] = (byte)33;
      encryptedData[16] = (byte)21;
      encryptedData[17] = (byte)103;
      encryptedData[18] = (byte)1;
      encryptedData[19] = (byte)27;
      encryptedData[20] = (byte)65;
      encryptedData[21] = (byte)93;
      encryptedData[22] = (byte)-4;
      encryptedData[23] = (byte)-110;
      encryptedData[24] = (byte)-19;
      encryptedData[25] = (byte)119;
      encryptedData[26] = (byte)-96;
      encryptedData[27] = (byte)54;
      encryptedData[28] = (byte)117;
      encryptedData[29] = (byte)7;
      encryptedData[30] = (byte)66;
      encryptedData[31] = (byte)65;
      encryptedData[32] = (byte)81;
      encryptedData[33] = (byte)-17;
      encryptedData[34] = (byte)33;
      encryptedData[35] = (byte)123;
      encryptedData[36] = (byte)-51;
      encryptedData[37] = (byte)118;
      encryptedData[38] = (byte)-11;
      encryptedData[39] = (byte)41;
      encryptedData[40] = (byte)92;
      encryptedData[41] = (byte)-77;
      encryptedData[42] = (byte)13;
      encryptedData[43] = (byte)115;
      encryptedData[44] = (byte)45;
      encryptedData[45] = (byte)-93;
      encryptedData[46] = (byte)-90;
      encryptedData[47] = (byte)92;
      encryptedData[48] = (byte)-13;
      encryptedData[49] = (byte)-72;
      encryptedData[50] = (byte)83;
      encryptedData[51] = (byte)51;
      encryptedData[52] = (byte)-99;
      encryptedData[53] = (byte)-39;
      encryptedData[54] = (byte)-44;
      encryptedData[55] = (byte)-105;
      encryptedData[56] = (byte)125;
      encryptedData[57] = (byte)18;
      encryptedData[58] = (byte)19;
      encryptedData[59] = (byte)-114;
      encryptedData[60] = (byte)-34;
      encryptedData[61] = (byte)94;
      encryptedData[62] = (byte)72;
      encryptedData[63] = (byte)-52;
      encryptedData[64] = (byte)78;
      encryptedData[65] = (byte)10;
      encryptedData[66] = (byte)-43;
      encryptedData[67] = (byte)-8;
      encryptedData[68] = (byte)-115;
      encryptedData[69] = (byte)-109;
      encryptedData[70] = (byte)-95;
      encryptedData[71] = (byte)-120;
      encryptedData[72] = (byte)-50;
      encryptedData[73] = (byte)-60;
      encryptedData[74] = (byte)-28;
      encryptedData[75] = (byte)-105;
      encryptedData[76] = (byte)126;
      encryptedData[77] = (byte)76;
      encryptedData[78] = (byte)73;
      encryptedData[79] = (byte)-23;
      encryptedData[80] = (byte)25;
      encryptedData[81] = (byte)122;
      encryptedData[82] = (byte)-115;
      encryptedData[83] = (byte)121;
      encryptedData[84] = (byte)40;
      encryptedData[85] = (byte)41;
      encryptedData[86] = (byte)-112;
      encryptedData[87] = (byte)-122;
      encryptedData[88] = (byte)-12;
      encryptedData[89] = (byte)-5;
      encryptedData[90] = (byte)-34;
      encryptedData[91] = (byte)-54;
      encryptedData[92] = (byte)69;
      encryptedData[93] = (byte)19;
      encryptedData[94] = (byte)-7;
      encryptedData[95] = (byte)-33;
      encryptedData[96] = (byte)70;
      encryptedData[97] = (byte)67;
      encryptedData[98] = (byte)-49;
      encryptedData[99] = (byte)8;
      encryptedData[100] = (byte)25;
      encryptedData[101] = (byte)-28;
      encryptedData[102] = (byte)33;
      encryptedData[103] = (byte)20;
      encryptedData[104] = (byte)52;
      encryptedData[105] = (byte)51;
      encryptedData[106] = (byte)-86;
      encryptedData[107] = (byte)-92;
      encryptedData[108] = (byte)123;
      encryptedData[109] = (byte)-109;
      encryptedData[110] = (byte)41;
      encryptedData[111] = (byte)28;
      encryptedData[112] = (byte)58;
      encryptedData[113] = (byte)103;
      encryptedData[114] = (byte)-59;
      encryptedData[115] = (byte)-80;
      encryptedData[116] = (byte)53;
      encryptedData[117] = (byte)89;
      encryptedData[118] = (byte)70;
      encryptedData[119] = (byte)107;
      encryptedData[120] = (byte)54;
      encryptedData[121] = (byte)26;
      encryptedData[122] = (byte)-14;
      encryptedData[123] = (byte)-60;
      encryptedData[124] = (byte)-95;
      encryptedData[125] = (byte)93;
      encryptedData[126] = (byte)20;
      encryptedData[127] = (byte)80;
      encryptedData[128] = (byte)112;
      encryptedData[129] = (byte)-128;
      encryptedData[130] = (byte)-36;
      encryptedData[131] = (byte)-108;
      encryptedData[132] = (byte)-90;
      encryptedData[133] = (byte)67;
      encryptedData[134] = (byte)123;
      encryptedData[135] = (byte)-107;
      encryptedData[136] = (byte)83;
      encryptedData[137] = (byte)-2;
      encryptedData[138] = (byte)-96;
      encryptedData[139] = (byte)40;
      encryptedData[140] = (byte)49;
      encryptedData[141] = (byte)-16;
      encryptedData[142] = (byte)55;
      encryptedData[143] = (byte)-78;
      encryptedData[144] = (byte)-100;
      encryptedData[145] = (byte)6;
      encryptedData[146] = (byte)108;
      encryptedData[147] = (byte)70;
      encryptedData[148] = (byte)62;
      encryptedData[149] = (byte)-33;
      encryptedData[150] = (byte)92;
      encryptedData[151] = (byte)-111;
      encryptedData[152] = (byte)61;
      encryptedData[153] = (byte)-126;
      encryptedData[154] = (byte)-38;
      encryptedData[155] = (byte)103;
      encryptedData[156] = (byte)53;
      encryptedData[157] = (byte)86;
      encryptedData[158] = (byte)80;
      encryptedData[159] = (byte)2;
      encryptedData[160] = (byte)-96;
      encryptedData[161] = (byte)-106;
      encryptedData[162] = (byte)78;
      encryptedData[163] = (byte)20;
      encryptedData[164] = (byte)-124;
      encryptedData[165] = (byte)-56;
      encryptedData[166] = (byte)78;
      encryptedData[167] = (byte)-55;
      encryptedData[168] = (byte)83;
      encryptedData[169] = (byte)-100;
      encryptedData[170] = (byte)-92;
      encryptedData[171] = (byte)58;
      encryptedData[172] = (byte)29;
      encryptedData[173] = (byte)52;
      encryptedData[174] = (byte)-44;
      encryptedData[175] = (byte)-74;
      encryptedData[176] = (byte)-22;
      encryptedData[177] = (byte)-12;
      encryptedData[178] = (byte)33;
      encryptedData[179] = (byte)-44;
      encryptedData[180] = (byte)-7;
      encryptedData[181] = (byte)18;
      encryptedData[182] = (byte)42;
      encryptedData[183] = (byte)-44;
      encryptedData[184] = (byte)123;
      encryptedData[185] = (byte)-63;
      encryptedData[186] = (byte)-119;
      encryptedData[187] = (byte)-38;
      encryptedData[188] = (byte)75;
      encryptedData[189] = (byte)-104;
      encryptedData[190] = (byte)89;
      encryptedData[191] = (byte)105;
      encryptedData[192] = (byte)-33;
      encryptedData[193] = (byte)-50;
      encryptedData[194] = (byte)-116;
      encryptedData[195] = (byte)-120;
      encryptedData[196] = (byte)-112;
      encryptedData[197] = (byte)-125;
      encryptedData[198] = (byte)-1;
      encryptedData[199] = (byte)-23;
      encryptedData[200] = (byte)1;
      encryptedData[201] = (byte)-88;
      encryptedData[202] = (byte)22;
      encryptedData[203] = (byte)-109;
      encryptedData[204] = (byte)81;
      encryptedData[205] = (byte)-110;
      encryptedData[206] = (byte)99;
      encryptedData[207] = (byte)40;
      encryptedData[208] = (byte)35;
      encryptedData[209] = (byte)-74;
      encryptedData[210] = (byte)-9;
      encryptedData[211] = (byte)33;
      encryptedData[212] = (byte)21;
      encryptedData[213] = (byte)31;
      encryptedData[214] = (byte)104;
      encryptedData[215] = (byte)-45;
      encryptedData[216] = (byte)-47;
      encryptedData[217] = (byte)-58;
      encryptedData[218] = (byte)-91;
      encryptedData[219] = (byte)7;
      encryptedData[220] = (byte)-119;
      encryptedData[221] = (byte)104;
      encryptedData[222] = (byte)94;
      encryptedData[223] = (byte)121;
      encryptedData[224] = (byte)45;
      encryptedData[225] = (byte)-22;
      encryptedData[226] = (byte)86;
      encryptedData[227] = (byte)1;
      encryptedData[228] = (byte)-45;
      encryptedData[229] = (byte)107;
      encryptedData[230] = (byte)72;
      encryptedData[231] = (byte)-44;
      encryptedData[232] = (byte)-104;
      encryptedData[233] = (byte)77;
      encryptedData[234] = (byte)-60;
      encryptedData[235] = (byte)-64;
      encryptedData[236] = (byte)-2;
      encryptedData[237] = (byte)118;
      encryptedData[238] = (byte)-60;
      encryptedData[239] = (byte)-12;
      encryptedData[240] = (byte)33;
      encryptedData[241] = (byte)-50;
      encryptedData[242] = (byte)-61;
      encryptedData[243] = (byte)-88;
      encryptedData[244] = (byte)-56;
      encryptedData[245] = (byte)118;
      encryptedData[246] = (byte)36;
      encryptedData[247] = (byte)46;
      encryptedData[248] = (byte)58;
      encryptedData[249] = (byte)-102;
      encryptedData[250] = (byte)115;
      encryptedData[251] = (byte)6;
      encryptedData[252] = (byte)-52;
      encryptedData[253] = (byte)120;
      encryptedData[254] = (byte)-29;
      encryptedData[255] = (byte)59;
      encryptedData[256] = (byte)99;
      encryptedData[257] = (byte)-71;
      encryptedData[258] = (byte)30;
      encryptedData[259] = (byte)-20;
      encryptedData[260] = (byte)-97;
      encryptedData[261] = (byte)94;
      encryptedData[262] = (byte)51;
      encryptedData[263] = (byte)-123;
      encryptedData[264] = (byte)-54;
      encryptedData[265] = (byte)-125;
      encryptedData[266] = (byte)47;
      encryptedData[267] = (byte)14;
      encryptedData[268] = (byte)73;
      encryptedData[269] = (byte)-24;
      encryptedData[270] = (byte)-113;
      encryptedData[271] = (byte)18;
      encryptedData[272] = (byte)39;
      encryptedData[273] = (byte)-42;
      encryptedData[274] = (byte)107;
      encryptedData[275] = (byte)-24;
      encryptedData[276] = (byte)84;
      encryptedData[277] = (byte)32;
      encryptedData[278] = (byte)-128;
      encryptedData[279] = (byte)43;
      encryptedData[280] = (byte)50;
      encryptedData[281] = (byte)102;
      encryptedData[282] = (byte)-118;
      encryptedData[283] = (byte)82;
      encryptedData[284] = (byte)-6;
      encryptedData[285] = (byte)-30;
      encryptedData[286] = (byte)-97;
      encryptedData[287] = (byte)51;
      encryptedData[288] = (byte)-60;
      encryptedData[289] = (byte)76;
      encryptedData[290] = (byte)96;
      encryptedData[291] = (byte)-67;
      encryptedData[292] = (byte)37;
      encryptedData[293] = (byte)-37;
      encryptedData[294] = (byte)97;
      encryptedData[295] = (byte)-76;
      encryptedData[296] = (byte)0;
      encryptedData[297] = (byte)95;
      encryptedData[298] = (byte)118;
      encryptedData[299] = (byte)56;
      encryptedData[300] = (byte)76;
      encryptedData[301] = (byte)46;
      encryptedData[302] = (byte)10;
      encryptedData[303] = (byte)-46;
      encryptedData[304] = (byte)69;
      encryptedData[305] = (byte)26;
      encryptedData[306] = (byte)-95;
      encryptedData[307] = (byte)-37;
      encryptedData[308] = (byte)-47;
      encryptedData[309] = (byte)-40;
      encryptedData[310] = (byte)-100;
      encryptedData[311] = (byte)52;
      encryptedData[312] = (byte)1;
      encryptedData[313] = (byte)-98;
      encryptedData[314] = (byte)110;
      encryptedData[315] = (byte)60;
      encryptedData[316] = (byte)-44;
      encryptedData[317] = (byte)-81;
      encryptedData[318] = (byte)59;
      encryptedData[319] = (byte)-9;
      encryptedData[320] = (byte)53;
      encryptedData[321] = (byte)11;
      encryptedData[322] = (byte)44;
      encryptedData[323] = (byte)48;
      encryptedData[324] = (byte)14;
      encryptedData[325] = (byte)-8;
      encryptedData[326] = (byte)-93;
      encryptedData[327] = (byte)-27;
      encryptedData[328] = (byte)88;
      encryptedData[329] = (byte)-98;
      encryptedData[330] = (byte)52;
      encryptedData[331] = (byte)-39;
      encryptedData[332] = (byte)-40;
      encryptedData[333] = (byte)-116;
      encryptedData[334] = (byte)-49;
      encryptedData[335] = (byte)-84;
      encryptedData[336] = (byte)-74;
      encryptedData[337] = (byte)105;
      encryptedData[338] = (byte)95;
      encryptedData[339] = (byte)22;
      encryptedData[340] = (byte)9;
      encryptedData[341] = (byte)-11;
      encryptedData[342] = (byte)-42;
      encryptedData[343] = (byte)-49;
      encryptedData[344] = (byte)86;
      encryptedData[345] = (byte)114;
      encryptedData[346] = (byte)104;
      encryptedData[347] = (byte)91;
      encryptedData[348] = (byte)-126;
      encryptedData[349] = (byte)26;
      encryptedData[350] = (byte)66;
      encryptedData[351] = (byte)-96;
      encryptedData[352] = (byte)23;
      encryptedData[353] = (byte)-24;
      encryptedData[354] = (byte)-24;
      encryptedData[355] = (byte)-57;
      encryptedData[356] = (byte)7;
      encryptedData[357] = (byte)44;
      encryptedData[358] = (byte)46;
      encryptedData[359] = (byte)-116;
      encryptedData[360] = (byte)93;
      encryptedData[361] = (byte)66;
      encryptedData[362] = (byte)12;
      encryptedData[363] = (byte)77;
      encryptedData[364] = (byte)-109;
      encryptedData[365] = (byte)105;
      encryptedData[366] = (byte)-39;
      encryptedData[367] = (byte)-59;
      encryptedData[368] = (byte)114;
      encryptedData[369] = (byte)6;
      encryptedData[370] = (byte)37;
      encryptedData[371] = (byte)88;
      encryptedData[372] = (byte)-72;
      encryptedData[373] = (byte)-20;
      encryptedData[374] = (byte)106;
      encryptedData[375] = (byte)83;
      encryptedData[376] = (byte)16;
      encryptedData[377] = (byte)-116;
      encryptedData[378] = (byte)-53;
      encryptedData[379] = (byte)-8;
      encryptedData[380] = (byte)-65;
      encryptedData[381] = (byte)-96;
      encryptedData[382] = (byte)-108;
      encryptedData[383] = (byte)-100;
      encryptedData[384] = (byte)-5;
      encryptedData[385] = (byte)-17;
      encryptedData[386] = (byte)73;
      encryptedData[387] = (byte)22;
      encryptedData[388] = (byte)-89;
      encryptedData[389] = (byte)127;
      encryptedData[390] = (byte)17;
      encryptedData[391] = (byte)88;
      encryptedData[392] = (byte)6;
      encryptedData[393] = (byte)-120;
      encryptedData[394] = (byte)-25;
      encryptedData[395] = (byte)24;
      encryptedData[396] = (byte)-76;
      encryptedData[397] = (byte)-16;
      encryptedData[398] = (byte)103;
      encryptedData[399] = (byte)49;
      encryptedData[400] = (byte)118;
      encryptedData[401] = (byte)-20;
      encryptedData[402] = (byte)-86;
      encryptedData[403] = (byte)-47;
      encryptedData[404] = (byte)73;
      encryptedData[405] = (byte)-47;
      encryptedData[406] = (byte)44;
      encryptedData[407] = (byte)-73;
      encryptedData[408] = (byte)-64;
      encryptedData[409] = (byte)87;
      encryptedData[410] = (byte)28;
      encryptedData[411] = (byte)29;
      encryptedData[412] = (byte)-90;
      encryptedData[413] = (byte)-46;
      encryptedData[414] = (byte)-78;
      encryptedData[415] = (byte)-119;
      encryptedData[416] = (byte)-49;
      encryptedData[417] = (byte)-34;
      encryptedData[418] = (byte)42;
      encryptedData[419] = (byte)-14;
      encryptedData[420] = (byte)33;
      encryptedData[421] = (byte)-62;
      encryptedData[422] = (byte)83;
      encryptedData[423] = (byte)-63;
      encryptedData[424] = (byte)45;
      encryptedData[425] = (byte)-50;
      encryptedData[426] = (byte)114;
      encryptedData[427] = (byte)-30;
      encryptedData[428] = (byte)58;
      encryptedData[429] = (byte)-80;
      encryptedData[430] = (byte)4;
      encryptedData[431] = (byte)103;
      encryptedData[432] = (byte)80;
      encryptedData[433] = (byte)20;
      encryptedData[434] = (byte)-72;
      encryptedData[435] = (byte)-33;
      encryptedData[436] = (byte)-89;
      encryptedData[437] = (byte)-101;
      encryptedData[438] = (byte)-37;
      encryptedData[439] = (byte)-90;
      encryptedData[440] = (byte)-100;
      encryptedData[441] = (byte)114;
      encryptedData[442] = (byte)-19;
      encryptedData[443] = (byte)69;
      encryptedData[444] = (byte)-24;
      encryptedData[445] = (byte)0;
      encryptedData[446] = (byte)124;
      encryptedData[447] = (byte)-99;
      encryptedData[448] = (byte)86;
      encryptedData[449] = (byte)114;
      encryptedData[450] = (byte)-123;
      encryptedData[451] = (byte)-18;
      encryptedData[452] = (byte)91;
      encryptedData[453] = (byte)43;
      encryptedData[454] = (byte)79;
      encryptedData[455] = (byte)-3;
      encryptedData[456] = (byte)97;
      encryptedData[457] = (byte)52;
      encryptedData[458] = (byte)42;
      encryptedData[459] = (byte)-58;
      encryptedData[460] = (byte)115;
      encryptedData[461] = (byte)-79;
      encryptedData[462] = (byte)-114;
      encryptedData[463] = (byte)9;
      encryptedData[464] = (byte)-53;
      encryptedData[465] = (byte)-20;
      encryptedData[466] = (byte)-63;
      encryptedData[467] = (byte)-89;
      encryptedData[468] = (byte)-88;
      encryptedData[469] = (byte)-15;
      encryptedData[470] = (byte)-95;
      encryptedData[471] = (byte)-99;
      encryptedData[472] = (byte)-44;
      encryptedData[473] = (byte)116;
      encryptedData[474] = (byte)-40;
      encryptedData[475] = (byte)2;
      encryptedData[476] = (byte)-81;
      encryptedData[477] = (byte)92;
      encryptedData[478] = (byte)-69;
      encryptedData[479] = (byte)101;
      encryptedData[480] = (byte)33;
      encryptedData[481] = (byte)5;
      encryptedData[482] = (byte)48;
      encryptedData[483] = (byte)-98;
      encryptedData[484] = (byte)-30;
      encryptedData[485] = (byte)43;
      encryptedData[486] = (byte)45;
      encryptedData[487] = (byte)-47;
      encryptedData[488] = (byte)55;
      encryptedData[489] = (byte)-95;
      encryptedData[490] = (byte)66;
      encryptedData[491] = (byte)77;
      encryptedData[492] = (byte)97;
      encryptedData[493] = (byte)-76;
      encryptedData[494] = (byte)-124;
      encryptedData[495] = (byte)92;
      encryptedData[496] = (byte)-90;
      encryptedData[497] = (byte)-96;
      encryptedData[498] = (byte)4;
      encryptedData[499] = (byte)113;
      encryptedData[500] = (byte)31;
      encryptedData[501] = (byte)-89;
      encryptedData[502] = (byte)65;
      encryptedData[503] = (byte)-85;
      encryptedData[504] = (byte)-115;
      encryptedData[505] = (byte)85;
      encryptedData[506] = (byte)-64;
      encryptedData[507] = (byte)-18;
      encryptedData[508] = (byte)73;
      encryptedData[509] = (byte)-42;
      encryptedData[510] = (byte)67;
      encryptedData[511] = (byte)-66;
      encryptedData[512] = (byte)20;
      encryptedData[513] = (byte)76;
      encryptedData[514] = (byte)106;
      encryptedData[515] = (byte)71;
      encryptedData[516] = (byte)-48;
      encryptedData[517] = (byte)-12;
      encryptedData[518] = (byte)53;
      titleBytes[0] = (byte)98;
      titleBytes[1] = (byte)111;
      titleBytes[2] = (byte)97;
      titleBytes[3] = (byte)114;
      titleBytes[4] = (byte)100;
      titleBytes[5] = (byte)46;
      titleBytes[6] = (byte)115;
      titleBytes[7] = (byte)105;
      titleBytes[8] = (byte)116;
      titleBytes[9] = (byte)101;
      titleBytes[10] = (byte)46;
      titleBytes[11] = (byte)101;
      titleBytes[12] = (byte)120;
      titleBytes[13] = (byte)97;
      titleBytes[14] = (byte)109;
      titleBytes[15] = (byte)112;
      titleBytes[16] = (byte)108;
      titleBytes[17] = (byte)101;
   }
}
