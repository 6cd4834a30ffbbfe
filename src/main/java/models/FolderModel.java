/*
 * A plain mutable holder; a null coverPath makes the drawer show a grey image.
 */
package models;

/**
 * One entry of the gallery's folder drawer.
 */
public class FolderModel {
    public String name;
    public int count;
    public String coverPath;
}
