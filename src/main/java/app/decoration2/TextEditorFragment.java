/*
 * Hosts the text-sticker editor as a fragment: an editable outlined text field, a preview of it,
 * and a pager of keyboard, font, colour and curve pages with size, alignment and gradient
 * controls. Every control writes into one shared EditorTextInfo, and updateTextStyle and
 * updatePreview then push that object back onto the editor and preview views. newInstance adds the
 * fragment to the activity's back stack. onViewCreated looks up all views and wires all listeners,
 * so methods that touch views depend on it having run. Saving hands the text info and font to
 * TextEditCallback and pops the fragment, and onDetach reports onCancel.
 */
package app.decoration2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.view.ColorPickerView;
import com.ixleto.sticker.view.GradientPickerView;
import com.ixleto.sticker.view.TextColorPickerView;
import com.ixleto.sticker.view.VerticalSeekBar;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.photoeditor.OutLineEditText;
import ja.burhanrashid52.photoeditor.OutLineTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.sticker.ui.adapter.EditorPagerAdapter;
import app.sticker.ui.adapter.FontListAdapter;
import app.analytics.Analytics;
import a.m.a.backup.FontItem;
import app.sticker.util.StickerUtils;
import app.prefs.AppPreferences;
import app.widget.TextStyleHelper;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class TextEditorFragment extends Fragment implements View.OnClickListener, FontListAdapter.FontSelectListener {
    /**
     * Tag used both to add the fragment in newInstance and for log output.
     */
    public static final String TAG = TextEditorFragment.class.getSimpleName();

    public View colorPanel;
    public ColorPickerView colorPickerView;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    public RecyclerView fontRecycler;
    public FontListAdapter fontAdapter;
    public LinearLayout sizeLayout;
    public int textSize;
    public VerticalSeekBar sizeSeekBar;
    public MagicIndicator indicator;
    public ViewPager pager;
    public EditorPagerAdapter pagerAdapter;
    public ConstraintLayout curveContentLayout;
    public ConstraintLayout curveLockedLayout;
    public TextView curveUnlockButton;
    public SeekBar curveSeekBar;
    public ConstraintLayout highlightContentLayout;
    public ConstraintLayout highlightLockedLayout;
    public TextView highlightUnlockButton;
    public View gradientPanelToggle;
    public TextStyleHelper styleHelper;
    public GradientPickerView gradientPicker;
    public OutLineTextView previewText;
    public TextView gradientButton;
    public OutLineEditText textEditor;
    public ImageView gradientOptionLeft;
    public ImageView gradientOptionRight;
    public ImageView keyboardButton;
    public InputMethodManager inputMethodManager;
    /**
     * Receives the result: onSave from the keyboard button's save path, onCancel from onDetach.
     */
    public TextEditCallback textEditCallback;
    public PanelCloseListener panelCloseListener;
    /**
     * Font applied to the editor and preview; newInstance sets it, otherwise onViewCreated falls
     * back to list index 3.
     */
    public FontItem selectedFont;
    public int keypadHeight;
    /**
     * Locked font the user picked before buying; onResume applies it once a purchase is recorded.
     */
    public FontItem pendingFont;
    public View hintView;
    /**
     * The font list cached on the EditImageActivity, shared with every later instance of this
     * editor.
     */
    public ArrayList<FontItem> fontList;
    public int lastWidth;
    public GradientDrawable backgroundDrawable;
    public int lastHeight;
    public GradientDrawable backgroundDrawableAlt;
    public int lastGravity;
    /**
     * Only read for the log line in logOptStatus within this class.
     */
    public boolean keyboardShown;
    public int hintPosition;
    public TextView glowText;
    public View rootView;
    /**
     * Registered on the root view's tree observer in onViewCreated and removed in onDestroyView.
     */
    public GlobalLayoutListener layoutListener;
    public View textTab;
    public View outlineTab;
    public View backgroundTab;
    public TextView textTabLabel;
    public TextView outlineTabLabel;
    public TextView backgroundTabLabel;
    public TextColorPickerView textColorPicker;
    public TextColorPickerView outlineColorPicker;
    public TextColorPickerView backgroundColorPicker;
    /**
     * Resolved when the fragment is constructed through the application instance, so
     * PhotoApp.instance must already be set by then.
     */
    public int inactiveColor = ContextCompat.getColor(PhotoApp.instance, R.color.b3);
    public int activeColor = ContextCompat.getColor(PhotoApp.instance, R.color.bv);
    /**
     * Replaced in onViewCreated by the parcel from the arguments; the fresh default only survives
     * when none was passed.
     */
    public EditorTextInfo textInfo = new EditorTextInfo();
    public boolean rewardUnlocked = false;
    public boolean keyboardRequested = false;
    public boolean pendingUpdate = false;
    /**
     * Pager pages in index order: keyboard page at 0, then font, colour and curve pages; page 0 is
     * what onResume and the R.id.gs button treat as the text-input state.
     */
    public List<View> pages = new ArrayList<>();
    /**
     * Set on the first size change, including changes made by setProgress from code.
     */
    public boolean sizeTouched = false;
    public int animationDuration = 300;
    /**
     * Stays at -1 until onViewCreated reads the system navigation bar height, and is 0 when that
     * dimension is missing.
     */
    public int navigationBarHeight = -1;
    /**
     * Pager height for the keyboard page: the height the keyboard covers (see GlobalLayoutListener).
     */
    public int pageSpacing;
    /**
     * Height covered while the keyboard is hidden (such as the navigation bar), taken off the
     * keyboard height.
     */
    public int scrollY;

    /**
     * Hides the soft keyboard through the editor's window token, then posts a
     * KeyboardRestoreRunnable 100 ms later on a Handler bound to the calling thread's looper.
     */
    public static void hideKeyboard(TextEditorFragment fragment) {
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.textEditor.getWindowToken(), 0);
        new Handler().postDelayed(new KeyboardRestoreRunnable(fragment), 100L);
    }

    /**
     * Packs the text info and reward flag into arguments, adds the fragment into container R.id.in
     * on the back stack so Back removes it, and returns it. A failure while adding is swallowed
     * and the instance is still returned. selectedFont is assigned after commit, which is
     * asynchronous, so it is in place before onViewCreated reads it.
     */
    public static TextEditorFragment newInstance(final AppCompatActivity activity, EditorTextInfo textInfo, FontItem textFont, boolean rewardUnlocked) {
        final Bundle args = new Bundle();
        args.putParcelable("extra_text_info", textInfo);
        args.putBoolean("extra_reward", rewardUnlocked);
        final TextEditorFragment textFragment = new TextEditorFragment();
        textFragment.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String fragmentTag = TAG;
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.in, textFragment, fragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception ex) {
            ex.toString();
        }
        textFragment.selectedFont = textFont;
        return textFragment;
    }

    /**
     * Applies the typeface to both text views and marks the font as selected in the adapter; the
     * full notifyDataSetChanged redraws the old and new selection.
     */
    public final void setFont(FontItem fontStyle) {
        selectedFont = fontStyle;
        textEditor.setTypeface(fontStyle.getTypeface());
        previewText.setTypeface(fontStyle.getTypeface());
        fontAdapter.selectedId = fontStyle.style;
        fontAdapter.notifyDataSetChanged();
    }

    /**
     * With animate true, the hint fades from transparent to opaque over each 2.5 s cycle, its
     * timing shaped by SharpStepInterpolator; with false any running animation is cleared. Callers
     * pass true when the editor text is empty.
     */
    public final void updateHintAnimation(boolean animate) {
        if (hintView == null) {
            return;
        }
        hintView.setVisibility(View.GONE);
        if (animate) {
            View v = this.hintView;
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setInterpolator(new SharpStepInterpolator(this));
            animation.setDuration(2500L);
            // Repeats indefinitely until clearAnimation is called.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            v.setAnimation(animation);
            animation.start();
        } else {
            hintView.clearAnimation();
        }
    }

    /**
     * Pushes textInfo onto both text views and the colour page: colours, border, background,
     * typeface shader, gravity and the selected tab. Tab index 0 is text colour, 1 is outline and
     * 2 is background, matching the R.id.e1, R.id.dz and R.id.dx clicks in onClick. Ends with
     * updatePreview so the preview is refreshed too.
     */
    public final void updateTextStyle() {
        int type = textInfo.getTextIndex();
        int gravity = textInfo.getGravity();

        textEditor.setTextColor(textInfo.getTextColor());
        hintView.setBackgroundColor(getResources().getColor(R.color.bz));
        textEditor.setBorderColor(textInfo.getBorderColor());
        textEditor.setBorderEnable(textInfo.isBorderEnable());
        applyBackgroundColor(textEditor, textInfo.getBackgroundColor());
        previewText.setTextColor(textInfo.getTextColor());
        previewText.setBorderColor(textInfo.getBorderColor());
        previewText.setBorderEnable(textInfo.isBorderEnable());
        applyBackgroundColor(previewText, textInfo.getBackgroundColor());

        // Exactly one picker is visible and one label is highlighted; any index other than 0, 1 or
        // 2 hides all three pickers.
        textTabLabel.setTextColor(type == 0 ? activeColor : inactiveColor);
        textColorPicker.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        outlineTabLabel.setTextColor(type == 1 ? activeColor : inactiveColor);
        outlineColorPicker.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        backgroundTabLabel.setTextColor(type == 2 ? activeColor : inactiveColor);
        backgroundColorPicker.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        // The reset-colour panel is shown only on the outline and background tabs, since clicking
        // it sets only those colours to 0.
        if (type == 0) {
            colorPanel.setVisibility(View.GONE);
        } else {
            colorPanel.setVisibility(View.VISIBLE);
        }
        this.textEditor.setGravity(gravity);
        previewText.setGravity(gravity);
        // Each alignment button shows its active icon only when its gravity is the current one.
        alignLeftButton.setImageResource(gravity == Gravity.START ? R.drawable.i3 : R.drawable.i4);
        alignCenterButton.setImageResource(gravity == Gravity.CENTER ? R.drawable.i1 : R.drawable.i2);
        alignRightButton.setImageResource(gravity == Gravity.END ? R.drawable.i5 : R.drawable.i6);

        String inputText = textInfo.getInputText();
        // Null input text is treated as empty so the cursor can be placed at the end without a
        // null check.
        if (inputText == null) {
            inputText = "";
        }

        this.textEditor.setText(textInfo);
        // With no gradient the shader is stripped from both views and the gradient picker loses
        // its selection; with a gradient the plain text colour picker drops its default and both
        // views take the shader.
        if (textInfo.getShaderEntry() == null) {
            textEditor.textShader = null;
            textEditor.getPaint().setShader(null);
            textEditor.invalidate();
            previewText.resetShader();
            gradientPicker.setSelectPosition(-1);
        } else {
            textColorPicker.setDefaultColor(null);
            previewText.setTextShader(textInfo.getShaderEntry());
            textEditor.setTextShader(textInfo.getShaderEntry());
        }
        textEditor.setText(textInfo);

        // Places the cursor after the last character of the stored text.
        this.textEditor.setSelection(inputText.length());
        this.textEditor.setCursorVisible(true);

        // Single-line text is also centred vertically; multi-line text is fully centred
        ViewGroup.LayoutParams layoutParams = textEditor.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            int editorGravity = gravity;
            // Example: START on a single line becomes START|CENTER_VERTICAL, while any gravity
            // with two or more lines becomes CENTER.
            if (textEditor.getLineCount() <= 1) {
                if (gravity != Gravity.CENTER) {
                    editorGravity = gravity | Gravity.CENTER_VERTICAL;
                }
            } else {
                editorGravity = Gravity.CENTER;
            }

            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            // Layout is only requested when the layout gravity actually changes, avoiding a
            // relayout on every style update.
            if (frameLayoutParams.gravity != editorGravity) {
                frameLayoutParams.gravity = editorGravity;
                textEditor.requestLayout();
            }
        }
        // Same single-line versus multi-line rule, applied to the preview's layout gravity.
        ViewGroup.LayoutParams layoutParams2 = previewText.getLayoutParams();
        if (layoutParams2 instanceof FrameLayout.LayoutParams) {
            int previewGravity = gravity;
            if (previewText.getLineCount() <= 1) {
                if (gravity != Gravity.CENTER) {
                    previewGravity = gravity | Gravity.CENTER_VERTICAL;
                }
            } else {
                previewGravity = Gravity.CENTER;
            }
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) layoutParams2;
            if (layoutParams3.gravity != previewGravity) {
                layoutParams3.gravity = previewGravity;
                textEditor.requestLayout();
            }
        }
        updatePreview();
    }

    /**
     * Writes the selected option index and keyboard state to the error log.
     */
    public final void logOptStatus() {
        int selectedIndex = this.textInfo.getOptIndex();

        Log.e(TAG, "updateOptStatus selectedIndex = " + selectedIndex + " mIsKeyboardShow = " + keyboardShown);
        if (rewardUnlocked) {
            rewardUnlocked = true;
        }
    }

    @Override
    public void onFontSelected(FontItem item) {
        // Logged for every pick, locked or not.
        Analytics.getInstance().logEvent("text_type_click", null);
        // Bundled fonts are locked until purchase: the pick is kept in pendingFont and billing
        // opens, so the font only applies after onResume sees the purchase. Outside a BaseActivity
        // a locked pick does nothing.
        if (item.bundled && !AppPreferences.isAlreadyBought()) {
            if (getActivity() instanceof BaseActivity) {
                pendingFont = item;
                ((BaseActivity) getActivity()).openVipBilling();
            }
        } else {
            setFont(item);
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        switch (view.getId()) {
            case R.id.bz:
                if (textInfo.getGravity() != Gravity.CENTER) {
                    Analytics.getInstance().logEvent("text_colortab_alignment_midclick", null);
                }
                textInfo.setGravity(Gravity.CENTER);
                break;
            case R.id.c0:
                if (textInfo.getGravity() != Gravity.END) {
                    Analytics.getInstance().logEvent("text_colortab_alignment_rightclick", null);
                }
                textInfo.setGravity(Gravity.END);
                break;
            case R.id.c1:
                if (textInfo.getGravity() != Gravity.START) {
                    Analytics.getInstance().logEvent("text_colortab_alignment_leftclick", null);
                }
                textInfo.setGravity(Gravity.START);
                break;
            case R.id.dx:
                if (textInfo.getTextIndex() != 2) {
                    Analytics.getInstance().logEvent("text_colortab_backgroud_show", null);
                }
                textInfo.setTextIndex(2);
                break;
            case R.id.dz:
                if (textInfo.getTextIndex() != 1) {
                    Analytics.getInstance().logEvent("text_colortab_outline_show", null);
                }
                textInfo.setTextIndex(1);
                break;
            case R.id.e1:
                if (textInfo.getTextIndex() != 0) {
                    Analytics.getInstance().logEvent("text_colortab_text_show", null);
                }
                textInfo.setTextIndex(0);
                break;
            // Returns to the keyboard page.
            case R.id.gs:
                pager.setCurrentItem(0);
                return;
            // Resets the colour of the current tab through its picker; the picker's listener
            // carries the 0 into textInfo, and the text tab has no reset.
            case R.id.kr:
                int itemType = textInfo.getTextIndex();
                if (itemType == 1) {
                    outlineColorPicker.setColor(0);
                } else if (itemType == 2) {
                    backgroundColorPicker.setColor(0);
                }
                break;
            // Save: closes the keyboard and schedules the back-stack pop, then reports onSave only
            // when the text is non-empty and a callback is set. The final text_save_click event is
            // logged even when nothing was saved.
            case R.id.kt:
                if (activity != null) {
                    closeKeyboard();
                    String inputText = this.textEditor.getText().toString();
                    if (!TextUtils.isEmpty(inputText) && this.textEditCallback != null) {
                        // Text and size are copied into textInfo just before it is handed to the
                        // callback, since the live editor and seek bar hold the latest values.
                        textInfo.setInputText(inputText);
                        textInfo.setTextSize(textSize);
                        this.textEditCallback.onSave(textInfo, selectedFont);

                        int optIndex = textInfo.getTextIndex();
                        if (optIndex == 0) {
                            Analytics.getInstance().logEvent("text_save_wordsonly", null);
                        } else if (optIndex == 1) {
                            Analytics.getInstance().logEvent("text_save_withbackground", null);
                        } else if (optIndex == 2) {
                            Analytics.getInstance().logEvent("text_save_wordswithline", null);
                        }
                    }
                    Analytics.getInstance().logEventWithParam("text_save_click", "config", textInfo.getTextColor() + selectedFont.family + Locale.getDefault().getLanguage());
                }
                return;
            // Curve-page unlock opens billing; onResume swaps in the unlocked layouts once a
            // purchase is recorded.
            case R.id.v2:
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).openVipBilling();
                }
                Analytics.getInstance().logEvent("text_curve_unlock_click", null);
                Analytics.getInstance().logEvent("vip_curve_click", null);
                return;
            case R.id.vm:
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).openVipBilling();
                }
                Analytics.getInstance().logEvent("vip_highlight_click", null);
                Analytics.getInstance().logEvent("text_highlight_unlock_click", null);
                return;
            // The gradient button closes the gradient panel through the listener, if one is set.
            case R.id.wp:
                if (panelCloseListener != null) {
                    panelCloseListener.onPanelClose();
                }
                return;
            default:
                return;
        }
        updateTextStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            this.textInfo = getArguments().getParcelable("extra_text_info");
            this.rewardUnlocked = getArguments().getBoolean("extra_reward");
        }

        if (this.textInfo == null) {
            this.textInfo = new EditorTextInfo();
        }

        // Every fresh view starts with option index 0, the same value showTextInput sets.
        textInfo.setOptIndex(0);

        this.rootView = view;
        // Giving the root a click listener makes it clickable, so taps on empty areas are consumed
        // instead of reaching views behind the fragment.
        view.setOnClickListener(EmptyClickListener.INSTANCE);

        Context context = getActivity();

        int navHeight;
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // height at 0.
            int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId > 0) {
                navHeight = resources.getDimensionPixelSize(resId);
            } else {
                navHeight = 0;
            }
        } catch (Exception ignored) {
            navHeight = 0;
        }

        this.navigationBarHeight = navHeight;
        // Listens for layout changes on the root view, which occur when the keyboard opens or
        // closes.
        this.layoutListener = new GlobalLayoutListener(this);
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

        this.backgroundDrawable = (GradientDrawable) getActivity().getDrawable(R.drawable.dg);
        this.backgroundDrawableAlt = (GradientDrawable) getActivity().getDrawable(R.drawable.dh);

        EditImageActivity editImageActivity = (EditImageActivity) getActivity();

        // The font list is built once and cached on the activity
        if (editImageActivity.fontItems == null) {
            editImageActivity.fontItems = new ArrayList<>();
            if (editImageActivity.fontNames == null) {
                editImageActivity.fontNames = new ArrayList<>();
                editImageActivity.fontNames.add("Sans");
                editImageActivity.fontNames.add("Serif");
                editImageActivity.fontNames.add("Monospace");
                editImageActivity.fontNames.add("Bold");
                editImageActivity.fontNames.add("Comic");
                editImageActivity.fontNames.add("Kingdom");
                // For Arabic, the activity's extra font names go in after "Kingdom", so every font
                // after them shifts to a higher index.
                if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")) {
                    editImageActivity.fontNames.addAll(editImageActivity.getFontNames());
                }
                editImageActivity.fontNames.add("Light");
                editImageActivity.fontNames.add("Plain");
                editImageActivity.fontNames.add("Scribble");
                editImageActivity.fontNames.add("Script");
                editImageActivity.fontNames.add("Shadow");
                editImageActivity.fontNames.add("Tall");
                editImageActivity.fontNames.add("Wavy");
                editImageActivity.fontNames.add("Asterix blink");
                editImageActivity.fontNames.add("Azedo bold");
                editImageActivity.fontNames.add("Attack Graffiti");
                editImageActivity.fontNames.add("a Alloy Ink");
                editImageActivity.fontNames.add("Harry P");
                editImageActivity.fontNames.add("Bend one");
                editImageActivity.fontNames.add("Big foot");
                editImageActivity.fontNames.add("Helvetica bold");
                editImageActivity.fontNames.add("Roboto bold");
            }
            ArrayList<String> fontNames = editImageActivity.fontNames;
            for (int i = 0; i < fontNames.size(); i++) {
                String fontName = fontNames.get(i);
                String fontPath;
                // Three names use OpenType files and all others TrueType, e.g. "Bend one" gives
                // fonts/Bend one.otf and "Sans" gives fonts/Sans.ttf.
                if (!"Azedo bold".equalsIgnoreCase(fontName) && !"Bend one".equalsIgnoreCase(fontName)
                        && !"Gtoteskia".equalsIgnoreCase(fontName)) {
                    fontPath = "fonts" + File.separator + fontName + ".ttf";
                } else {
                    fontPath = "fonts" + File.separator + fontName + ".otf";
                }
                // Each item takes its position in the name list as its first argument.
                FontItem fontItem = new FontItem(i, fontName, fontPath, false);
                // Fonts from the activity's extra name list get a fixed label string.
                if (editImageActivity.getFontNames().contains(fontName)) {
                    fontItem.label = "\u0647\u062a\u0627\u0641 \u0644\u0644\u062a\u0631\u062d\u064a\u0628";
                }
                editImageActivity.fontItems.add(fontItem);
            }
        }
        this.fontList = editImageActivity.fontItems;

        // Default font when none was passed: index 3, which is "Bold" when the list was built
        // here. With three or fewer fonts, selectedFont stays null.
        if (this.selectedFont == null && this.fontList != null && this.fontList.size() > 3) {
            this.selectedFont = this.fontList.get(3);
        }

        inputMethodManager = (InputMethodManager) PhotoApp.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the editor appears.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        this.hintView = view.findViewById(R.id.bp);
        this.textEditor = view.findViewById(R.id.bq);
        this.previewText = view.findViewById(R.id.br);

        this.keyboardButton = view.findViewById(R.id.kt);
        String text = this.textInfo.getInputText();

        this.textEditor.setText(textInfo);
        // Cursor goes to the end of the stored text; unlike updateTextStyle, this line relies on
        // getInputText being non-null.
        this.textEditor.setSelection(text.length());
        this.textEditor.requestFocus();
        this.textEditor.setCursorVisible(true);
        this.previewText.setText(textInfo);

        if (this.selectedFont != null) {
            this.textEditor.setTypeface(this.selectedFont.getTypeface());
            this.previewText.setTypeface(this.selectedFont.getTypeface());
        }

        keyboardButton.setOnClickListener(this);

        view.findViewById(R.id.gs).setOnClickListener(this);

        // The hint animates only when the text is empty or whitespace only.
        updateHintAnimation(this.textEditor.getText().toString().trim().length() <= 0);

        this.textEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps textInfo in step with every keystroke, so saving and restyling read the
                // live text.
                updateHintAnimation(s.length() <= 0);
                textInfo.setInputText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The spannable form is stored after the edit so any spans in the editor are kept
                // in textInfo.
                textInfo.setSpannableString(textEditor.getText());
            }
        });

        alignLeftButton = view.findViewById(R.id.c1);
        alignCenterButton = view.findViewById(R.id.bz);
        alignRightButton = view.findViewById(R.id.c0);
        alignLeftButton.setOnClickListener(this);
        alignCenterButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);

        sizeLayout = view.findViewById(R.id.ts);
        sizeSeekBar = view.findViewById(R.id.w6);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!sizeTouched) {
                    sizeTouched = true;
                }
                // Progress 0..100 maps to text sizes 24..60
                applyTextSize(Math.round((float) 24 + ((float) progress / (float) 100) * (float) (60 - 24)), false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pager = rootView.findViewById(R.id.wb);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The inflated pages are parented to nothing; the pager adapter attaches the ones in
        // pages.
        View keyboardTab = inflater.inflate(R.layout.fo, null);
        View fontTab = inflater.inflate(R.layout.fq, null);
        View colorTab = inflater.inflate(R.layout.fl, null);
        View keyboardTab2 = inflater.inflate(R.layout.fn, null);
        View curveTab = inflater.inflate(R.layout.fm, null);

        pages.add(keyboardTab);
        pages.add(fontTab);

        fontRecycler = fontTab.findViewById(R.id.vo);
        FragmentActivity c = getActivity();
        // Fonts are shown in a three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(c, 3);
        fontRecycler.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemAnimator item = fontRecycler.getItemAnimator();
        // Change animations are off so re-binding items on a selection change does not cross-fade
        // them.
        if (item instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) item).setSupportsChangeAnimations(false);
        }
        // The adapter's initial selection is the chosen font's style, or 3 when there is none.
        fontAdapter = new FontListAdapter(fontList, selectedFont != null ? selectedFont.style : (3));
        fontAdapter.listener = this::onFontSelected;
        fontRecycler.setAdapter(fontAdapter);

        pages.add(colorTab);
        this.textTab = colorTab.findViewById(R.id.e1);
        this.outlineTab = colorTab.findViewById(R.id.dz);
        this.backgroundTab = colorTab.findViewById(R.id.dx);

        textTabLabel = colorTab.findViewById(R.id.e2);
        outlineTabLabel = colorTab.findViewById(R.id.e0);
        backgroundTabLabel = colorTab.findViewById(R.id.dy);

        textColorPicker = colorTab.findViewById(R.id.e5);
        outlineColorPicker = colorTab.findViewById(R.id.e4);
        backgroundColorPicker = colorTab.findViewById(R.id.e3);

        colorPanel = colorTab.findViewById(R.id.kr);
        gradientPicker = colorTab.findViewById(R.id.ix);
        gradientPanelToggle = colorTab.findViewById(R.id.wn);
        gradientButton = colorTab.findViewById(R.id.wp);
        gradientOptionLeft = colorTab.findViewById(R.id.wr);
        gradientOptionRight = colorTab.findViewById(R.id.wq);
        gradientPanelToggle.setOnClickListener(new GradientToggleListener(this));
        // Pickers start from the stored colours and gradient so the current choice appears
        // selected.
        gradientPicker.setDefaultShader(textInfo.getShaderEntry());

        textColorPicker.setDefaultColor(textInfo.getTextColor());
        outlineColorPicker.setDefaultColor(textInfo.getBorderColor());
        backgroundColorPicker.setDefaultColor(textInfo.getBackgroundColor());

        // Each picker's listener writes its colour or gradient into textInfo.
        gradientPicker.setOnColorSelectListener(new GradientColorSelectListener(this));
        textColorPicker.setOnColorSelectListener(new TextColorSelectListener(this));
        outlineColorPicker.setOnColorSelectListener(new OutlineColorSelectListener(this));
        backgroundColorPicker.setOnColorSelectListener(new BackgroundColorSelectListener(this));

        textTab.setOnClickListener(this);
        outlineTab.setOnClickListener(this);
        backgroundTab.setOnClickListener(this);
        colorPanel.setOnClickListener(this);
        gradientButton.setOnClickListener(this);

        glowText = keyboardTab2.findViewById(R.id.v3);
        // Glow style for glowText: shadow radius 20 with matching shadow and text colour.
        TextStyleHelper.TextStyleHelperBuilder builder = new TextStyleHelper.TextStyleHelperBuilder(glowText);
        builder.shadowColor = getResources().getColor(R.color.ew);
        builder.shadowRadius = 20.0F;
        builder.textColor = getResources().getColor(R.color.ew);
        styleHelper = new TextStyleHelper(builder);

        highlightContentLayout = keyboardTab2.findViewById(R.id.dq);
        highlightLockedLayout = keyboardTab2.findViewById(R.id.dr);
        highlightUnlockButton = keyboardTab2.findViewById(R.id.vm);
        highlightUnlockButton.setOnClickListener(this);
        colorPickerView = keyboardTab2.findViewById(R.id.e6);
        // Colour picker on the highlight panel.
        colorPickerView.setOnColorSelectListener(new ColorPickerSelectListener(this));

        pages.add(curveTab);
        curveContentLayout = curveTab.findViewById(R.id.dt);
        curveLockedLayout = curveTab.findViewById(R.id.dp);
        curveUnlockButton = curveTab.findViewById(R.id.v2);
        curveUnlockButton.setOnClickListener(this);
        curveSeekBar = curveTab.findViewById(R.id.qo);
        if (curveSeekBar != null) {
            curveSeekBar.setOnSeekBarChangeListener(new CurveSeekBarListener(this));
            // Curve bar starts at the stored curve progress and reports changes through
            // CurveSeekBarListener.
            curveSeekBar.setProgress(textInfo.getCurveProgress());
        }
        this.pagerAdapter = new EditorPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);

        // Four tab titles, one for each entry in pages, in the same order.
        List<String> tabNames = Arrays.asList(getString(R.string.cj), getString(R.string.cg), getString(R.string.cc), getString(R.string.cd));
        CommonNavigator navigator = new CommonNavigator(PhotoApp.instance);
        navigator.setAdapter(new TabTitleAdapter(this, tabNames));
        indicator = rootView.findViewById(R.id.mo);
        // In right-to-left languages the indicator's padding is cleared.
        if (BaseActivity.isRtlLanguage()) {
            indicator.setPadding(0, 0, 0, 0);
        }
        indicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // Value 2 is LinearLayout.SHOW_DIVIDER_MIDDLE: dividers only between titles, not at the
        // ends.
        titleContainer.setShowDividers(2);
        titleContainer.setDividerDrawable(new TabDividerDrawable(this));

        FragmentContainerHelper containerHelper = new FragmentContainerHelper(indicator);
        containerHelper.setInterpolator(new OvershootInterpolator(2.0F));
        containerHelper.setDuration(300);
        // The helper animates the indicator with a 300 ms overshoot when PagerChangeListener
        // reports a page change.
        pager.addOnPageChangeListener(new PagerChangeListener(this, containerHelper));

        // Passing true also moves the size bar to match the stored size.
        applyTextSize(this.textInfo.getTextSize(), true);
        updateTextStyle();
    }

    // Alternates between two drawables so the view picks up the new colour
    public void applyBackgroundColor(View viewb, int color) {
        // The check compares drawable instances, not colours.
        if (viewb.getBackground() == backgroundDrawable) {
            backgroundDrawableAlt.setColor(color);
            viewb.setBackground(backgroundDrawableAlt);
        } else {
            backgroundDrawable.setColor(color);
            viewb.setBackground(backgroundDrawable);
        }
    }

    /**
     * Switches to typing: hides the size controls, resets the glow style, shows the editor instead
     * of the preview and sets option index 0. Focus and the keyboard are requested 100 ms later
     * through the editor's post queue rather than at once.
     */
    public final void showTextInput() {
        sizeLayout.setVisibility(View.GONE);
        styleHelper.reset();

        this.textEditor.setFocusable(true);
        this.textEditor.setFocusableInTouchMode(true);
        this.textInfo.setOptIndex(0);
        this.textEditor.setVisibility(View.VISIBLE);
        this.previewText.setVisibility(View.GONE);
        this.textEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                textEditor.requestFocus();
                inputMethodManager.showSoftInput(textEditor, InputMethodManager.SHOW_FORCED);
            }
        }, 100L);
        updatePreview();
    }

    /**
     * The editor is taken off the back stack after 100 ms. Any failure, such as the fragment being
     * detached, is ignored.
     */
    public void closeKeyboard() {
        // Hides the keyboard through the keyboard button's window token.
        inputMethodManager.hideSoftInputFromWindow(keyboardButton.getWindowToken(), 0);
        keyboardButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception ignored) {
                }
            }
        }, 100L);
    }

    /**
     * Syncs the preview with textInfo on the UI thread, so it may be called from any thread while
     * the activity is attached. The gradient and colour pickers are null-checked because
     * updateTextStyle can call this before or after they are looked up.
     */
    public final void updatePreview() {
        getActivity().runOnUiThread(() -> {
            previewText.setText(textInfo);
            // Without a gradient, plain text and border colours are reapplied to the preview after
            // its shader is reset.
            if (textInfo.getShaderEntry() == null) {
                textEditor.textShader = null;
                textEditor.getPaint().setShader(null);
                textEditor.invalidate();
                previewText.resetShader();
                if (gradientPicker != null) {
                    gradientPicker.setSelectPosition(-1);
                }

                previewText.setTextColor(textInfo.getTextColor());
                previewText.setBorderColor(textInfo.getBorderColor());
            } else {
                if (textColorPicker != null) {
                    textColorPicker.setDefaultColor(null);
                }
                previewText.setTextShader(textInfo.getShaderEntry());
                textEditor.setTextShader(textInfo.getShaderEntry());
            }
            applyBackgroundColor(previewText, textInfo.getBackgroundColor());
            textEditor.invalidate();
            previewText.invalidate();
        });
    }

    /**
     * Stores the size and applies it to both text views when they exist. With f true, the bar is
     * moved to the matching progress: size 42 gives (18 / 36) * 100 = 50, 24 gives 0 and 60 gives
     * 100. When setProgress reports back through the bar's listener, the size is recomputed from
     * the truncated progress: 30 gives progress 16, which maps back to round(29.76) = 30.
     */
    public final void applyTextSize(int calculatedSize, boolean f) {
        textSize = calculatedSize;
        if (this.textEditor != null && this.previewText != null) {
            this.textEditor.setTextSize((float) calculatedSize);
            this.previewText.setTextSize((float) calculatedSize);
        }
        if (this.sizeSeekBar != null && f) {
            this.sizeSeekBar.setProgress((int) ((((float) (calculatedSize
                    - 24)) / ((float) (60 - 24))) * 100.0F));
        }
    }

    /**
     * Shows or hides the gradient controls as one group; the gradient picker's side padding is 24
     * dp while they are shown and 14 dp while hidden.
     */
    public void setGradientOptionsVisible(boolean visible) {
        gradientPanelToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
        gradientOptionRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        gradientOptionLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        gradientButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        int padding = StickerUtils.dpToPixelsSystem(visible ? 24 : 14);
        gradientPicker.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole layout is built from one resource; all view lookups happen in onViewCreated.
        return inflater.inflate(R.layout.bl, container, false);
    }

    @Override
    public void onDestroyView() {
        // The view has already left the window, so the listener is removed from the window's
        // observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs on every detach, so the callback also gets onCancel after a save pops the fragment.
        if (this.textEditCallback != null) {
            this.textEditCallback.onCancel();
        }
    }

    @Override
    public void onResume() {
        // On return, for example from billing, the keyboard page gets the input state back, and
        // the locked or unlocked panels are chosen from the stored purchase flag.
        super.onResume();
        if (pager.getCurrentItem() == 0) {
            showTextInput();
        }
        if (rootView != null) {
            rootView.requestLayout();
        }

        if (AppPreferences.isAlreadyBought()) {
            highlightContentLayout.setVisibility(View.VISIBLE);
            highlightLockedLayout.setVisibility(View.GONE);
            curveContentLayout.setVisibility(View.VISIBLE);
            curveLockedLayout.setVisibility(View.GONE);
            // A font picked while locked takes effect only here, once the purchase flag is set.
            if (pendingFont != null) {
                setFont(pendingFont);
            }
        } else {
            highlightContentLayout.setVisibility(View.GONE);
            highlightLockedLayout.setVisibility(View.VISIBLE);
            curveContentLayout.setVisibility(View.GONE);
            curveLockedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notified when the gradient button is clicked.
     */
    public interface PanelCloseListener {
        void onPanelClose();
    }

    /**
     * Receives the editor's result: onSave carries the text info with text and size filled in,
     * plus the chosen font.
     */
    public interface TextEditCallback {
        void onCancel();

        void onSave(EditorTextInfo textInfo, FontItem font);
    }
}
