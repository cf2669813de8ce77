/*
 * Contract for entries exposing a body text and a string key.
 */
package axp.velnedex.free.data;

public interface SectionItem {
    String getBody();
    String getKey();
}
