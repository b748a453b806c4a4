/*
 * Holds a video cache size and auto-play flag, set through setters, and writes both into a
 * caller-supplied JSON object under fixed keys.
 */
package com.lorradex.video;

import com.lorradex.utils.ErrorReporter;
import org.json.JSONObject;

public class VideoSettings implements JsonConfigurable {
    private long cacheSize;
    private boolean autoPlay;

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    @Override
    public void putSettings(JSONObject settings) {
        // A null target is skipped silently.
        if(settings == null){
            return ;
        }
        try {
            settings.put("video_cache_size",cacheSize);
            settings.put("is_auto_play",autoPlay);
        }catch (Throwable t){
            // Failures are reported, not thrown, so the first key may already be written.
            ErrorReporter.report(t);
        }
    }
}
