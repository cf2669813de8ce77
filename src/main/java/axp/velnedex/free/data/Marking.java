/*
 * Immutable marking entry with an integer section, a text subsection and a body. As a SectionItem
 * its key joins section and subsection with a dot, and it can also name and load a PNG image for
 * itself through the shared AssetImages loader. Equality and hash cover all three fields. The
 * nested MarkingDao declares listing a section's markings and fetching one by section and
 * subsection, served by MarkingDaoImpl.
 */
package axp.velnedex.free.data;

import android.graphics.Bitmap;

import app.velnedex.free.AssetImages;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Marking implements SectionItem {
    private final int section;

    /**
     * Subsection is text and may itself contain dots, which getImageFileName replaces.
     */
    private final String subsection;

    private final String body;

    //<editor-fold name="Initialization" desc="Initialization">
    public Marking(int section, String subsection, String body) {
        this.section = section;
        this.subsection = subsection;
        this.body = body;
    }
    //</editor-fold>

    //<editor-fold name="SectionItem" desc="SectionItem">
    @Override
    public String getBody() { return body; }

    /**
     * E.g. section 2 and subsection "1.3" give the key "2.1.3".
     */
    @Override
    public String getKey() { return section + "." + subsection; }
    //</editor-fold>

    //<editor-fold name="Image" desc="Image">
    public final Bitmap loadImage() {
        AssetImages.Loader imgs = AssetImages.instance;
        return imgs.loadBitmap(getImageFileName());
    }

    public final String getImageFileName() {
        // Every dot in the subsection becomes an underscore, e.g. section 2 and subsection "1.3"
        // give "marking_2_1_3.png".
        String safeSubsection = StringsKt.replace(subsection, ".", "_", false);
        return  "marking_" + section + "_" + safeSubsection + ".png";
    }
    //</editor-fold>

    //<editor-fold name="equals/hashCode/toString" desc="equals/hashCode/toString">
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof Marking) {
                Marking other = (Marking) obj;
                return section == other.section &&
                        Intrinsics.areEqual(subsection, other.subsection) &&
                        Intrinsics.areEqual(body, other.body);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int res = section;
        res = 31 * res + (subsection != null ? subsection.hashCode() : 0);
        res = 31 * res + (body != null ? body.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "Marking(Section=" + section + ", Subsection=" + subsection + ", Body=" + body + ")";
    }
    //</editor-fold>

    //<editor-fold name="DAO" desc="DAO">
    public interface MarkingDao {
        Marking[] findAllBySection(int section);

        Marking findBySectionAndSubsection(int section, String subsection);
    }
    //</editor-fold>
}
