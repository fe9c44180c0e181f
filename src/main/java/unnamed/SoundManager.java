package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundManager implements PlayerListener {
	private Player[] players;
	private byte[] types;
	private int count;
	private int current = -1;
	public SoundManager() {
		// There are sixteen slots. count rises before storing, so slot 0 stays empty and ids run
		// from 1 to 15.
		players = new Player[16];
		types = new byte[16];
		for (int i = 0; i < 16; i++)
			types[i] = -1;
		count = 0;
	}

	public final int createPlayer(byte[] bytes, int type) {
		Player player = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try {
			// count rises even when creation throws or the type is unknown. An unknown type
			// returns an id with no player, and types stays -1.
			count++;
			switch (type) {
				case 0:
					player = Manager.createPlayer(bais, "audio/midi");
					player.realize();
					player.prefetch();
					players[count] = player;
					types[count] = 0;
					break;
				case 1:
					player = Manager.createPlayer(bais, "audio/amr");
					players[count] = player;
					types[count] = 1;
					break;
				case 2:
					player = Manager.createPlayer(bais, "audio/mp3");
					players[count] = player;
					types[count] = 2;
					break;
				case 3:
					player = Manager.createPlayer(bais, "audio/x-wav");
					players[count] = player;
					types[count] = 3;
					break;
			}
			if (player != null) {
				player.addPlayerListener(this);
				player.realize();
				player.prefetch();
			}
			return count;
		} catch (Exception ex) {
			// A player that failed to get ready gives its resources back.
			if (player != null)
				player.close();
		}
		return -1;
	}

	public final boolean play(int id, boolean stopCurrent) {
		if (id > count)
			return false;
		// With stopCurrent the tracked player is stopped first; without it the request is refused
		// while any player is started.
		if (stopCurrent) {
			if (isPlaying(current)) {
				stopPlayer(current);
			}
		} else
			if (isAnyPlaying())
				return false;
		try {
			switch (types[id]) {
				case 0:
				case 1:
				case 2:
				case 3:
					// The player is realized and prefetched again because stopPlayer deallocates it.
					players[id].realize();
					players[id].prefetch();
					players[id].start();
					current = id;
					break;
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public final void stopPlayer(int id) {
		if (id > count)
			return;
		if (current == -1)
			return;
		try {
			switch (types[id]) {
				case 0:
				case 1:
				case 2:
				case 3:
					players[id].stop();
					// 释放资源
					players[id].deallocate();
					// A current of -1 means no player is tracked. isPlaying(-1) throws inside
					// its try and returns false. Stopping another player keeps the tracked one.
					if (id == current)
						current = -1;
					break;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 检查当前是否有正在播放音乐
	 * @return boolean
	 */
	public final boolean isAnyPlaying() {
		try {
			for (int i = 0; i < 16; i++) {
				if ((types[i] != -1)) {
					if (players[i].getState() == Player.STARTED) {
						return true;
					}

				}
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 检查指定的player是否已开始播放音乐
	 * @param id int
	 * @return boolean
	 */
	public final boolean isPlaying(int id) {
		try {
			if (players[id].getState() != Player.STARTED)
				return false;
			else
				return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 音乐播放完后停止播放
	 * @param player Player
	 * @param event String
	 * @param eventData Object
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
		if (event.compareTo(END_OF_MEDIA) == 0) {
			try {
				player.stop();
			} catch (Exception ex) {
			}
			current = -1;
		}
	}
}
