/*
 * Serializable record holding a name, a description and six boolean flags that all start false.
 */
package app.core;

import java.io.Serializable;

public final class FlagState implements Serializable {
   public String description;
   public String name;
   public boolean pinned = false;
   public boolean hidden = false;
   public boolean expanded = false;
   public boolean selected = false;
   public boolean checked = false;
   public boolean visible = false;
}
