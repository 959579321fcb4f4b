/*
 * Serializable record of a sub's name, count, description, level, and selected, enabled and
 * visible flags, ordered by name.
 */
package app.ui;

import java.io.Serializable;

/**
 * Sub entry, ordered by name.
 */
public class SubEntry implements Serializable, Comparable {
    public String subName;
    public int count;
    public String description;
    public int level;
    public boolean selected;
    public boolean enabled;
    public boolean visible;

    public SubEntry(String subName, int count, int level, boolean selected, boolean enabled,
                    boolean visible, String description) {
        super();
        // The empty defaults are overwritten just after, so a null argument leaves the field null.
        this.subName = "";
        this.description = "";
        this.subName = subName;
        this.count = count;
        this.level = level;
        this.selected = selected;
        this.enabled = enabled;
        this.visible = visible;
        this.description = description;
    }
    public SubEntry() {
        this.subName = "";
        this.description = "";
    }

    public SubEntry(String subName, int count) {
        this.subName = "";
        this.description = "";
        // Only this constructor lowercases the name; the full constructor keeps the given case,
        // and a null name here throws NullPointerException.
        this.subName = subName.toLowerCase();
        this.count = count;

    }

    @Override
    public int compareTo(Object other) {
        // String.compareTo compares char values, so uppercase sorts before lowercase ("Z" before
        // "a"); the result is clamped to -1, 0 or 1, and any argument that is not a SubEntry
        // throws ClassCastException.
        return subName.compareTo(((SubEntry)other).subName) > 0 ? 1 : (subName.compareTo(((SubEntry)other).subName) < 0 ? -1 : 0);
    }
}
