/*
 * Orders items by Integer priority, ascending, and carries a target object that plays no part in
 * the ordering.
 */
package app.core;

public abstract class PrioritizedItem implements Comparable<PrioritizedItem> {
	private Integer priority;

	private Object target;

	public PrioritizedItem(final Integer priority) {
		this.priority = priority;
	}


	@Override
    public int compareTo(PrioritizedItem another) {
		if (another == null)
			return 1;

		// A null priority sorts before any set priority; with priorities 5 and 3, compareTo
		// returns a positive value, so 3 comes first.
		if (this.priority == null)
			return -1;
		if (another.priority == null)
			return 1;

		return this.priority.compareTo(another.priority);
	}

	/**
	 * @return the priority
	 */
	public Integer getPriority() {
		return this.priority;
	}

	public Object getTarget() {
        return this.target;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public void setTarget(final Object target) {
        this.target = target;
    }
}
