/*
 * Builds the icon-only tab views for the four text-sticker pager pages. Each tab inflates one
 * shared layout and sets an icon chosen by page position.
 */
package app.autocut.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import androidx.viewpager.widget.PagerAdapter;

public class TabIconFactory implements SmartTabLayout.TabProvider
{
 public final LayoutInflater inflater;
 public TabIconFactory(BlendActivity activity, LayoutInflater inflater)
 {
  this.inflater = inflater;
 }
 @Override
 public View createTabView(ViewGroup container, int position, PagerAdapter adapter)
 {
  final int icon;
  // Passing false for attachToRoot leaves attaching the view to the tab layout.
  View view = inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
  // Positions map to keyboard, font style, font colour and font adjust, in that order; position 0
  // matches the page PageChangeListener makes editable.
  switch (position)
  {
  case 0:
   icon = R.drawable.btn_keyboard;
   break;
  case 1:
   icon = R.drawable.btn_font_style;
   break;
  case 2:
   icon = R.drawable.btn_font_color;
   break;
  case 3:
   icon = R.drawable.btn_font_adjust;
   break;
  default:
   // The pager adapter must have at most four pages, or building the fifth tab throws.
   throw new IllegalStateException("Invalid position: " + position);
  }
  ((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(icon);
  return view;
 } 
}
