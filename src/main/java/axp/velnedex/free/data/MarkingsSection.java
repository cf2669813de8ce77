/*
 * Immutable header pairing an integer id with a title, exposed through TitledItem, with
 * getTitleText returning the same title. Equality and hash cover both fields. The nested
 * MarkingsSectionDao declares listing all sections and a lookup by id, served by
 * MarkingsSectionDaoImpl from the marking_sections table.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class MarkingsSection implements TitledItem {
    private final int id;
    private final String title;

    //<editor-fold name="Initialization" desc="Initialization">
    public MarkingsSection(int id, String title) {
        this.id = id;
        this.title = title;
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
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof MarkingsSection) {
                MarkingsSection other = (MarkingsSection) obj;
                // Ids compare as primitives and titles null-safely, so two null titles count as
                // equal.
                return id == other.id &&
                        Intrinsics.areEqual(title, other.title);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // E.g. id 5 with a null title hashes to 155.
        int res = id;
        res = 31 * res + (title != null ? title.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "MarkingsSection(_id=" + id + ", Title=" + title + ")";
    }
    //</editor-fold>

    //<editor-fold name="DAO" desc="DAO">
    public interface MarkingsSectionDao {
        public MarkingsSection[] getAll();

        /**
         * Returns null when no section has the id.
         */
        public MarkingsSection findById(int id);
    }
    //</editor-fold>
}
