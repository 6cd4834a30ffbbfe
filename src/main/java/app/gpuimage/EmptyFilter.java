/*
 * Overlay item built with all-zero numeric arguments whose draw call renders nothing.
 */
package app.gpuimage;

public class EmptyFilter extends OverlayItem
{
  public EmptyFilter() {
    super("",0,0,0,0 );
  }
  
  @Override
  public void draw() {}
}
