/*
 * JSON:API document whose resources carry exercise video attributes, with plain meta.
 */
package com.dradatro.android.network.assets.data.videos;

import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public class VideoStructure extends CommunicationStructure<VideoAttributes, Meta> {
}
