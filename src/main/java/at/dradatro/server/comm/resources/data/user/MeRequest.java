/*
 * Request bean with one settable routesUpdatedAt value, null until set.
 */
package at.dradatro.server.comm.resources.data.user;

public class MeRequest {
	private Long routesUpdatedAt;

	public void setRoutesUpdatedAt(Long routesUpdatedAt) {
		this.routesUpdatedAt = routesUpdatedAt;
	}
}
