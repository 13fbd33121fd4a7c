/*
 * Binding id constants. ALL is 0, which SixpackDataBinderMapper names "_all".
 */
package app.core;

public final class DataBindingIds {
	public static final int ALL;

	static {
		ALL = 0;
	}
}
