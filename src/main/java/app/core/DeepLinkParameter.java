/*
 * Describes one annotated route-method parameter: its path or query kind, type, name and argument
 * position, plus the value DeepLinkEngine2 converts for it.
 */
package app.core;

public final class DeepLinkParameter implements Comparable {
    public static final int KIND_PATH_PARAM = 0;
    public static final int KIND_QUERY_PARAM = 1;

    public Object value;
    public int kind;
    public Class type;
    public String name;
    public int position;

    public DeepLinkParameter(int kind, Class type, String name, int position) {
        this.kind = kind;
        this.type = type;
        this.name = name;
        this.position = position;
    }

    @Override
    public final int compareTo(Object other) {
        // Orders by position, ascending; other must be a DeepLinkParameter.
        return position > ((DeepLinkParameter) other).position ? 1 : position < ((DeepLinkParameter) other).position ? -1 : 0;
    }

}
