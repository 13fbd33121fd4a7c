package com.dradatro.android.network.base.data;

import java.io.Serializable;

/**
 * Meta information of a document; endpoints with meta fields subclass it.
 */
public class Meta implements Serializable {
}
