// Stand-in for ExoPlayer's media-session extension (served only at a version that does not fit
// ExoPlayer 2.14.2): describes the player's current window for the media session.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

public abstract class TimelineQueueNavigator {
    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
    }

    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);
}
