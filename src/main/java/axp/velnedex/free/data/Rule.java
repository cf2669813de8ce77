/*
 * Immutable rule entry with an integer section, a text subsection and a body. As a SectionItem its
 * key joins section and subsection with a dot, and getBodyText returns the same body as getBody.
 * Equality and hash cover all three fields. The nested RuleDao declares listing a section's rules
 * and fetching one by section and subsection, served by RuleDaoImpl from the rules table.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class Rule implements SectionItem {
    private final int section;

    private final String subsection;

    private final String body;

    //<editor-fold name="Initialization" desc="Initialization">
    public Rule(int section, String subsection, String body) {
        this.section = section;
        this.subsection = subsection;
        this.body = body;
    }
    //</editor-fold>

    //<editor-fold name="SectionItem" desc="SectionItem">
    @Override
    public String getBody() { return body; }

    @Override
    public String getKey() {
        // E.g. section 7 and subsection "4" give "7.4"; a null subsection gives "7.null".
        return section + "." + subsection;
    }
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
            if (obj instanceof Rule) {
                Rule other = (Rule) obj;
                return section == other.section &&
                        Intrinsics.areEqual(subsection, other.subsection) &&
                        Intrinsics.areEqual(body, other.body);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // E.g. section 1 with null subsection and body goes 1, then 31, then 961.
        int res = section;
        res = 31 * res + (subsection != null ? subsection.hashCode() : 0);
        res = 31 * res + (body != null ? body.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "Rule(Section=" + section + ", Subsection=" + subsection + ", Body=" + body + ")";
    }
    //</editor-fold>

    //<editor-fold name="DAO" desc="DAO">
    public interface RuleDao {
        Rule[] findAllBySection(int section);

        Rule findBySectionAndSubsection(int section, String subsection);
    }
    //</editor-fold>
}
