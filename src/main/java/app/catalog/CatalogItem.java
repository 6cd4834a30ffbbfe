/*
 * Pairs a sticker drawable's resource name with a picked flag for the catalog.
 */
package app.catalog;

/** One sticker of the catalog: its drawable's name and whether it is picked. */
public class CatalogItem {
    public String resourceName;
    public boolean selected;

    public CatalogItem(String resourceName, boolean selected) {
        this.resourceName = resourceName;
        this.selected = selected;
    }
}
