/*
 * Immutable header pairing an integer id with a title, exposed through TitledItem; getTitleText
 * returns the same title. The nested RulesSectionDao declares listing all sections and a lookup by
 * id. Equality and hash cover both fields.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class RulesSection implements TitledItem {
    private final int id;
    private final String title;

    //<editor-fold name="Initialization" desc="Initialization">
    public RulesSection(int id, String title) {
        this.id = id;
        this.title = title;
    }
    //</editor-fold>

    //<editor-fold name="DAO" desc="DAO">
    public interface RulesSectionDao {
        public RulesSection[] getAll();

        public RulesSection findById(int id);
    }
    //</editor-fold>

    //<editor-fold name="TitledItem" desc="TitledItem">
    @Override
    public String getTitle() { return title; }
    @Override
    public int getId() { return id; }
    //</editor-fold>

    //<editor-fold name="Getters" desc="Getters">
    public String getTitleText() {return title;}
    //</editor-fold>

    //<editor-fold name="equals/hashCode/toString" desc="equals/hashCode/toString">

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if(!(obj instanceof RulesSection)) {
            return false;
        }
        RulesSection other = (RulesSection) obj;
        // Titles compare null-safely; two null titles count as equal.
        return  id == other.id &&
                Intrinsics.areEqual(title, other.title);
    }

    @Override
    public int hashCode() {
        // E.g. id 3 with a null title hashes to 93.
        int res = id;
        res = 31 * res + (title != null ? title.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "RulesSection(_id=" + id + ", Title=" + title + ")";
    }
    //</editor-fold>
}
