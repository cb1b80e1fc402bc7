/*
 * A horizontal row of tab views that stays in step with a ViewPager and draws a bar under the
 * selected tab. init() builds one child view per TabInfo with add(). Each child's view ID is
 * BASE_ID plus its position, and onClick turns the ID back into a position and then into a tab ID.
 * setCurrentTab() is the single place that changes the selection: it keeps the child position and
 * the tab ID in step, moves the pager and restyles the tabs. The pager's scroll offset arrives
 * through onScrolled(), and onDraw() uses it to slide the bar between tabs.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zentalia.wiimu.common.widget.tablet.TabletUtils;
import com.galsaza.Russound.R;
import com.galsaza.model.menuslide.MenuSlideObservable;
import com.galsaza.model.rightfrag_obervable.RightFragObservable;
import com.galsaza.view.pagesmsccontent.radionet.control.Util;

import config.AppConfig;
import config.ThemeColors;
import pages.TabPageProvider;
import res.StyleableAttrs;
import skin.StringResolver;
import ui.ViewUtils;

import java.util.List;

public class RUDY_TitleIndicator extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = "TitleFlowIndicator";

    private boolean DEBUG = false;

    private Context mContext;

    private Paint mPaintFooterLine;
    private Paint mPaintFooterTriangle;

    /**
     * Defaults for the one-argument constructor, and fallbacks when the styled attributes leave a
     * value unset; the color is ARGB.
     */
    private static final float FOOTER_LINE_HEIGHT = 4.0f;
    private static final int FOOTER_COLOR = 0xFFFFC445;
    private static final float FOOTER_TRIANGLE_HEIGHT = 10.0f;

    /**
     * Horizontal scroll position of the pager in pixels, fed by onScrolled() and seeded by
     * onLayout(); onDraw() measures it against the selected page's resting position.
     */
    private int mCurrentScroll = 0;

    private Path mPath = new Path();

    /**
     * Child position of the selected tab; setCurrentTab() updates it together with mSelectedTab,
     * so the two always name the same tab.
     */
    private int mSelectedIndex = 0;

    /**
     * Holds a tab ID, not a position. It starts at 0x53 (83 decimal), so onSwitched(83) returns
     * early if nothing has been selected yet.
     */
    private int mSelectedTab = 0x53;

    private ViewPager mViewPager;

    private LayoutInflater mInflater;

    private List<RUDY_IndicatorFragmentActivity.TabInfo> mTabs;

    /**
     * Added to a tab's position to form its view ID; onClick subtracts it again.
     */
    private final int BASE_ID = 0xFFFF00;
    private boolean mChangeOnClick = true;
    private int mCurrID = 0;
    /**
     * Recomputed on every onDraw() from the view width and mTotal.
     */
    private int mPerItemWidth = 0;
    private int mTotal = 0;

    private float mFooterLineHeight;
    private float mFooterTriangleHeight;

    private float mTextSizeNormal;
    private float mTextSizeSelected;
    /**
     * Last tab selected while icon tab style is on. It starts at -1, so the first selection of tab
     * 0x53 always resets and notifies the right fragment observable.
     */
    private int mLastSelectedTab = -1;

    /**
     * With no attributes the text sizes stay 0, so layouts keep their own sizes; this constructor
     * also does not make the view focusable or register the focus listener.
     */
    public RUDY_TitleIndicator(Context context) {
        super(context);
        // Must be set before initDraw(), which gets the inflater from it.
        mContext = context;
        mFooterLineHeight = FOOTER_LINE_HEIGHT;
        mFooterTriangleHeight = FOOTER_TRIANGLE_HEIGHT;
        initDraw(mFooterLineHeight, FOOTER_COLOR);
    }

    public RUDY_TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        this.setOnFocusChangeListener(this);

        mContext = context;
        // The attribute indices are read by position: 1 color, 2 line height, 3 bar height, 4
        // normal text size, 5 selected text size.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.TITLE_INDICATOR);
        int color = array.getColor(1, FOOTER_COLOR);
        mTextSizeNormal = array.getDimension(4, 0);
        // If no selected size is given, selected tabs use the normal size.
        mTextSizeSelected = array.getDimension(5, mTextSizeNormal);
        mFooterLineHeight = array.getDimension(2, FOOTER_LINE_HEIGHT);
        mFooterTriangleHeight = array.getDimension(3, FOOTER_TRIANGLE_HEIGHT);
        initDraw(mFooterLineHeight, color);

        // Recycled only after every value has been read.
        array.recycle();
    }

    /**
     * Assumes the view contains R.id.tab_title. A missing title view throws. As in add(), a size
     * of 0 keeps the layout's own text size.
     */
    private void setTabTextSize(View view, boolean isSelected) {
        TextView tv = view.findViewById(R.id.tab_title);
        float size = isSelected ? mTextSizeSelected : mTextSizeNormal;
        if (size > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Returns 0, meaning no icon, when there are no tabs or the index is past the end; add() then
     * sets no compound drawable.
     */
    private int getIcon(int iIndex) {
        int defRes = 0;
        if (mTabs != null && mTabs.size() > iIndex) {
            defRes = mTabs.get(iIndex).getIcon();
        }

        return defRes;
    }

    /**
     * Falls back to a placeholder such as "title 3" when the list has no entry at that index.
     */
    private String getTitle(int iIndex) {
        String defTitle = "title " + iIndex;

        if (mTabs != null && mTabs.size() > iIndex) {
            defTitle = mTabs.get(iIndex).getName();
        }

        return defTitle;
    }

    private boolean hasTips(int iIndex) {
        boolean defHastips = false;

        if (mTabs != null && mTabs.size() > iIndex) {
            defHastips = mTabs.get(iIndex).hasTips;
        }

        return defHastips;
    }

    @Override
    public void onClick(View v) {
        // With icon tab style on, taps are ignored while the activity's tabsClickable flag is
        // false.
        if (AppConfig.iconTabStyle && !RUDY_IndicatorFragmentActivity.tabsClickable) {
            return;
        }
        // Relies on add() having given each child the ID BASE_ID + position.
        int index = v.getId() - BASE_ID;
        // An out-of-range position gives -1, which setCurrentTab() then rejects unless some tab
        // actually has ID -1.
        final int tabId = TabHelper.INSTANCE.idAt(mTabs, index);
        if (TabHelper.INSTANCE.isHiddenForOutdoor(tabId)) {
            return;
        }

        // In icon tab style, tapping the tab that is already selected runs a reselect action for
        // IDs 81, 82 and 84 only, and does nothing for any other ID; without icon tab style, a
        // repeat tap falls through to setCurrentTab().
        if (AppConfig.iconTabStyle && mSelectedTab == tabId) {
            if (tabId == 81) {
                if (AppConfig.tabReselectEnabled && AppConfig.tabReselectPagesEnabled) {
                    FragmentNavigator.open(TabPageProvider.getInstance().getPrimaryRoot());
                }
            } else if (tabId == 82) {
                MenuSlideObservable.getInstance().notifyReselect(true);
            } else if (tabId == 84) {
                if (AppConfig.tabReselectEnabled && AppConfig.tabReselectPagesEnabled) {
                    FragmentNavigator.open(TabPageProvider.getInstance().getSecondaryRoot());
                }
            }
        } else {
            // Handles a new tab, or any tap when icon tab style is off; setCurrentTab() checks the
            // ID again.
            setCurrentTab(tabId);
        }
    }

    /**
     * Both paints share the given color; only mPaintFooterTriangle is used by onDraw().
     */
    private void initDraw(float footerLineHeight, int color) {
        mPaintFooterLine = new Paint();
        mPaintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterLine.setStrokeWidth(footerLineHeight);
        mPaintFooterLine.setColor(color);

        mPaintFooterTriangle = new Paint();
        mPaintFooterTriangle.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterTriangle.setColor(color);
        // Created here so that both constructors have an inflater before add() runs.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // With tabs present, the bar's width is one tab slot, and it shifts by the scroll distance
        // from the selected page's resting position divided by the tab count. For example, with
        // width 1000, four tabs, page margin 0, index 1 and scroll 1500: resting position 1000,
        // offset (1500 - 1000) / 4 = 125, so the bar spans 375 to 625.
        float offset = 0.0f;
        if (mTotal != 0) {
            mPerItemWidth = this.getWidth() / mTotal;
            // This reads mViewPager, so init() must have run before a draw with tabs present.
            int margin = ((this.getWidth() + mViewPager.getPageMargin()) * mSelectedIndex);
            // The subtraction and division are done in int, so the offset is truncated before it
            // becomes a float.
            offset = (mCurrentScroll - margin) / mTotal;
        } else {
            mPerItemWidth = getWidth();
            offset = mCurrentScroll;
        }

        final Path trianglePath = mPath;
        trianglePath.rewind();
        // The path is a rectangle one slot wide, lying between the footer line height and the
        // footer line height plus the bar height above the bottom edge.
        float left = mSelectedIndex * mPerItemWidth + offset;
        float right = mPerItemWidth * (mSelectedIndex + 1) + offset;
        float top = this.getHeight() - mFooterLineHeight - mFooterTriangleHeight;
        float bottom = this.getHeight() - mFooterLineHeight;

        // Each corner is moved down by 1 pixel.
        trianglePath.moveTo(left, top + 1);
        trianglePath.lineTo(right, top + 1);
        trianglePath.lineTo(right, bottom + 1);
        trianglePath.lineTo(left, bottom + 1);
        trianglePath.close();
        canvas.drawPath(trianglePath, mPaintFooterTriangle);
    }

    /**
     * Inflates one tab view, fills its title, icon and badge, and appends it. The ID it gets comes
     * from mCurrID, so calls must be made in tab order.
     */
    protected void add(int iIndex, String iTextName, int iconResID, boolean hasTips) {
        View tabView;
        if (AppConfig.iconTabStyle) {
            int layoutId;
            boolean isTablet = TabletUtils.isTablet();
            if (isTablet) {
                // In icon tab style, the tablet layout is chosen by TabletUtils.isTablet().
                layoutId = R.layout.title_flow_indicator_muzo2_for_tablet;
            } else {
                layoutId = R.layout.title_flow_indicator_muzo2;
            }

            tabView = mInflater.inflate(layoutId, this, false);
        } else {
            // Without icon tab style, the first two tabs use one layout and all later tabs use the
            // v2 layout.
            if (iIndex < 2) {
                tabView = mInflater.inflate(R.layout.title_flow_indicator, this, false);
            } else {
                tabView = mInflater.inflate(R.layout.title_flow_indicator_v2, this, false);
            }
        }

        TextView tabTitle = tabView.findViewById(R.id.tab_title);
        TextView beta_tips = tabView.findViewById(R.id.beta_tips);
        ImageView imageIcon = tabView.findViewById(R.id.tab_title_tips);
        ImageView circleIcon = tabView.findViewById(R.id.tab_title_circle);

        // A size of 0 leaves the inflated layout's text size unchanged.
        if (mTextSizeNormal > 0) {
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
        }
        // An empty or null name hides the title entirely instead of showing blank text.
        if (TextUtils.isEmpty(iTextName)) {
            tabTitle.setVisibility(View.GONE);
        } else {
            tabTitle.setVisibility(View.VISIBLE);
            tabTitle.setText(iTextName);
        }

        if (AppConfig.iconTabStyle) {
            if (beta_tips != null) {
                beta_tips.setVisibility(View.GONE);
            }
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setBackgroundResource(iconResID);
            if (AppConfig.browseBadgeEnabled) {
                if (hasTips) {
                    // The dot badge shows only while the stored "Browse_Click_State" string is
                    // empty. setCurrentTab() writes "true" to it when tab 0x52 is selected, which
                    // keeps the badge hidden from then on.
                    String canShow = Util.readString("Browse_Click_State");
                    if (TextUtils.isEmpty(canShow)) {
                        circleIcon.setVisibility(View.VISIBLE);
                    } else {
                        circleIcon.setVisibility(View.GONE);
                    }
                }

                if (circleIcon.getBackground() != null) {
                    circleIcon.getBackground().setTint(ThemeColors.badgeColor);
                }
            }

            if (AppConfig.tintTabIcons) {
                // One state list of normal and pressed theme colors tints both the icon and the
                // title; if the resolver returns null, the layout's colors stay.
                ColorStateList colorStateList = StringResolver.colorStateList(ThemeColors.tabTextNormal, ThemeColors.tabTextPressed);
                if (colorStateList != null) {
                    imageIcon.setBackgroundTintList(colorStateList);
                    tabTitle.setTextColor(colorStateList);
                }
            }
        } else {
            // Without icon tab style, the icon is drawn above the title text, and tab_title_tips
            // acts as the tips marker, shown only when hasTips is true.
            if (iconResID > 0) {
                tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, iconResID, 0, 0);
            }
            if (hasTips) {
                imageIcon.setVisibility(View.VISIBLE);
            } else {
                imageIcon.setVisibility(View.GONE);
            }
        }

        // Makes the view ID encode the tab's position; init() resets mCurrID so IDs start again at
        // BASE_ID.
        tabView.setId(BASE_ID + mCurrID++);
        tabView.setOnClickListener(this);

        // Inflating with this view as parent but not attaching gives LinearLayout parameters, so
        // the cast holds and the gravity is set before addView().
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tabView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(tabView);
    }

    public boolean getChangeOnClick() {
        return mChangeOnClick;
    }

    /**
     * Counts child views, which equals mTotal after init().
     */
    public int getTabCount() {
        return getChildCount();
    }

    /**
     * currentTabId is a tab ID, not an index. tabs must be non-null. setCurrentTab runs after
     * the loop because it reads the child views.
     */
    public void init(int currentTabId, List<RUDY_IndicatorFragmentActivity.TabInfo> tabs,
                     ViewPager viewPager) {
        this.removeAllViews();
        // The ids and the selected index start again with the new tab views.
        mCurrID = 0;
        mSelectedIndex = 0;
        this.mViewPager = viewPager;
        this.mTabs = tabs;
        // mTotal is set before the loop because add(), onDraw() and updateTabName() all rely on it
        // matching the number of children.
        mTotal = tabs.size();
        for (int i = 0; i < mTotal; i++) {
            this.add(i, getTitle(i), getIcon(i), hasTips(i));
        }

        // If currentTabId is not in the list, setCurrentTab() returns early and no tab is marked
        // selected.
        this.setCurrentTab(currentTabId);

        this.invalidate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the indicator itself gains focus, focus is handed to the selected child.
        if (v == this && hasFocus && getTabCount() > 0) {
            getChildAt(mSelectedIndex).requestFocus();
            return;
        }

        // For any other view that gains focus, the matching child position is turned into a tab ID
        // and selected; views that are not children are ignored.
        if (hasFocus) {
            int i = 0;
            int count = getTabCount();

            for (; i < count; ++i) {
                if (getChildAt(i) == v) {
                    setCurrentTab(TabHelper.INSTANCE.idAt(mTabs, i));
                    break;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // If a tab other than the first is selected before any scroll callback arrives, the scroll
        // is seeded with that page's resting position, so onDraw() computes an offset of 0.
        // Example: width 1000, margin 20, index 2 gives 2040.
        if (mCurrentScroll == 0 && mSelectedIndex != 0) {
            int margin = ((this.getWidth() + mViewPager.getPageMargin()) * mSelectedIndex);
            mCurrentScroll = margin;
        }
    }

    /**
     * h is expected on the same pixel scale as the pager's pages, since onDraw() compares it with
     * (width + page margin) × index.
     */
    public void onScrolled(int h) {
        mCurrentScroll = h;
        invalidate();
    }

    /**
     * Ignores a switch to the tab that is already selected; shares this object's lock with
     * setCurrentTab().
     */
    public synchronized void onSwitched(int tabId) {
        if (mSelectedTab == tabId) {
            return;
        }
        setCurrentTab(tabId);
        invalidate();
    }

    public void setChangeOnClick(boolean change) {
        mChangeOnClick = change;
    }

    /**
     * Enables tab_title_tips on the selected child only. In icon tab style, it also gives that
     * child the checked skin drawable when one exists and clears the background of all other
     * children to color 0.
     */
    public void setCurrBtnClick() {
        for (int i = 0; i < getTabCount(); i++) {
            View child_View = getChildAt(i);
            if (child_View != null) {
                if (i == mSelectedIndex) {
                    child_View.findViewById(R.id.tab_title_tips).setEnabled(true);
                    if (AppConfig.iconTabStyle) {
                        if (StringResolver.hasDrawable("global_table_item_checked")) {
                            child_View.setBackground(StringResolver.getDrawable("global_table_item_checked"));
                        }
                    }
                } else {
                    child_View.findViewById(R.id.tab_title_tips).setEnabled(false);
                    if (AppConfig.iconTabStyle) {
                        child_View.setBackgroundColor(0);
                    }
                }
            }
        }
    }

    /**
     * Steps: validate the ID, unmark the old child, update mSelectedTab and mSelectedIndex
     * together, mark the new child, then move the pager and apply style-specific effects.
     * Selecting the tab that is already selected repeats these effects.
     */
    public synchronized void setCurrentTab(int tabId) {
        // Tab IDs that are absent or hidden for outdoor mode leave the selection unchanged.
        if (!TabHelper.INSTANCE.containsId(mTabs, tabId)) {
            return;
        }
        if (TabHelper.INSTANCE.isHiddenForOutdoor(tabId)) {
            return;
        }

        // The old child must be looked up before mSelectedIndex changes, or the wrong view would
        // stay marked selected.
        View oldSelected = getChildAt(mSelectedIndex);
        oldSelected.setSelected(false);
        setTabTextSize(oldSelected, false);
        mSelectedTab = tabId;
        // The containsId() check above guarantees a match here, so the 0 that indexOfId() returns
        // on a miss is never used.
        mSelectedIndex = TabHelper.INSTANCE.indexOfId(mTabs, mSelectedTab);
        View curSelected = getChildAt(mSelectedIndex);

        curSelected.setSelected(true);
        setTabTextSize(curSelected, true);
        if (AppConfig.iconTabStyle) {
            curSelected.findViewById(R.id.tab_title_tips).setVisibility(View.VISIBLE);
            // In icon tab style, the pager jumps without animation, and the buttons are restyled
            // through setCurrBtnClick().
            mViewPager.setCurrentItem(mSelectedIndex, false);
            setCurrBtnClick();
            // 0x52, 0x53 and 0x56 are 82, 83 and 86 in decimal, the same IDs used in onClick() and
            // TabHelper.
            if (mSelectedTab == 0x52) {
                ViewUtils.setBarColor(MusicContentPagersActivity.instance, false, -1);
                if (AppConfig.browseBadgeEnabled) {
                    Util.writeString("Browse_Click_State", "true");
                    View circleView = curSelected.findViewById(R.id.tab_title_circle);
                    if (circleView != null) {
                        circleView.setVisibility(View.GONE);
                    }
                }
            } else if (mSelectedTab == 0x53) {
                ViewUtils.setBarColor(MusicContentPagersActivity.instance, true, ThemeColors.barColor);
                // The observable is reset and notified only when coming from a different tab, so
                // repeat selections of this tab do not reset it.
                if (mLastSelectedTab != mSelectedTab) {
                    RightFragObservable.getInstance().reset();
                    RightFragObservable.getInstance().notifyChange();
                }
            } else if (mSelectedTab == 0x56) {
                ViewUtils.setBarColor(MusicContentPagersActivity.instance, true, ThemeColors.barColor);
            }
            mLastSelectedTab = mSelectedTab;
        } else {
            curSelected.findViewById(R.id.tab_title_tips).setVisibility(View.GONE);
            // Without icon tab style, the pager uses its default setCurrentItem and the tips view
            // is hidden.
            mViewPager.setCurrentItem(mSelectedIndex);
        }
        this.invalidate();
    }

    /**
     * An enabled item shows the highlight color in both states; a disabled item returns to the
     * normal and pressed theme colors. Out-of-range indexes are ignored.
     */
    public void setItemEnableStatus(final int index, boolean enable) {
        if (index < 0 || index >= this.getTabCount()) {
            return;
        }

        View child_View = this.getChildAt(index);
        if (child_View == null) {
            return;
        }
        ImageView iv = child_View.findViewById(R.id.tab_title_tips);
        TextView tv = child_View.findViewById(R.id.tab_title);
        ColorStateList colorStateList;
        int selector_text_normal_color = ThemeColors.tabTextNormal;
        int selector_text_pressed_color = ThemeColors.tabTextPressed;
        int selector_text_highlight_color = ThemeColors.tabTextHighlight;
        if (enable) {
            colorStateList = StringResolver.colorStateList(selector_text_highlight_color, selector_text_highlight_color);
        } else {
            colorStateList = StringResolver.colorStateList(selector_text_normal_color, selector_text_pressed_color);
        }
        if (colorStateList != null) {
            if (iv != null) {
                iv.setBackgroundTintList(colorStateList);
            }
            if (tv != null) {
                tv.setTextColor(colorStateList);
            }
        }
        // The redraw is scheduled through postInvalidate() rather than invalidate().
        postInvalidate();
    }

    /**
     * Replaces the tab icon's background with the given resource. A position with no child changes
     * nothing but still triggers a redraw.
     */
    public void setTabIconColor(int position, int id) {
        View child_View = this.getChildAt(position);
        if (child_View != null) {
            ImageView iv = child_View.findViewById(R.id.tab_title_tips);
            if (iv != null) {
                iv.setBackgroundResource(id);
            }
        }
        this.invalidate();
    }

    /**
     * Runs over mTotal entries, so init() must have supplied the list; a positive mTotal with no
     * list would throw.
     */
    public void updateTabName() {
        for (int i = 0; i < mTotal; i++) {
            RUDY_IndicatorFragmentActivity.TabInfo tabInfo = mTabs.get(i);
            // Writes the re-resolved name back into the shared TabInfo, so later getTitle() calls
            // return it too.
            tabInfo.setName(StringResolver.getString(tabInfo.getName_key()));

            View tabView = this.getChildAt(i);

            if (tabView != null) {
                TextView tabTitle = tabView.findViewById(R.id.tab_title);

                if (tabTitle != null) {
                    tabTitle.setText(tabInfo.getName());
                }
            }
        }

        this.invalidate();
    }
}
