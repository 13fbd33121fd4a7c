package com.dradatro.android.network.base.data;

import java.io.Serializable;

/**
 * The attributes of a resource; each resource type has its own subclass.
 */
public class Attributes implements Serializable {
}
