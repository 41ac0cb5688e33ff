// Stand-in for DKVideoPlayer 2.x com.dueeeke.videoplayer.player.PlayerConfig.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        mAbstractPlayer = builder.mAbstractPlayer;
    }

    public static class Builder {

        private AbstractPlayer mAbstractPlayer;

        /** The core that plays the url. */
        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            mAbstractPlayer = abstractPlayer;
            return this;
        }

        /** Accepted; this stand-in has no full-screen mode for a rotation to enter. */
        public Builder autoRotate() {
            return this;
        }

        /** Accepted; this stand-in streams the url straight through the core, without a cache. */
        public Builder enableCache() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
