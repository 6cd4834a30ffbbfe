package app.shader;

public class BlendEffect implements BlendParameters {
  
  // Default blur amount passed to the shader as blurV; subclasses may change it.
  public float blurValue = 0.05f;
  
  @Override
  public int getKind(){
    return 0;
  }
  
  /**
   * Subclasses inherit a null helper code and an empty argument list unless they override these.
   */
  @Override
  public String getHelperCode(){
    return null;
  }
  
  @Override
  public float getBlurValue(){
    return blurValue;
  }
  
  @Override
  public String[] getArgNames(){
    return new String[0];
  }

}
