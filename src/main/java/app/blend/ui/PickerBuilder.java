package app.blend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.AlbumActivity;

import java.util.Objects;

/*
  This class will be returned by PickerHolder to
  user when needs to show the actual UI and start
  the album activity
 */
public final class PickerBuilder {
    public PickerHolder holder;
    /*
       An instance of PickerConfig which is set by user and
       details are stored so that we can use them to
       start album activity
     */
    public PickerConfig config;

    public PickerBuilder(PickerHolder holder) {
        this.holder = holder;
        config = PickerConfig.Holder.INSTANCE;
    }

    public void start() {
        // Either reference may already have been cleared by the garbage collector. The activity
        // takes precedence over the fragment.
        Activity mActivity = holder.activityRef.get();
        Fragment mFragment = holder.fragmentRef.get();

        Context mContext = null;
        if (mActivity != null) {
            mContext = mActivity;
        } else if (mFragment != null) {
            mContext = mFragment.getContext();
        } else {
            // When both are gone, a stack trace is printed and there is nothing to start from.
            try {
                throw new NullPointerException("Activity or Fragment Null");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }

        //check if image adapter is null or not
        Objects.requireNonNull(config.imageAdapter, "ImageAdapter is Null");
        //check if no item selected message has been provided
        if (config.messageNoSelection == null) {
            config.messageNoSelection = mContext.getResources().getString(R.string.msg_no_selected);
        }
        //check if max limit msg has been provided
        if (config.messageLimitReached == null) {
            config.messageLimitReached = mContext.getResources().getString(R.string.msg_full_image);
        }
        if (config.titleAllView == null) {
            config.titleAllView = mContext.getResources().getString(R.string.str_all_view);
        }
        //check if choosePhoto button text has be provided
        if (config.titleAlbum == null) {
            config.titleAlbum = mContext.getResources().getString(R.string.album);
        }
        Objects.requireNonNull(config);

        //check if thumbnail size is set or not
        if (config.albumThumbnailSize == Integer.MAX_VALUE) {
            //default thumbnail size
            config.albumThumbnailSize = (int) mContext.getResources()
                    .getDimension(R.dimen.album_thum_size);

        }
        Objects.requireNonNull(config);

        // The intent carries no extras; request code 27 identifies the result.
        Intent mIntent = new Intent(mContext, AlbumActivity.class);
        if (mActivity != null) {
            mActivity.startActivityForResult(mIntent, 27);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(mIntent, 27);
        }

    }


    /**
     * Set minimum and maximum limits to select photos
     *
     * @param min         is the minimum number of photos user can select
     * @param max         is the maximum number of photos user can select
     * @param showWarning if user wants to show warning message when
     *                    max limit is reached.
     * @return instance of PickerBuilder
     */

    public PickerBuilder setCountLimits(int min, int max, boolean showWarning) {
        // Values are stored as given, without checking min against max. Because the config is
        // shared, the next withAdapter call clears them.
        config.minCount = min;
        config.maxCount = max;
        config.showLimitWarning = showWarning;
        return this;
    }

    public PickerBuilder setThumbSize(int width, int height) {
        config.portraitColumns = width;
        config.landscapeColumns = height;
        return this;
    }

    public PickerBuilder setShowCount(Boolean showCount) {
        config.showCount = showCount;
        return this;
    }

}
