/*
 * Serializable model for a selectable list entry. The no-argument form has an empty id; the other
 * takes the id and copies the category's name. Both start visible and deletable, not selected and
 * not enabled. Serializing succeeds only if every value placed in extras is itself Serializable.
 */
package app.core;

import java.io.Serializable;
import java.util.HashMap;

public class EntryData implements Serializable {

    public final HashMap<String, Object> extras;
    public final String id;
    public String title;
    public String name;
    public boolean isSelected;
    public boolean isEnabled;
    public boolean isVisible;
    public boolean isDeletable;
    public String imageUrl;

    public EntryData() {
        extras = new HashMap<>();
        isSelected = false;
        isEnabled = false;
        isVisible = true;
        isDeletable = true;
        id = "";
    }

    public EntryData(String id, EventCategory data) {
        extras = new HashMap<>();
        isSelected = false;
        isEnabled = false;
        isVisible = true;
        isDeletable = true;

        this.id = id;
        // data must be non-null, or this dereference throws NullPointerException.
        name = data.name;
        isSelected = false;
    }
}
