/*
 * Parses a group's title and its items in document order, and sets a flag for each media kind
 * found among the items.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A titled group of media items, with flags for the kinds of item it holds.
 */
public class MediaGroup extends ArrayList<MediaItem> {

    public String title;
    public boolean hasAudio;
    public boolean hasBlogs;
    public boolean hasNews;
    public boolean hasPhotos;
    public boolean hasVideo;

    public MediaGroup(Node node) {
        title = node.getAttributeWithName("Title");
        for (Node itemNode : node.getChildrenWithName("Item")) {
            MediaItem item = new MediaItem(itemNode);
            add(item);
            // Each flag starts false, and the or-assignment keeps it true once any item matches,
            // so a later item of another type never clears it; an empty group leaves all five
            // flags false.
            hasAudio |= item.type == MediaItem.Type.AUDIO;
            hasBlogs |= item.type == MediaItem.Type.BLOG;
            hasNews |= item.type == MediaItem.Type.NEWS;
            hasPhotos |= item.type == MediaItem.Type.PHOTOS;
            hasVideo |= item.type == MediaItem.Type.VIDEO;
        }
    }
}
