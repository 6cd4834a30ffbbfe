/*
 * One tab page of the text editor, picked by its pager position: page 1 lists fonts, page 3 offers
 * a shadow-offset slider and a shadow-colour gallery, and the other pages show a plain layout. The
 * text field being styled lives in the activity and is looked up after the page's view is built.
 * Typeface and shadow settings are static, so the listeners and every page instance share one
 * current style. onCreateView must run first, because it sets the position that onViewCreated
 * branches on.
 */
package app.tabs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.solrivo.ultimatephotomixer.R;

import java.util.ArrayList;
import java.util.List;

import palette.ColorPalette;
import app.autocut.listeners.ColorSwatchAdapter;
import app.autocut.listeners.FontListAdapter;
import shadow.ShadowOffset;
import app.fonts.FontSelectListener;
import recycler.RecyclerItemClickListener;

public class TextEditFragment extends Fragment {

    public DiscreteSlider discreteSlider;



    public RelativeLayout tickMarkLabelsLayout;
    public EditText addTextEditText;
    public RecyclerView fontRecyclerView;
    public List<String> fontNames;
    public FontSelectListener fontProvider;
    /**
     * Static so that FontListener can update the highlighted font without a reference to the page
     * that built the adapter.
     */
    public static FontListAdapter fontAdapter;
    /**
     * Set to the default font file when the font page is built, and replaced by FontListener on
     * each tap.
     */
    public static  Typeface customTypeface;
    public static int shadowColor = 0xFFF6C947; // colorAccent
    public static boolean useTiledBackground;
    /**
     * Radius and offsets of the text's shadow. The slider and the tick-label layout overwrite
     * these starting values with entries from shadowOffsets.
     */
    public static int shadowRadius = 2;
    public static int shadowDx = 2;
    public static int shadowDy =2;
    /**
     * Index into shadowOffsets; with the starting value of 4, the label layout applies radius 8
     * with offset (6, 0).
     */
    public int selectedTick = 4;
    public int position;
    public int layoutResId = R.layout.fragment_empty;

    /**
     * Filled only on page 3, with one entry per slider tick, in tick order.
     */
    public ArrayList<ShadowOffset> shadowOffsets = new ArrayList<>();



    /**
     * Turns off focus, clicks and input on the field, then hides the keyboard through the field's
     * window token and drops its focus.
     */
    public static void disableEditText(InputMethodManager imm, EditText editText){



        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();


    }
    public static void styleEditText(final EditText editText , Activity activity){
        int alphaPercentage= 100;



        useTiledBackground = false;

        editText.setHintTextColor(Color.WHITE);
        editText.setShadowLayer(8.0f, 6.0f, 6.0f, Color.BLACK);
        editText.setSelection(editText.length());

        editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "AvenirLTStd-Roman.otf"));

        if (!useTiledBackground) {
            editText.setBackgroundColor(0);
        } else {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), 0));
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            editText.setBackgroundDrawable(bitmapDrawable);
        }

        // Converts the percentage to a 0–255 alpha: 100 gives round(1.0 × 255) = 255, fully
        // opaque. The result is applied to whichever background was set above.
        int a = Math.round((((float) alphaPercentage) / 100.0f) * 255.0f);
        Drawable background = editText.getBackground();
        background.setAlpha(a);
    }
    /**
     * Undoes disableEditText, then forces the keyboard up for the field's window and gives the
     * field focus.
     */
    public static void enableEditText(InputMethodManager imm, EditText editText){

        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);

        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

        editText.requestFocus();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Missing arguments or a missing key fall back to position 0, the empty page; positions
        // above 3 also keep the empty layout.
        boolean containsKey = bundle != null && bundle.containsKey("FragmentPagerItem:Position") ;
        this.position = containsKey?bundle.getInt("FragmentPagerItem:Position"):0;

        switch (position){
            case 0 :
                layoutResId = R.layout.fragment_empty;
                break;

            case 1:
                layoutResId = R.layout.fragment_text1;
                break;
            case 2 :
                layoutResId = R.layout.fragment_text2;

                break;
            case 3 :
                layoutResId = R.layout.fragment_text3;

                break;

        }



        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view,Bundle onSavedInstanceState){
        View Rootview =null;


        // Found in the activity's view tree, not in this page's. If the id is absent or is not an
        // EditText, the field is left unassigned, which is null on first use.
        Rootview = requireActivity().findViewById(R.id.addTxtEditText);


        if (Rootview instanceof EditText) {
            addTextEditText = (EditText) Rootview;
        }

            if (position == 1) {
                // The default font becomes the shared typeface before any tap, but it is not
                // applied to the text field here.
                customTypeface = Typeface.createFromAsset(requireActivity().getAssets(), "font/" + "Ultimate Photo_1.ttf");
                fontRecyclerView = view.findViewById(R.id.recyclerViewFont);
                requireActivity();
                // vertical, not reversed
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
                fontRecyclerView.setLayoutManager(layoutManager);
                Resources resources = requireActivity().getResources();
                // The adapter and FontListener both read this one fontNames list, so a tapped
                // position maps to the font shown there.
                fontNames = (fontProvider = new FontSelectListener(resources)).fontNames;
                fontAdapter = new FontListAdapter(requireActivity(), fontNames, fontProvider);
                fontRecyclerView.setAdapter(fontAdapter);
                RecyclerView recyclerView = fontRecyclerView;
                RecyclerItemClickListener listener = new RecyclerItemClickListener(requireActivity(),new FontListener(this));
                recyclerView.addOnItemTouchListener(listener);

            }


        if(position == 3) {
            discreteSlider = view.findViewById(R.id.discreteSlider);

            tickMarkLabelsLayout = view.findViewById(R.id.tickMarkLabelsRelativeLayout);

            // Ten offsets, one per tick. Tick 0 has radius 0 at (-20, -20) and tick 1 has radius
            // 8, centred. Ticks 2 to 9 have radius 8 and move 6 px clockwise, from straight up
            // round to up-left.
            ShadowOffsets.addShadowOffset(0, -20, -20, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, 0, 0, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, 0, -6, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, 6, -6, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, 6, 0, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, 6, 6, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, 0, 6, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, -6, 6, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, -6, 0, this.shadowOffsets);
            ShadowOffsets.addShadowOffset(8, -6, -6, this.shadowOffsets);
            this.discreteSlider.setOnDiscreteSliderChangeListener(new SliderChangeListener(this));
            // The labels are placed only once the row has been measured, because their positions
            // depend on its width.
            this.tickMarkLabelsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TickLabelLayoutListener(this));


            // The same colour list drives this adapter and ShadowSelectionListener, so gallery
            // positions line up with colours.
            ColorSwatchAdapter out = new ColorSwatchAdapter(requireActivity(), ColorPalette.getColors(),1);
            Gallery shadowCard = view.findViewById(R.id.recyclerViewTxtShadow);
            shadowCard.setAdapter(out);
            shadowCard.setSelection(1);
            shadowCard.setSpacing(1);
            shadowCard.setOnItemSelectedListener(new ShadowSelectionListener(this,out));



        }

    }

}
