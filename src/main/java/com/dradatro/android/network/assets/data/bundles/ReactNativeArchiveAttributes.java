package com.dradatro.android.network.assets.data.bundles;

import com.dradatro.android.network.base.data.Attributes;

/**
 * A content bundle for the React Native screens: its version, checksum and where to download it.
 */
public class ReactNativeArchiveAttributes extends Attributes {
    public String version;
    public String md5Checksum;
    public String downloadUrl;
    public String platform;
}
