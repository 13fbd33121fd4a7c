package at.dradatro.server.comm.resources.data.competition;

/**
 * Data class that represents a competition with very basic data (id and
 * status)
 * 
 */
public class CompetitionDataBasic {
	/**
	 * Protected so CompetitionDataDetails can read them directly in its toString. statusId is
	 * boxed and may be null.
	 */
	protected int id;
	protected Integer statusId;

	public CompetitionDataBasic() {
	}

	public CompetitionDataBasic(int id, Integer statusId) {
		this.id = id;
		this.statusId = statusId;
	}

	public int getId() {
		return id;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}

}
