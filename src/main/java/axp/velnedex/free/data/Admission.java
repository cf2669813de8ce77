/*
 * Immutable pair of an id and a body text, both strings, with field-by-field equality, a matching
 * hash and a readable toString. The nested AdmissionDao declares a read of every row and a lookup
 * by integer id, which AdmissionDaoImpl answers from the admission table.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class Admission {
    private final String id;
    private final String body;

    public Admission(String _id, String body) {
        this.id = _id;
        this.body = body;
    }

    public final String getBody() { return body; }
    public final String getId() { return id; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof Admission) {
                Admission other = (Admission) obj;
                return Intrinsics.areEqual(id, other.id) &&
                        Intrinsics.areEqual(body, other.body);
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, so an instance with both fields null hashes to 0.
        int res = id != null ? id.hashCode() : 0;
        res = 31 * res + (body != null ? body.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "Admission(_id=" + id + ", Body=" + body + ")";
    }

    //<editor-fold name="DAO" desc="DAO">
    public interface AdmissionDao {
        Admission[] getAll();

        Admission findById(int id);
    }
    //</editor-fold>
}
