/*
 * Immutable value type for one sign section, with an id and a title, equal to another only when
 * both match; SectionDao is the query contract SectionDaoImpl implements.
 */
package axp.velnedex.free.data;

import kotlin.jvm.internal.Intrinsics;

public final class SignsSection implements TitledItem {
  private final int id;

  private final String title;

  public SignsSection(int id, String title) {
    this.id = id;
    this.title = title;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public int getId() {
    return id;
  }

  /**
   * Returns the same title as getTitle, so the two never differ.
   */
  public final String getLabel() {
    return title;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof SignsSection) {
      SignsSection section = (SignsSection) o;
      return id == section.id &&
              Intrinsics.areEqual(title, section.title);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 31*id + hash(title), with a null title counting as 0, so id 2 with a null title
    // hashes to 62.
    int result = id;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignsSection(_id=" + id + ", Title=" + title + ")";
  }

  public interface SectionDao {
    SignsSection findSection(int id);

    SignsSection[] findSections();
  }

}
