/*
 * JSON:API document whose resources carry React Native archive attributes, with plain meta.
 */
package com.dradatro.android.network.assets.data.bundles;

import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Meta;

public class BundlesStructure extends CommunicationStructure<ReactNativeArchiveAttributes, Meta> {
}
