/*
 * Contract for entries exposing an integer id and a title.
 */
package axp.velnedex.free.data;

public interface TitledItem {
    String getTitle();
    int getId();
}
