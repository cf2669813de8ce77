/*
 * Immutable fault entry placed by an integer section and subsection, with a body text. It serves
 * as a SectionItem whose key joins the two numbers with a dot, and equality and hash cover all
 * three fields. The nested FaultDao declares listing a section's faults and fetching one by both
 * numbers, which FaultDaoImpl answers from the faults table.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class Fault implements SectionItem { 
    private final int section;

    private final int subsection;

    private final String body;

    //<editor-fold name="Initialization" desc="Initialization">
    public Fault(int section, int subsection, String body) {
        this.section = section;
        this.subsection = subsection;
        this.body = body;
    }
    //</editor-fold>

    //<editor-fold name="SectionItem" desc="SectionItem">
    @Override
    public String getBody() { return body; }

    /**
     * E.g. section 3 and subsection 12 give the key "3.12".
     */
    @Override
    public String getKey() { return section + "." + subsection; }
    //</editor-fold>

    //<editor-fold name="Getters" desc="Getters">
    public final String getBodyText() {return body;}
    //</editor-fold>

    //<editor-fold name="equals/hashCode/toString" desc="equals/hashCode/toString">
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof Fault) {
                Fault other = (Fault) obj;
                return section == other.section &&
                        subsection == other.subsection &&
                        Intrinsics.areEqual(body, other.body);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // E.g. section 1, subsection 2 and a null body hash to (31*1+2)*31+0 = 1023.
        int res = section;
        res = 31 * res + subsection;
        res = 31 * res + (body != null ? body.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "Fault(Section=" + section + ", Subsection=" + subsection + ", Body=" + body + ")";
    }
    //</editor-fold>

    //<editor-fold name="DAO" desc="DAO">
    public interface FaultDao {
        public Fault[] findAllBySection(int section);

        /**
         * Null when no row matches both numbers.
         */
        Fault findBySectionAndSubsection(int section, int subsection);
    }
    //</editor-fold>
}
