package com.yalantis.ucrop;

/** Stand-in for uCrop's constants (not served): its extras, request and error codes. */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = UCropActivity.EXTRA + "InputUri";
    public static final String EXTRA_OUTPUT_URI = UCropActivity.EXTRA + "OutputUri";
    public static final String EXTRA_ERROR = UCropActivity.EXTRA + "Error";
}
