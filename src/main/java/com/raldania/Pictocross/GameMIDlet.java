/*
 * Runs the MIDlet lifecycle around one game canvas. The first startApp builds a GameCanvas through
 * its two-argument constructor and calls start2; that canvas is not kept here, and later startApp
 * calls only clear the pause. startGame creates the canvas that is kept, shows it and starts a
 * thread whose run calls runGameLoop until running is cleared. pauseApp pauses the music and, in
 * one state pair, freezes the puzzle before forcing a repaint.
 */
package com.raldania.Pictocross;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class GameMIDlet extends MIDlet implements Runnable {

    public boolean running;
    private Thread gameThread;
    private GameCanvas canvas;
    /**
     * Static, so it counts first-launch startApp calls for as long as the class stays loaded.
     */
    public static int launchCount = 0;

    public void startApp() {
        if (launchCount == 0) {
            // counted first: the startup canvas's showNotify calls startApp again
            launchCount++;
            new GameCanvas(this, 0).start2();
        } else {
            clearPause();
        }
    }

    public void pauseApp() {
        if (canvas != null) {
            if (canvas.soundPlayer.isPlaying(canvas.bgmId)) {
                canvas.soundPlayer.stopPlayer(canvas.bgmId);
            }
            // Only when currentState is 8 and subState is 1 does a pause freeze the game:
            // format(3) of the timer becomes the message, the timer ticks once, and the board and
            // subState both move to 5.
            if (canvas.currentState == 8 && canvas.subState == 1) {
                canvas.paused = true;
                canvas.message = canvas.gameTimer.format(3);
                canvas.gameTimer.tick();
                canvas.puzzleBoard.setMode(5);
                canvas.subState = 5;
            }
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    public void destroyApp(boolean unconditional) {
    }

    public void run() {
        running = true;
        
        // Each pass runs one game-loop step; once running turns false the MIDlet asks to be
        // destroyed.
        while (running) {
            canvas.runGameLoop();
        }
        notifyDestroyed();
    }

    public void startGame() {
        canvas = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
        gameThread = new Thread(this);
        gameThread.start();
    }

    public void clearPause() {
        if (canvas != null) {
            canvas.paused = false;
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    public void restartGame() {
        startGame();
    }

    public void resumeGame() {
        clearPause();
    }
}
