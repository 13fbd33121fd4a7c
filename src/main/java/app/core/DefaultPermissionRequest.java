/*
 * A PrioritizedItem whose only behaviour is passing 1 to the parent constructor.
 */
package app.core;

public final class DefaultPermissionRequest extends PrioritizedItem {

	public DefaultPermissionRequest() {
		super(1);
	}

}
