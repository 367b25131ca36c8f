package com.belravel.nba.mobile.media;

/**
 * The media screen's filter types; the match news page uses them for its filter buttons.
 */
public class MediaActivity {

    public enum SelectedType {
        ALL, AUDIO, BLOGS, NEWS, PHOTOS, VIDEO;

        /** The type of that name in any case; ALL for a name that is none of them. */
        public static SelectedType fromString(String name) {
            for (SelectedType type : values()) {
                if (type.name().equalsIgnoreCase(name))
                    return type;
            }
            return ALL;
        }
    }
}
