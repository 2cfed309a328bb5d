package com.drabevo.owner.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays short sounds from one shared static SoundPool. initSoundPalyer must run first, then
 * putSound registers sounds, and paly plays them by the caller's own id.
 */
public class SoundPalyTool {
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> sounds;
	private static final float VOLUME=1.0f;
	private static Context context;

	public static void initSoundPalyer(Context context) {
		SoundPalyTool.context = context;
		// One simultaneous stream, so a new sound can cut off the one playing.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap<Integer, Integer>();
	}

	public static void paly(int id) {
		// The id must have been registered with putSound; an unknown id yields null, which fails
		// on unboxing.
		soundPool.play(sounds.get(id), VOLUME, VOLUME, 0, 0, 1.0f);
	}
	
	public static void putSound(int id,int sourceId){
		sounds.put(id, soundPool.load(context, sourceId, 1));
	}
}
