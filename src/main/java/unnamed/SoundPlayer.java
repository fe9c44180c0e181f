/*
 * Keeps a fixed table of audio players built from in-memory byte arrays, and identifies each
 * player by the slot number that createPlayer returns. Callers create players first, then pass
 * that number to play, stopPlayer and isPlaying. The players, types and playingIndex fields are
 * shared: play records the slot it started, and play and stopPlayer read that record to stop it.
 * Type codes 0 to 3 select MIDI, AMR, MP3 and WAV content.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
    private Player[] players;
    /**
     * Holds the type code for each slot, where -1 marks a slot that has no player.
     */
    private byte[] types;
    /**
     * Holds the last slot number handed out; slot 0 is never filled.
     */
    private int count;
    private int playingIndex = -1;

    public SoundPlayer() {
        players = new Player[16];
        types = new byte[16];
        for (int i = 0; i < 16; i++) {
            types[i] = -1;
        }
        count = 0;
    }

    public final int createPlayer(byte[] data, int type) {
        Player player = null;
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        try {
            // count is raised before it is used, so the first call returns 1 and the second call
            // returns 2.
            count++;
            switch (type) {
                case 0:
                    player = Manager.createPlayer(stream, "audio/midi");
                    player.realize();
                    players[count] = player;
                    types[count] = 0;
                    break;
                case 1:
                    player = Manager.createPlayer(stream, "audio/amr");
                    players[count] = player;
                    types[count] = 1;
                    break;
                case 2:
                    player = Manager.createPlayer(stream, "audio/mp3");
                    players[count] = player;
                    types[count] = 2;
                    break;
                case 3:
                    player = Manager.createPlayer(stream, "audio/x-wav");
                    players[count] = player;
                    types[count] = 3;
                    break;
            }
            // Prefetch acquires the resources the player needs, so a later start on this player
            // can begin sooner.
            if (player != null) {
                player.realize();
                player.prefetch();
            }
            return count;
        } catch (Exception e) {
            // A player that failed to get ready gives its resources back.
            if (player != null) {
                player.close();
            }
            return -1;
        }
    }

    public final boolean play(int index, boolean stopCurrent) {
        // A negative index passes this check, but types[index] then throws inside the try, so play
        // returns false.
        if (index <= count) {
            if (stopCurrent) {
                // playingIndex is -1 when nothing has started; isPlaying then gets an
                // out-of-range index and returns false.
                if (isPlaying(playingIndex)) {
                    stopPlayer(playingIndex);
                }
            } else if (isAnyPlaying()) {
                return false;
            }
            try {
                switch (types[index]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        players[index].start();
                        playingIndex = index;
                        break;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public final void stopPlayer(int index) {
        // The check on playingIndex only asks whether something was started, so the method stops
        // the given slot even if a different slot was started.
        if (index > count) {
            return;
        }
        if (playingIndex == -1) {
            return;
        }
        try {
            switch (types[index]) {
                case 0:
                case 1:
                case 2:
                case 3:
                    players[index].stop();
                    // deallocate releases the prefetched resources, which start must then acquire
                    // again on the next play.
                    players[index].deallocate();
                    // Only this method clears playingIndex, and only for the playing player, so it
                    // keeps its value after a sound ends on its own.
                    if (index == playingIndex) {
                        playingIndex = -1;
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    // 状态值 400 为正在播放
    public final boolean isAnyPlaying() {
        try {
            // Slots whose type is -1 are skipped, so slot 0 is never checked.
            for (int i = 0; i < 16; i++) {
                if (types[i] != -1 && players[i].getState() == Player.STARTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isPlaying(int index) {
        try {
            // An empty slot or an out-of-range index throws here, and the catch turns that into
            // false.
            if (players[index].getState() != Player.STARTED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
