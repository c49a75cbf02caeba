// Stand-in for com.androidquery.AQuery (the app used a fork of android-query with Glide inside; the
// served android-query 0.25.9 lacks members the app calls, so the whole package is stood in for):
// a fluent helper that picks a view with id(..) and then works on it. Every step is skipped when
// no view was found, as in android-query. Images are loaded through Glide 4.
package com.androidquery;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.bumptech.glide.Glide;

public class AQuery {

    private final Activity activity;
    private final View root;
    private final Fragment fragment;
    private View view;

    /**
     * id(int) looks in the activity's window.
     */
    public AQuery(Activity activity) {
        this(activity, null, null, activity);
    }

    /**
     * id(int) looks below this view.
     */
    public AQuery(View root) {
        this(null, root, null, root.getContext());
    }

    /**
     * id(int) looks in the activity's window when the context is an activity; otherwise only
     * id(View) is useful.
     */
    public AQuery(Context context) {
        this(context instanceof Activity ? (Activity) context : null, null, null, context);
    }

    /**
     * id(int) looks in the fragment's view (as it is at the time of the lookup).
     */
    public AQuery(Fragment fragment) {
        this(null, null, fragment, fragment.getContext());
    }

    /**
     * id(int) looks below root.
     */
    public AQuery(Activity activity, View root) {
        this(activity, root, null, activity);
    }

    private AQuery(Activity activity, View root, Fragment fragment, Context context) {
        this.activity = activity;
        this.root = root;
        this.fragment = fragment;
        if (context != null) {
            AQUtility.setContext(context);
        }
    }

    public AQuery id(int id) {
        if (root != null) {
            view = root.findViewById(id);
        } else if (fragment != null) {
            View fragmentView = fragment.getView();
            view = fragmentView == null ? null : fragmentView.findViewById(id);
        } else if (activity != null) {
            view = activity.findViewById(id);
        } else {
            view = null;
        }
        return this;
    }

    public AQuery id(View view) {
        this.view = view;
        return this;
    }

    public AQuery text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public AQuery visible() {
        return visibility(View.VISIBLE);
    }

    public AQuery gone() {
        return visibility(View.GONE);
    }

    public AQuery invisible() {
        return visibility(View.INVISIBLE);
    }

    public AQuery visibility(int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public AQuery clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public AQuery longClicked(View.OnLongClickListener listener) {
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    public AQuery itemClicked(AdapterView.OnItemClickListener listener) {
        if (view instanceof AdapterView) {
            ((AdapterView<?>) view).setOnItemClickListener(listener);
        }
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public AQuery adapter(Adapter adapter) {
        if (view instanceof AdapterView) {
            ((AdapterView) view).setAdapter(adapter);
        }
        return this;
    }

    /**
     * A drawable or color resource as background; 0 removes the background.
     */
    public AQuery background(int id) {
        if (view != null) {
            if (id != 0) {
                view.setBackgroundResource(id);
            } else {
                view.setBackground(null);
            }
        }
        return this;
    }

    /**
     * A color value (not a resource id) as background.
     */
    public AQuery backgroundColor(int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * A color value (not a resource id) as text color.
     */
    public AQuery textColor(int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    /**
     * A color resource (plain color or selector) as text color.
     */
    public AQuery textColorId(int colorRes) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColorStateList(view.getContext(), colorRes));
        }
        return this;
    }

    public AQuery checked(boolean checked) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
        return this;
    }

    public boolean isChecked() {
        return view instanceof CompoundButton && ((CompoundButton) view).isChecked();
    }

    public AQuery clickable(boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
        return this;
    }

    public AQuery removeAllViews() {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        return this;
    }

    public AQuery addView(View child) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(child);
        }
        return this;
    }

    public AQuery setPadding(int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
        return this;
    }

    /**
     * A drawable resource as image; 0 clears the image. A Glide load still running for the view is
     * cancelled first, so it cannot overwrite this image later.
     */
    public AQuery image(int resId) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Glide.with(imageView).clear(imageView);
            if (resId == 0) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setImageResource(resId);
            }
        }
        return this;
    }

    /**
     * Loads the image at the url into the view (memory and file cache on).
     */
    public AQuery image(String url) {
        if (view instanceof ImageView) {
            Glide.with(view).load(url).into((ImageView) view);
        }
        return this;
    }

    /**
     * Loads the url as a bitmap and hands it to callback.callback(url, view, bitmap, status); the
     * callback's default shows it in the view. On failure the bitmap is null (and fallbackId, when
     * not 0, is shown first). targetWidth 0 keeps the full size; a larger value scales the bitmap
     * down to about that width.
     */
    public AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId,
                        BitmapAjaxCallback callback) {
        if (!(view instanceof ImageView)) {
            return this;
        }
        callback.load((ImageView) view, url, memCache, fileCache, targetWidth, fallbackId);
        return this;
    }

    /**
     * Loads the image at the url into the view with Glide.
     */
    public AQuery gimage(String url) {
        if (view instanceof ImageView) {
            Glide.with(view).load(url).into((ImageView) view);
        }
        return this;
    }

    /**
     * Like gimage(url), showing placeholderRes while loading, on failure and for a null url.
     */
    public AQuery gimage(String url, int placeholderRes) {
        if (view instanceof ImageView) {
            Glide.with(view).load(url).placeholder(placeholderRes).into((ImageView) view);
        }
        return this;
    }

    /**
     * Shows the drawable resource through Glide (so it replaces any Glide load still running for
     * the view).
     */
    public AQuery gimage(int resId) {
        if (view instanceof ImageView) {
            Glide.with(view).load(resId).into((ImageView) view);
        }
        return this;
    }

    public View getView() {
        return view;
    }

    public ImageView getImageView() {
        return (ImageView) view;
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public EditText getEditText() {
        return (EditText) view;
    }

    public CheckBox getCheckBox() {
        return (CheckBox) view;
    }

    public RadioButton getRadioButton() {
        return (RadioButton) view;
    }

    /**
     * The text of a TextView (or EditText), null for other views.
     */
    public CharSequence getText() {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        return null;
    }

    /**
     * Dismisses the dialogs shown through this AQuery. The app never shows one through it, so
     * there is nothing to dismiss.
     */
    public void dismiss() {
    }
}
