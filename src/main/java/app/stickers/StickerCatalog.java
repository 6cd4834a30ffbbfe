/*
 * One static, process-wide list of catalog items that every user shares and changes directly.
 */
package app.stickers;

import java.util.ArrayList;

import app.catalog.CatalogItem;

/** The sticker drawables (s0, s1, ...) the auto-cut editor can pick from, and which are picked. */
public class StickerCatalog {
    public static ArrayList<CatalogItem> items = new ArrayList<>();
}
