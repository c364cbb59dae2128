/*
 * Plays a video packed in the app's assets through the Jzvd player by replacing how its media
 * engine prepares. The current url of the player's data source is taken as an asset name and
 * opened as a file descriptor. Set-up runs on a new background thread named "JZVD", and the engine
 * itself is registered for every MediaPlayer callback.
 */
package com.dalreria.senior.manager.app.channel.widget;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player's media engine for a video shipped in the app's assets: the data source url is the
 * asset's name (PlayVideoFragment sets up "local_video.mp4" with this class).
 */
public class JZMediaSystemAssertFolder extends JZMediaSystem {

    public JZMediaSystemAssertFolder(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Runs before the fields are reassigned, so whatever release() tears down is still the
        // previous thread and player.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // The no-argument Handler binds to the calling thread's looper, so prepare must be called
        // on a thread that has one. mMediaHandler instead runs work on the new background thread.
        handler = new Handler();
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                // The url's text must be a path inside assets, e.g. "local_video.mp4". A missing
                // or compressed asset makes openFd throw; the catch below only prints it, and the
                // player is never prepared.
                AssetFileDescriptor fd = jzvd.getContext().getAssets()
                        .openFd(jzvd.jzDataSource.getCurrentUrl().toString());
                // Offset and length are needed because the descriptor can cover the whole package
                // file, of which the asset is just one region.
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mediaPlayer.prepareAsync();
                // Attached only when a texture was saved earlier; otherwise this player starts
                // with no surface here.
                if (SAVED_SURFACE != null) {
                    mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
