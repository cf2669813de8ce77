/*
 * Immutable value type for one sign, identified by a section number and a dotted subsection text
 * and carrying a title and body. A sign equals another only when all four fields match. The class
 * derives a lookup key and an image asset name from section and subsection. SignDao declares the
 * two queries that SignDaoImpl carries out.
 */
package axp.velnedex.free.data;

import android.graphics.Bitmap;

import app.velnedex.free.AssetImages;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Sign implements SectionItem {
  private final int section;

  private final String subsection;

  private final String title;

  private final String body;

  public Sign(int section, String subsection, String title, String body) {
    this.section = section;
    this.subsection = subsection;
    this.title = title;
    this.body = body;
  }

  public final String getBody() {
    return body;
  }

  /**
   * The key joins section and subsection with a dot, so section 1 with subsection "2.3" gives
   * "1.2.3".
   */
  @Override
  public String getKey() {
    return section + "." + subsection;
  }

  /**
   * The bitmap is loaded again on every call, since this object caches nothing.
   */
  public final Bitmap getImage() {
    return AssetImages.instance.loadBitmap(getImageFileName());
  }

  // Image asset name, e.g. "sign_1_2_3.png" for section 1, subsection "2.3".
  public final String getImageFileName() {
    // Every dot is replaced, case-sensitive matching irrelevant here, so deeper subsections such
    // as "2.3.4" keep working.
    String s = StringsKt.replace(subsection, ".", "_", false);
    return "sign_" + section + "_" + s + ".png";
  }


  public final String getTitle() {
    return title;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof Sign) {
      Sign item = (Sign) o;
      return section == item.section &&
        Intrinsics.areEqual(subsection, item.subsection) &&
        Intrinsics.areEqual(title, item.title) &&
          Intrinsics.areEqual(body, item.body);
    }
    return false;
  }

  public int hashCode() {
    // Fields are mixed in equals order with factor 31, and null strings count as 0: ((section*31 +
    // hash(subsection))*31 + hash(title))*31 + hash(body).
    int base = section;
    int hash = base * 31;
    String value = subsection;
    hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
    value = title;
    hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
    value = body;
    return hash + (value != null ? value.hashCode() : 0);
  }

  public String toString() {
    return "Sign(Section=" + section + ", Subsection=" + subsection + ", Title=" + title + ", Body=" + body + ")";
  }

  public interface SignDao {
    Sign findSign(int section, String subsection);

    Sign[] findSigns(int section);
  }

}
