// Stands in for Tencent LiteAV's live player (com.tencent.rtmp.TXLivePlayer): the SDK decodes and
// renders through native libraries that can't load on the JVM. This player opens the stream itself
// (HTTP-FLV: reads the FLV header and tags; RTMP: connects and does the RTMP handshake) and reports
// the play events the app listens for; it draws no picture.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Random;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private static final int TIMEOUT_MS = 5000;
    private static final int RTMP_PORT = 1935;
    private static final int HANDSHAKE_SIZE = 1536;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private Session session;

    public TXLivePlayer(Context context) {
    }

    /** No picture is drawn here, so the mode changes nothing. */
    public void setRenderMode(int mode) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Plays url as type; a url the type can't play reports a disconnect and gives -1. */
    public int startPlay(String url, int type) {
        stopPlay(false);
        Uri uri = Uri.parse(url == null ? "" : url);
        String scheme = String.valueOf(uri.getScheme());
        boolean playable = uri.getHost() != null && (type == PLAY_TYPE_LIVE_RTMP ? scheme.equals("rtmp")
                : type == PLAY_TYPE_LIVE_FLV && (scheme.equals("http") || scheme.equals("https")));
        session = new Session(url, type);
        // A missing host, or a scheme that doesn't fit the type, both give -1 here and also post a
        // disconnect event. The SDK's startPlay tells these cases apart by its return code: -1 for
        // an empty url, -2 for an illegal one and -3 for a bad type.
        if (!playable) {
            session.report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return -1;
        }
        session.start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (session != null) {
            session.close();
            session = null;
        }
        if (clearLastFrame && playerView != null) {
            playerView.removeAllViews();
        }
        return 0;
    }

    /** Stops taking in the stream until resume. */
    public void pause() {
        if (session != null) {
            session.setPaused(true);
        }
    }

    /** Takes in the stream again; one that ended or failed is opened anew. */
    public void resume() {
        if (session == null) {
            return;
        }
        if (session.finished) {
            startPlay(session.url, session.type);
        } else {
            session.setPaused(false);
        }
    }

    /** One opening of a stream, read on its own thread; its events reach the listener while it is the player's. */
    private class Session extends Thread {
        final String url;
        final int type;
        volatile boolean finished;
        private volatile boolean closed;
        private final Object lock = new Object();
        private boolean paused;
        private Socket socket;
        private HttpURLConnection connection;

        Session(String url, int type) {
            super("TXLivePlayer");
            setDaemon(true);
            this.url = url;
            this.type = type;
        }

        void report(int event) {
            if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                finished = true;
            }
            main.post(() -> {
                if (session == this && listener != null) {
                    // The Bundle is always empty and onNetStatus is never called. The SDK fills
                    // the event's Bundle and calls onNetStatus periodically with network and
                    // playback figures.
                    listener.onPlayEvent(event, new Bundle());
                }
            });
        }

        void setPaused(boolean paused) {
            synchronized (lock) {
                this.paused = paused;
                lock.notifyAll();
            }
        }

        private void awaitPlaying() throws InterruptedException {
            synchronized (lock) {
                while (paused && !closed) {
                    lock.wait();
                }
            }
        }

        void close() {
            closed = true;
            interrupt();
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void run() {
            try {
                InputStream in = type == PLAY_TYPE_LIVE_RTMP ? openRtmp() : openFlv();
                if (in == null) {
                    report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
                    return;
                }
                report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
                report(TXLiveConstants.PLAY_EVT_PLAY_LOADING);
                boolean begun = type == PLAY_TYPE_LIVE_RTMP ? rtmpHandshake(in) : flvHeader(in);
                if (!begun) {
                    report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
                    return;
                }
                report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
                byte[] buffer = new byte[8192];
                while (!closed) {
                    awaitPlaying();
                    if (in.read(buffer) < 0) {
                        report(TXLiveConstants.PLAY_EVT_PLAY_END);
                        return;
                    }
                }
            } catch (IOException | InterruptedException e) {
                if (!closed) {
                    report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
                }
            }
        }

        private InputStream openFlv() throws IOException {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getInputStream() : null;
        }

        /** The FLV signature, the header's rest, then the first media tag (audio 8 or video 9). */
        private boolean flvHeader(InputStream stream) throws IOException {
            DataInputStream in = new DataInputStream(stream);
            byte[] header = new byte[9];
            in.readFully(header);
            if (header[0] != 'F' || header[1] != 'L' || header[2] != 'V') {
                return false;
            }
            int headerSize = ((header[5] & 0xff) << 24) | ((header[6] & 0xff) << 16) | ((header[7] & 0xff) << 8) | (header[8] & 0xff);
            in.skipBytes(headerSize - 9);
            while (true) {
                in.readInt(); // previous tag size
                int tagType = in.readUnsignedByte() & 0x1f;
                int dataSize = (in.readUnsignedByte() << 16) | in.readUnsignedShort();
                in.skipBytes(7);
                if (tagType == 8 || tagType == 9) {
                    return true;
                }
                if (in.skipBytes(dataSize) < dataSize) {
                    throw new EOFException();
                }
            }
        }

        private InputStream openRtmp() throws IOException {
            Uri uri = Uri.parse(url);
            socket = new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? RTMP_PORT : uri.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            return socket.getInputStream();
        }

        /** C0 C1 out, S0 (version 3) S1 S2 in, C2 (S1 echoed) out. */
        private boolean rtmpHandshake(InputStream stream) throws IOException {
            DataInputStream in = new DataInputStream(stream);
            OutputStream out = socket.getOutputStream();
            byte[] c1 = new byte[HANDSHAKE_SIZE];
            new Random().nextBytes(c1);
            for (int i = 0; i < 8; i++) {
                c1[i] = 0;
            }
            out.write(3);
            out.write(c1);
            out.flush();
            if (in.readUnsignedByte() != 3) {
                return false;
            }
            byte[] s1 = new byte[HANDSHAKE_SIZE];
            in.readFully(s1);
            in.readFully(new byte[HANDSHAKE_SIZE]);
            out.write(s1);
            out.flush();
            return true;
        }
    }
}
