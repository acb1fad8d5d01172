/*
 * Adapts a player built in the constructor to the BaseInternalPlayer contract. setDataSource
 * resolves a Uri, builds a source for it and prepares the player, and start, pause, resume, seekTo
 * and stop then drive it. The class records its own state with updateStatus, checks it with
 * getState before acting, and reports each step with submitPlayerEvent or submitErrorEvent codes.
 * init builds a DecoderPlan with PLAN_ID, hands it on together with PLAN_ID, and passes the app
 * context to PlayerLibrary.init.
 */
package com.kk.taurus.exoplayer;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.entity.TimedTextSource;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.kk.taurus.playerbase.config.AppContextAttach;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.entity.AudioTrack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExoMediaPlayer extends BaseInternalPlayer {

    public static final int PLAN_ID = 200;

    public final String TAG = "ExoMediaPlayer";

    public final Context mAppContext;
    public ExoPlayer mInternalPlayer;
    public DefaultTrackSelector trackSelector;
    public final DefaultBandwidthMeter mBandwidthMeter;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Written by start(int) when it does not seek at once.
     */
    public int mStartPos = -1;
    public boolean isPreparing = true;
    public boolean isBuffering = false;
    public boolean isPendingSeek = false;
    /**
     * Baseline for getNetSpeed; both start at 0, so the first call divides by the whole epoch time
     * in milliseconds and returns a value near 0.
     */
    public long lastTimeStamp = 0, lastTotalRxBytes = 0;

    public ExoMediaPlayer() {
        // Everything is built from the application context rather than a caller's context.
        mAppContext = AppContextAttach.getApplicationContext();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mAppContext);
        trackSelector = new DefaultTrackSelector(mAppContext);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(mAppContext, renderersFactory);
        builder.setTrackSelector(trackSelector);
        mInternalPlayer = builder.build();
        mBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).build();

        // mEventListener is declared at the end of the class, but all field initializers run
        // before the constructor body, so it is already non-null here. mVideoListener is added
        // later, in setDataSource.
        mInternalPlayer.addListener(mEventListener);
    }

    // picks the media source factory by the stream type inferred from the uri
    private MediaSource getMediaSource(Uri uri, com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory) {
        int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(uri);
        builder.setMimeType(type == C.CONTENT_TYPE_DASH ? "application/dash+xml" : type == C.CONTENT_TYPE_SS ? "application/vnd.ms-sstr+xml"
                : type == C.CONTENT_TYPE_HLS ? "application/x-mpegURL" : null);
        MediaItem mediaItem = builder.build();
        // Type 0 goes to the DASH factory, 1 to SmoothStreaming, 2 to HLS, and any other value to
        // ProgressiveMediaSource. Every branch wraps the same dataSourceFactory, so the user agent chosen in
        // setDataSource applies to all of them.
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_SS:
                mediaSource = new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                break;
            default: {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
            }
            break;
        }
        return mediaSource;
    }

    public static void init(Context appContext) {
        DecoderPlan plan = new DecoderPlan(PLAN_ID, ExoMediaPlayer.class.getName(), "exoplayer");
        PlayerConfig.addDecoderPlan(plan);
        PlayerConfig.setDefaultPlanId(PLAN_ID);
        PlayerLibrary.init(appContext);
    }

    private boolean isInPlaybackState() {
        int state = getState();
        // False for -2, -1, 1 and 5. destroy stores -2, setDataSource stores 1 and stop stores 5,
        // so right after any of those calls pause and resume do nothing.
        return state != -2
                && state != -1
                && state != 1
                && state != 5;
    }

    @Override
    public void destroy() {
        isPreparing = true;
        isBuffering = false;
        updateStatus(-2);
        // Removes both listeners before release; mInternalPlayer is neither cleared nor rebuilt,
        // so this instance is not meant to play again after destroy.
        mInternalPlayer.removeListener(mEventListener);
        mInternalPlayer.removeListener(mVideoListener);
        mInternalPlayer.release();
        submitPlayerEvent(-99009, null);
    }

    @Override
    public int getAudioSessionId() {
        return mInternalPlayer.getAudioSessionId();
    }

    @Override
    public List<AudioTrack> getAudioTrack() {
        if (mInternalPlayer == null) {
            return null;
        }
        // Returns null, not an empty list, in states -1, 1 and 0, when trackSelector is null, or
        // when any step throws; callers must check for null.
        if (getState() == -1 || getState() == 1 || getState() == 0) {
            return null;
        }
        try {
            if (trackSelector != null) {
                List<AudioTrack> tracks = new ArrayList<>();
                // Only index 1 is examined.
                int rendererIndex = 1;
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                TrackGroupArray groups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int j = 0; j < groups.length; j++) {
                    String mimeType = groups.get(j).getFormat(0).sampleMimeType;
                    String language = groups.get(j).getFormat(0).language;
                    String id = groups.get(j).getFormat(0).id;
                    // A group counts only when its first format's sampleMimeType contains audio and both its
                    // id and language are set; a null sampleMimeType throws and makes the whole call return
                    // null. The stored index is the group position j, which selectTrack later
                    // reads back. Example: groups [video, audio "en", audio without language] give
                    // one track ("en", 1).
                    if (mimeType.contains("audio") && id != null && language != null) {
                        tracks.add(new AudioTrack(language, j));
                    }
                }
                return tracks;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCurrentPosition() {
        // Narrows a long to an int; values beyond Integer.MAX_VALUE milliseconds, about 24.8 days,
        // wrap.
        return (int) mInternalPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // Same narrowing as getCurrentPosition, so a long outside int range wraps; an unknown
        // duration (C.TIME_UNSET, before prepare) is 0.
        long duration = mInternalPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : (int) duration;
    }

    // received bytes per second since the previous call
    @Override
    public long getNetSpeed(Context c) {
        if (c == null) {
            return 0;
        }
        // The per-uid counter only serves as a check for support. The figure used is
        // TrafficStats.getTotalRxBytes for the whole device, or 0 when the counter is unsupported.
        long total = TrafficStats.getUidRxBytes(c.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes());
        long time = System.currentTimeMillis();
        long timeDiff = time - lastTimeStamp;
        // Guards the division: two calls within the same millisecond return 0 and leave the
        // baseline unchanged.
        if (timeDiff == 0) {
            return timeDiff;
        }
        // Example: 500,000 new bytes over 2,000 ms gives 500000 * 1000 / 2000 = 250,000 bytes per
        // second; the baseline moves only after this.
        long speed = ((total - lastTotalRxBytes) * 1000 / timeDiff);
        lastTimeStamp = time;
        lastTotalRxBytes = total;
        return speed;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) {
            return false;
        }
        int playbackState = mInternalPlayer.getPlaybackState();
        // Only playback states 2 and 3 can count as playing; in those states, getPlayWhenReady()
        // decides.
        if (playbackState != Player.STATE_BUFFERING && playbackState != Player.STATE_READY) {
            return false;
        }
        return mInternalPlayer.getPlayWhenReady();
    }

    @Override
    public void pause() {
        int state = getState();
        // Together with isInPlaybackState, this lets pause act only when the state is none of -2,
        // -1, 0, 1, 4 or 5. Example: state 3 pauses; state 4 is left to resume.
        if (isInPlaybackState() && state != -2
                && state != -1
                && state != 0
                && state != 1
                && state != 4
                && state != 5) {
            mInternalPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void reset() {
        // Shares stop's whole path, so it stores state 5 and emits stop's event -99007 rather than
        // an event of its own.
        stop();
    }

    @Override
    public void resume() {
        // Only state 4 resumes; isInPlaybackState is true for 4, so the first check adds nothing
        // beyond it.
        if (isInPlaybackState() && getState() == 4) {
            mInternalPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void seekTo(int msec) {
        // The seek and its event happen in every state; only isPendingSeek depends on
        // isInPlaybackState.
        if (isInPlaybackState()) {
            isPendingSeek = true;
        }
        mInternalPlayer.seekTo(msec);
        Bundle data = BundlePool.obtain();
        // The event carries the target under int_data, for example 30000 for a seek to thirty
        // seconds.
        data.putInt("int_data", msec);
        submitPlayerEvent(-99013, data);
    }

    @Override
    public void selectTrack(AudioTrack track) {
        if (trackSelector == null) {
            trackSelector = new DefaultTrackSelector(mAppContext);
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        Assertions.checkNotNull(mappedTrackInfo);
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // For every renderer of type 1 (audio), the parameters are changed and an override is
            // set from track.getIndex() with the single entry 0; that index is the group position
            // found by getAudioTrack.
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                parametersBuilder.clearSelectionOverrides(i);
                parametersBuilder.setRendererDisabled(i, false);
                int id = track.getIndex();
                DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(id, new int[]{0});
                parametersBuilder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), override);
            }
        }
        // The changes apply together only once the built parameters are passed back through setParameters.
        trackSelector.setParameters(parametersBuilder.build());
    }

    public void setAudioTrack(String lang) {
        if (trackSelector == null) {
            trackSelector = new DefaultTrackSelector(mAppContext);
        }
        // Unlike selectTrack, this reads no mapped track information; it passes lang to two
        // builder calls after clearOverrides.
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
        parametersBuilder.clearOverrides();
        parametersBuilder.setPreferredAudioLanguage(lang);
        parametersBuilder.setPreferredTextLanguage(lang);
        trackSelector.setParameters(parametersBuilder.build());
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // State 1 is stored first, so pause, resume and getAudioTrack decline to act while the
        // source is being set.
        updateStatus(1);
        // Added again on every call and removed only in destroy.
        mInternalPlayer.addListener(mVideoListener);
        Uri mediaUri;
        String data = dataSource.getData();
        mediaUri = dataSource.getUri();
        String assetsPath = dataSource.getAssetsPath();
        int rawId = dataSource.getRawId();
        // The first present source wins: the data string, then an existing Uri, then an assets
        // path, then a raw id above 0. Example: a DataSource with both data and assetsPath plays
        // the data string.
        if (!TextUtils.isEmpty(data)) {
            mediaUri = Uri.parse(data);
        } else if (mediaUri != null) {

        } else if (!TextUtils.isEmpty(assetsPath)) {
            try {
                // Asset and raw sources are passed through a data source here only to read back
                // its Uri; a failure leaves mediaUri null.
                DataSpec dataSpec = new DataSpec(DataSource.buildAssetsUri(assetsPath));
                AssetDataSource assetDataSource = new AssetDataSource(mAppContext);
                assetDataSource.open(dataSpec);
                mediaUri = assetDataSource.getUri();
                assetDataSource.close();
            } catch (AssetDataSource.AssetDataSourceException e) {
                e.printStackTrace();
                mediaUri = null;
            }
        } else if (rawId > 0) {
            try {
                DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(dataSource.getRawId()));
                RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(mAppContext);
                rawResourceDataSource.open(dataSpec);
                mediaUri = rawResourceDataSource.getUri();
                rawResourceDataSource.close();
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
                mediaUri = null;
            }
        }
        // Any missing or failing source ends here with error -88015 and no player call, leaving
        // the state at 1.
        if (mediaUri == null) {
            Bundle errorData = BundlePool.obtain();
            errorData.putString("string_data", "Incorrect setting of playback data!");
            submitErrorEvent(-88015, errorData);
            return;
        }

        mediaUri.getScheme();
        HashMap<String, String> headers = dataSource.getExtra();

        String userAgent = null;
        if (headers != null) {
            // Only the User-Agent entry of the extra headers is read; other entries are not passed
            // on here.
            userAgent = headers.get("User-Agent");
        }
        if (TextUtils.isEmpty(userAgent)) {
            // When no User-Agent is given, the value comes from Util.getUserAgent with the app context and
            // package name.
            userAgent = Util.getUserAgent(mAppContext, mAppContext.getPackageName());
        }
        DefaultDataSource.Factory dataSourceFactory;
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent(userAgent);

        if (mBandwidthMeter != null) {
            factory.setTransferListener(mBandwidthMeter);
        }
        dataSourceFactory = new DefaultDataSource.Factory(mAppContext, factory);
        isPreparing = true;
        MediaSource mediaSource = getMediaSource(mediaUri, dataSourceFactory);
        TimedTextSource timedTextSource = dataSource.getTimedTextSource();
        // With a subtitle source, the main source and the subtitle source are merged into one MergingMediaSource;
        // without one, the main source is used alone.
        if (timedTextSource != null) {
            Format.Builder format = new Format.Builder();
            format.setSampleMimeType(timedTextSource.getMimeType());
            format.setSelectionFlags(timedTextSource.getFlag());
            Format textFormat = format.build();
            // subtitles use their own factory without the bandwidth meter
            DefaultHttpDataSource.Factory subHttpFactory = new DefaultHttpDataSource.Factory();
            subHttpFactory.setUserAgent(userAgent);
            DefaultDataSource.Factory finalFactory = new DefaultDataSource.Factory(mAppContext, subHttpFactory);
            SingleSampleMediaSource.Factory subFactory = new SingleSampleMediaSource.Factory(finalFactory);
            Uri subtitleUri = Uri.parse(timedTextSource.getPath());
            String subtitleMimeType = textFormat.sampleMimeType;
            Assertions.checkNotNull(subtitleMimeType);
            MediaItem.Subtitle subtitle = new MediaItem.Subtitle(subtitleUri,
                    subtitleMimeType, textFormat.language, textFormat.selectionFlags);
            SingleSampleMediaSource textMediaSource = subFactory.createMediaSource(subtitle, C.TIME_UNSET);
            mediaSource = new MergingMediaSource(mediaSource, textMediaSource);
        }
        // The order is: set the source, prepare, then setPlayWhenReady(false); start() later sets it true.
        mInternalPlayer.setMediaSource(mediaSource);
        mInternalPlayer.prepare();
        mInternalPlayer.setPlayWhenReady(false);
        Bundle bundle = BundlePool.obtain();
        // Event -99001 carries the whole DataSource under serializable_data.
        bundle.putSerializable("serializable_data", dataSource);
        Log.e("XXXX", "" + dataSource + "===sourceBundle===" + bundle.getString("serializable_data"));
        submitPlayerEvent(-99001, bundle);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mInternalPlayer.setVideoSurfaceHolder(surfaceHolder);
        submitPlayerEvent(-99002, null);
    }

    @Override
    public void setLooping(boolean looping) {
        // true maps to repeat mode 2, false to 0.
        mInternalPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void setSpeed(float speed) {
        // Only the first value follows speed; the second is always 1.0f.
        PlaybackParameters parameters = new PlaybackParameters(speed, 1.0f);
        mInternalPlayer.setPlaybackParameters(parameters);
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalPlayer.setVideoSurface(surface);
        submitPlayerEvent(-99003, null);
    }

    @Override
    public void setVolume(float v1, float v2) {
        // Only v1 is passed on; v2 is ignored, so both channels get the same level.
        mInternalPlayer.setVolume(v1);
    }

    public void start() {
        mInternalPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        isPreparing = true;
        isBuffering = false;
        // Unlike destroy, this neither releases the player nor removes listeners, so setDataSource
        // can follow.
        updateStatus(5);
        mInternalPlayer.stop();
        submitPlayerEvent(-99007, null);
    }

    @Override
    public void start(int msec) {
        // In state 2 with a positive offset, playback starts and then seeks. Otherwise the offset
        // is only stored in mStartPos. Example: start(5000) in state 2 seeks to 5000; in state 1
        // it stores 5000 and calls start().
        if (getState() == 2 && msec > 0) {
            start();
            seekTo(msec);
        } else {
            mStartPos = msec;
            start();
        }
    }

    /**
     * Created with this instance; added in setDataSource and removed in destroy.
     */
    public Player.Listener mVideoListener = new ExoVideoListener(this);

    /**
     * Added in the constructor and removed in destroy.
     */
    public Player.Listener mEventListener = new ExoEventListener(this);
}
