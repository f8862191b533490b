package it.sephiroth.android.library.uigestures;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int gestures_config_minScalingSpan = 2131099816;
        public static final int gestures_screen_edge_limit = 2131099817;

        private dimen() {
        }
    }
}
