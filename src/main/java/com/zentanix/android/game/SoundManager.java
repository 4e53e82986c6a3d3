/*
 * Lazily created singleton that wraps one SoundPool allowing up to 60 simultaneous streams on the
 * music audio stream. Sounds load from file paths, asset descriptors or raw resources into a map
 * from string key to sample id. The first load of a key wins, and later loads with the same key
 * are ignored until it is unloaded. Play methods look up the key, call SoundPool.play, and record
 * the returned stream id in streamIds so stopAll can reach every stream started. They return -1
 * when the key is unknown or no load has completed yet. soundsReady is one flag for the whole
 * pool, not for each sound.
 */
package com.zentanix.android.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SoundManager {

    private static final String TAG = SoundManager.class.getSimpleName();
    private static SoundManager instance;
    private SoundPool soundPool;
    /**
     * Maps caller keys to the sample ids that SoundPool.load returns; play and unload resolve keys
     * through it.
     */
    private Map<String, Integer> soundIds;
    /**
     * Becomes true on the first load-complete callback and never goes back to false in this class.
     */
    private boolean soundsReady = false;
    /**
     * Every stream id ever played is appended; nothing here removes entries, so the list grows
     * with each play.
     */
    private List<Integer> streamIds;

    public static SoundManager getInstance() {
        synchronized (SoundManager.class) {
            if (instance == null) {
                instance = new SoundManager();
            }
        }
        return instance;
    }

    private SoundManager() {
        soundIds = new HashMap<String, Integer>();
        streamIds = new ArrayList<Integer>();
        // 设置soundpool的个数达到同时播放60个音效
        soundPool = new SoundPool(60, AudioManager.STREAM_MUSIC, 7);
        soundPool.setOnLoadCompleteListener(new LoadCompleteListener());
    }

    public void loadSound(String key, String assetPath) {
        // A key already present is skipped, so reloading a key needs unloadSound first.
        if (isAvailable() && !soundIds.containsKey(key)) {
            Integer id = soundPool.load(assetPath, 1);
            soundIds.put(key, id);
        }
    }

    public void loadSounds(Map<String, String> sounds) {
        Iterator<Map.Entry<String, String>> it = sounds.entrySet().iterator();
        while(it.hasNext()) {
            String key = it.next().getKey();
            if (isAvailable() && !soundIds.containsKey(key)) {
                // The path is fetched again by key from the map; a load priority of 1 is passed.
                Integer id = soundPool.load(sounds.get(key), 1);
                soundIds.put(key, id);
            }
        }
    }

    public void loadSoundFromAsset(String key, AssetFileDescriptor afd) {
        if (isAvailable() && !soundIds.containsKey(key)) {
            // Passing the offset and length loads only the descriptor's region, as needed for
            // sounds stored inside a larger file.
            Integer id = soundPool.load(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength(), 1);
            soundIds.put(key, id);
        }
    }

    public void loadSoundsFromAssets(Map<String, AssetFileDescriptor> sounds) {
        Iterator<Map.Entry<String, AssetFileDescriptor>> it =
                sounds.entrySet().iterator();
        while(it.hasNext()) {
            String key = it.next().getKey();
            if (isAvailable() && !soundIds.containsKey(key)) {
                Integer id = soundPool.load(sounds.get(key).getFileDescriptor(),
                        sounds.get(key).getStartOffset(),
                        sounds.get(key).getLength(), 1);
                soundIds.put(key, id);
            }
        }
    }

    public void loadSoundsFromResources(Context context,
                                        Map<String, Integer> sounds) {
        Iterator<Map.Entry<String, Integer>> it =
                sounds.entrySet().iterator();
        while(it.hasNext()) {
            String key = it.next().getKey();
            if (isAvailable() && !soundIds.containsKey(key)) {
                // Each map value is a raw resource id, loaded with the given context.
                Integer id = soundPool.load(context, sounds.get(key), 1);
                soundIds.put(key, id);
            }
        }
    }

    public void loadSoundFromResource(Context context, String key,
                                      int audioID) {
        if (isAvailable() && !soundIds.containsKey(key)) {
            Integer id = soundPool.load(context, audioID, 1);
            soundIds.put(key, id);
        }
    }

    public int playSound(String name, int loop) {
        // Full volume on both channels, priority 1 and normal rate 1.
        return playSoundWithVolume(name, 1.0f, 1.0f, 1, loop, 1);
    }

    /**
     * The rate is an int, so only whole rates such as 1 or 2 can be requested.
     */
    public int playSoundLooped(String name, int loop, int rate) {
        return playSoundWithVolume(name, 1.0f, 1.0f, 1, loop, rate);
    }

    public int playSoundWithPriority(String name, int priority, int loop,
                                     int rate) {
        return playSoundWithVolume(name, 1.0f, 1.0f, priority, loop, rate);
    }

    public int playSoundWithVolume(String name, float rightVolumn,
                                   float leftVolumn, int priority, int loop, int rate) {
            int streamId = -1;
            // The shared ready flag means a key can reach play once any sample has loaded, even if
            // its own load is still pending.
            if (this.isAvailable() && this.soundIds.containsKey(name) && soundsReady) {
                // The first volume argument reaches SoundPool.play's left-volume position and the
                // second the right.
                streamId = this.soundPool.play((Integer) this.soundIds.get(name), rightVolumn, leftVolumn, priority,
                        loop, rate);
                // Only real plays are recorded; the -1 from a skipped play is returned but never
                // stored.
                this.streamIds.add(streamId);
            }
            return streamId;

    }

    public List<Integer> playSounds(List<String> names, int loop) {
        // Volumes are ints, so 1 means full volume and 0 means silent.
        return playSoundsWithVolume(names, 1, 1, 1, loop, 1);
    }

    public List<Integer> playSoundsLooped(List<String> names, int loop,
                                          int rate) {
        return playSoundsWithVolume(names, 1, 1, 1, loop, rate);
    }

    public List<Integer> playSoundsWithVolume(List<String> names,
                                              int rightVolume, int leftVolume, int priority, int loop, int rate) {
        List<Integer> streamIds = new ArrayList<Integer>();
        if (isAvailable()) {
            int streamId;
            for (String name : names) {
                if (soundIds.containsKey(name) && soundsReady) {
                    streamId = soundPool.play(soundIds.get(name),
                            rightVolume, leftVolume, priority, loop, rate);
                    streamIds.add(streamId);
                    this.streamIds.add(streamId);
                }
            }
        }
        return streamIds;
    }

    public void stopStream(int streamId) {
        if (isAvailable()) {
            soundPool.stop(streamId);
        }
    }

    public void stopAll() {
        if (isAvailable()) {
            // Stops every recorded id, including streams that already ended or were stopped
            // individually.
            for (int streamId : streamIds) {
                soundPool.stop(streamId);
            }
        }
    }

    public void pauseStream(int streamId) {
        if (isAvailable()) {
            soundPool.pause(streamId);
        }
    }

    public void pauseStreams(List<Integer> streamIds) {
        if (isAvailable()) {
            for (int streamId : streamIds) {
                soundPool.pause(streamId);
            }
        }
    }

    public void autoPause() {
        soundPool.autoPause();
    }

    public void resumeStream(int streamId) {
        if (isAvailable()) {
            soundPool.resume(streamId);
        }
    }

    public void resumeStreams(List<Integer> streamIds) {
        if (isAvailable()) {
            for (int streamId : streamIds) {
                soundPool.resume(streamId);
            }
        }
    }

    public void autoResume() {
        if (isAvailable()) {
            soundPool.autoResume();
        }
    }

    public void unloadSound(String key) {
        if (isAvailable() && soundIds.containsKey(key)) {
            // Removing the key afterwards lets the same key be loaded again.
            soundPool.unload(soundIds.get(key));
            soundIds.remove(key);
        }
    }

    public void unloadSounds(List<String> keys) {
        if (isAvailable()) {
            for (String key : keys) {
                if (soundIds.containsKey(key)) {
                    soundPool.unload(soundIds.get(key));
                    soundIds.remove(key);
                }
            }
        }
    }

    public void release() {
        if (isAvailable()) {
            soundPool.release();
            // Clearing the key map means later loads are no longer skipped as duplicates; the
            // soundPool field keeps its reference.
            soundIds.clear();
        }
    }

    /**
     * Checks only for a null pool; the constructor always assigns one.
     */
    private boolean isAvailable() {
        if (soundPool != null) {
            return true;
        }
        return false;
    }

    private class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
          // The status argument is ignored, so a failed load also marks the pool ready.
          soundsReady = true;
        }
    }
}
