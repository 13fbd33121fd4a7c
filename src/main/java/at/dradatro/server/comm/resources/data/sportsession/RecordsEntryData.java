/*
 * Holds the fastest entries for ten fixed distances, from one kilometre and one mile up to 100
 * kilometres, plus the half marathon and marathon. Every record is a plain String, so this class
 * does no parsing, unit conversion or comparison, and a null field means no value was set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class RecordsEntryData {

	/**
	 * Fields are declared in string order, where 100k sorts before 10k and 3Mi before 50k, not in
	 * order of distance.
	 */
	private String fastest100k;
	private String fastest10k;
	private String fastest20k;
	private String fastest3Mi;
	private String fastest50k;
	private String fastest5k;
	private String fastestHalfMarathon;
	private String fastestKm;
	private String fastestMarathon;
	private String fastestMi;

	public String getFastest100k() {
		return fastest100k;
	}

	public String getFastest10k() {
		return fastest10k;
	}

	public String getFastest20k() {
		return fastest20k;
	}

	public String getFastest3Mi() {
		return fastest3Mi;
	}

	public String getFastest50k() {
		return fastest50k;
	}

	public String getFastest5k() {
		return fastest5k;
	}

	public String getFastestHalfMarathon() {
		return fastestHalfMarathon;
	}

	public String getFastestKm() {
		return fastestKm;
	}

	public String getFastestMarathon() {
		return fastestMarathon;
	}

	public String getFastestMi() {
		return fastestMi;
	}

	public void setFastest100k(final String fastest100k) {
		this.fastest100k = fastest100k;
	}

	public void setFastest10k(final String fastest10k) {
		this.fastest10k = fastest10k;
	}

	public void setFastest20k(final String fastest20k) {
		this.fastest20k = fastest20k;
	}

	public void setFastest3Mi(final String fastest3Mi) {
		this.fastest3Mi = fastest3Mi;
	}

	public void setFastest50k(final String fastest50k) {
		this.fastest50k = fastest50k;
	}

	public void setFastest5k(final String fastest5k) {
		this.fastest5k = fastest5k;
	}

	public void setFastestHalfMarathon(final String fastestHalfMarathon) {
		this.fastestHalfMarathon = fastestHalfMarathon;
	}

	public void setFastestKm(final String fastestKm) {
		this.fastestKm = fastestKm;
	}

	public void setFastestMarathon(final String fastestMarathon) {
		this.fastestMarathon = fastestMarathon;
	}

	public void setFastestMi(final String fastestMi) {
		this.fastestMi = fastestMi;
	}

	@Override
	public String toString() {
		// Lists the kilometre and mile records by rising distance, then the half marathon and
		// marathon; a new record field has to be added here by hand before it appears.
		return "RecordsEntryData [fastestKm=" + fastestKm + ", fastestMi=" + fastestMi + ", fastest3Mi=" + fastest3Mi
				+ ", fastest5k=" + fastest5k + ", fastest10k=" + fastest10k + ", fastest20k=" + fastest20k
				+ ", fastest50k=" + fastest50k + ", fastest100k=" + fastest100k + ", fastestHalfMarathon="
				+ fastestHalfMarathon + ", fastestMarathon=" + fastestMarathon + "]";
	}

}
