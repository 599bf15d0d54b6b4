/*
 * Creates a fresh MediaPlayer for each play in a static per-track slot and releases it on stop or
 * replacement. Nothing plays before init has supplied a context. Every method is synchronized on
 * the class, and the current volume is pushed to all live players whenever it or the valid flag
 * changes.
 */
package com.veldevo.BsSDK;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Sound tracks: each of the four tracks plays one sound at a time through its own MediaPlayer.
 * A sound is an Android raw resource id (R.raw.*); a sound that cannot be loaded is skipped.
 * The volume (0-100) applies to every track, and is 0 while the device's sound is not valid.
 */
public final class BsSoundManager {
	private static final int TRACKS = 4;

	private static Context s_Context;
	private static final MediaPlayer[] s_Player = new MediaPlayer[TRACKS];
	private static final int[] s_nSound = new int[TRACKS];
	private static int s_nVolume = 100;
	private static boolean s_bValid = true;

	private BsSoundManager() {
	}

	public static synchronized void init(Context context) {
		// The application context, so the static reference does not keep an activity alive.
		s_Context = context.getApplicationContext();
	}

	public static synchronized void play(int sound, int track, boolean loop) {
		if (track < 0 || track >= TRACKS || s_Context == null) {
			return;
		}
		// Releases whatever the track held before, so a track never owns two players.
		stop(track);
		try {
			MediaPlayer player = MediaPlayer.create(s_Context, sound);
			if (player == null) {
				return;
			}
			s_Player[track] = player;
			s_nSound[track] = sound;
			player.setLooping(loop);
			float volume = volume();
			player.setVolume(volume, volume);
			player.start();
		} catch (RuntimeException e) {
			BsLog.warning("BsSoundManager", "play " + sound + ": " + e);
			// Releases a player that was created but failed while being set up or started.
			stop(track);
		}
	}

	/** Stops every track that plays the given sound. */
	public static synchronized void stopBGM(int sound) {
		for (int i = 0; i < TRACKS; i++) {
			if (s_Player[i] != null && s_nSound[i] == sound) {
				stop(i);
			}
		}
	}

	public static synchronized void stop(int track) {
		if (track < 0 || track >= TRACKS || s_Player[track] == null) {
			return;
		}
		MediaPlayer player = s_Player[track];
		// The slot is emptied before stop and release, so it never holds a released player even if
		// one of them throws.
		s_Player[track] = null;
		try {
			player.stop();
		} catch (RuntimeException e) {
			// not started: nothing to stop
		}
		player.release();
	}

	/** 1 while the track is playing, else 0. */
	public static synchronized int getStatus(int track) {
		if (track < 0 || track >= TRACKS || s_Player[track] == null) {
			return 0;
		}
		try {
			return s_Player[track].isPlaying() ? 1 : 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static synchronized void setVolume(int percent) {
		// Clamped, e.g. 150 becomes 100 and -5 becomes 0.
		s_nVolume = Math.max(0, Math.min(100, percent));
		applyVolume();
	}

	public static synchronized void setSoundValid(boolean valid) {
		s_bValid = valid;
		applyVolume();
	}

	private static float volume() {
		// 60 percent gives 0.6f; marking sound invalid mutes the players but keeps the stored
		// percentage.
		return s_bValid ? s_nVolume / 100f : 0f;
	}

	private static void applyVolume() {
		float volume = volume();
		for (MediaPlayer player : s_Player) {
			if (player != null) {
				player.setVolume(volume, volume);
			}
		}
	}
}
