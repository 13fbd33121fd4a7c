package com.dradatro.android.network.assets.data.videos;

import com.dradatro.android.network.base.data.Attributes;

/**
 * An exercise video of the results bundle.
 */
public class VideoAttributes extends Attributes {
    public String url;
    public String fileName;
    public Long fileSize;
    public String md5Checksum;
}
