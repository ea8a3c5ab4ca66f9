/*
 * Shows one tab label for the home screen. Construction inflates the layout into this view, binds
 * the label and container, and styles the label as inactive. fillData picks the label text from a
 * KEY_TYPE_VIEW_HOME value. setActiveTab switches between bold and regular Lora fonts and keeps
 * the text white in both cases.
 */
package rendadex.anime.anhdep.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;

public class ChildTabContentView extends ConstraintLayout {

    @BindView(R.id.tvNameChildTabView)
    TextView tvNameChildTabView;
    @BindView(R.id.clParentChildTabView)
    ConstraintLayout clParentChildTabView;

    public ChildTabContentView(Context context) {
        super(context);
        initialize(context);
    }

    public ChildTabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        View view = View.inflate(context, R.layout.view_child_tab_content, this);
        ButterKnife.bind(view, this);
        // Must run after binding because it needs the label field, so every tab starts with the
        // regular font.
        setActiveTab(false);
    }

    /**
     * Returns the same TextView this class styles, so a caller's changes to it can be overwritten
     * by later fillData or setActiveTab calls.
     */
    public TextView getTvNameChildTabView() {
        return tvNameChildTabView;
    }

    /**
     * A null type, or any value other than the three handled cases, leaves the text empty. For
     * example, KEY_HOME_NEW shows the str_news string. The null check on the label skips the
     * update if the field has not been bound.
     */
    public void fillData(KEY_TYPE_VIEW_HOME type) {
        String name = "";
        if (type != null) {
            switch (type) {
                case KEY_HOME_TOP:
                    name = MyApplication.getInstance().getString(R.string.str_tops);
                    break;

                case KEY_HOME_NEW:
                    name = MyApplication.getInstance().getString(R.string.str_news);
                    break;
                case KEY_HOME_ALBUM:
                    name = MyApplication.getInstance().getString(R.string.str_albums);
                    break;
            }
        }
        if (tvNameChildTabView != null) {
            tvNameChildTabView.setText(name);
        }
    }

    /**
     * Only the font depends on isActive; the colour is white either way. getFont can return null
     * when the font resource cannot be loaded, and then the previous typeface stays.
     */
    public void setActiveTab(boolean isActive) {
        if (tvNameChildTabView != null) {
            tvNameChildTabView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
            Typeface typeface = ResourcesCompat.getFont(
                    MyApplication.getInstance(),
                    isActive ? R.font.lora_bold : R.font.lora_regular
            );
            if (typeface != null) {
                tvNameChildTabView.setTypeface(typeface);
            }
        }
    }
}
