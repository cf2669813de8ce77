/*
 * Immutable fine entry with an integer id plus a section, a title and a body, all three strings.
 * Through TitledItem it exposes the id and title, and getTitleText repeats the title. Equality and
 * hash cover all four fields. The nested FineDao declares listing every fine and a lookup by id,
 * which FineDaoImpl serves from the fines table.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class Fine implements TitledItem {
    private final int id;
    /**
     * Section is held as text here, unlike the integer sections of Fault, Marking and Rule.
     */
    private final String section;
    private final String title;
    private final String body;

    //<editor-fold name="Initialization" desc="Initialization">
    public Fine(int id, String section, String title, String body) {
        this.id = id;
        this.section = section;
        this.title = title;
        this.body = body;
    }
    //</editor-fold>

    //<editor-fold name="TitledItem" desc="TitledItem">
    @Override
    public String getTitle() { return title; }
    @Override
    public int getId() { return id; }
    //</editor-fold>

    //<editor-fold name="Getters" desc="Getters">
    public final String getBody() {return body;}
    public final String getSection() {return section;}
    public final String getTitleText() {return title;}
    //</editor-fold>

    //<editor-fold name="equals/hashCode/toString" desc="equals/hashCode/toString">
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else {
            // instanceof is false for null, so a null argument returns false without a cast.
            if(!(obj instanceof  Fine))
                return false;
            Fine other = (Fine) obj;
            return id == other.id &&
                    Intrinsics.areEqual(section, other.section) &&
                    Intrinsics.areEqual(title, other.title) &&
                    Intrinsics.areEqual(body, other.body);
        }
    }

    @Override
    public int hashCode() {
        // E.g. id 2 with all three strings null goes 2, then 62, 1922 and 59582.
        int res = id;
        res = 31 * res + (section != null ? section.hashCode() : 0);
        res = 31 * res + (title != null ? title.hashCode() : 0);
        res = 31 * res + (body != null ? body.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "Fine(_id=" + id + ", Section=" + section + ", Title=" + title + ", Body=" + body + ")";
    }
    //</editor-fold>

    //<editor-fold name="DAO" desc="DAO">
    public interface FineDao {
        public Fine[] getAll();

        Fine findById(int reqId);
    }
    //</editor-fold>
}
