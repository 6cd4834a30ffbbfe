/*
 * Plain holder for an option's label, index and enabled flag; all three fields are public and
 * mutable.
 */
package app.option;

public class ItemOption {

  public String label   = "";
  public int    index   = -1;

  public boolean enabled = false;

  public ItemOption(int index, String label, boolean enabled) {
    this.index   = index;
    this.label   = label;
    this.enabled = enabled;
  }
}
