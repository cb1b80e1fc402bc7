package res;

import com.galsaza.Russound.R;

/**
 * The styleable attribute sets of the app's custom views.
 */
public class StyleableAttrs {
    /** 0 clip padding, 1 colour, 2 line height, 3 triangle height, 4 normal and 5 selected text size. */
    public static final int[] TITLE_INDICATOR = R.styleable.TitleFlowIndicator;
}
