/*
 * Runs a sticker text editor: the user types into an outline edit text while a preview text view
 * mirrors it, and chooses font, text colour or gradient, outline, background, alignment, size and
 * curve. Style choices are stored in one EditorTextInfo, and both views are redrawn from it
 * through applyTextStyles and refreshPreview. The font is held separately in selectedFont, and the
 * size in textSizeValue until saving. onViewCreated wires everything once: it reads the arguments,
 * installs a layout listener that sizes the bottom ViewPager to the keyboard, and builds the pager
 * pages and tab indicator. Saving passes the info and font to SaveListener. VIP-only fonts and
 * features open the VIP page instead, and onResume picks up the result.
 */
package com.ixleto.sticker.editor;

import app.main.core.adapter.FontAdapter;
import app.main.core.adapter.ViewPagerAdapter;
import app.main.core.analytics.Analytics;
import app.main.core.billing.VipManager;
import app.main.core.editor.BlinkInterpolator;
import app.main.core.editor.CurveSeekBarListener;
import app.main.core.editor.KeyboardHiddenRunnable;
import app.main.core.editor.OptionsPanelClickListener;
import app.main.core.editor.TabDividerDrawable;
import app.main.core.editor.TabPageChangeListener;
import app.main.core.editor.TitleNavigatorAdapter;
import app.main.core.model.FontItem;
import app.main.core.util.ScreenUtils;
import app.main.core.widget.TextHighlighter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Handles clicks for every button it registers itself on, and receives font picks from the font
 * grid adapter.
 */
public class EditorTextFragment extends Fragment implements View.OnClickListener, FontAdapter.OnFontSelectedListener {

  public static final String LOG_TAG = EditorTextFragment.class.getSimpleName();

  /**
   * Taken from the application context in onViewCreated, so it is null before the view exists and
   * hideKeyboard or closeEditor would fail if called earlier.
   */
  public InputMethodManager inputMethodManager;
  public OutLineEditText outlineEditText;
  public OutLineTextView outlineTextView;
  public ImageView keyboardButton;

  public ImageView alignLeftButton;
  public ImageView alignCenterButton;
  public ImageView alignRightButton;

  /**
   * Starts as an empty instance, then onViewCreated replaces it with the parcelable from the
   * arguments, falling back to a new one when that is missing.
   */
  public EditorTextInfo textInfo = new EditorTextInfo();
  public SaveListener saveListener;
  public EditCompleteListener editCompleteListener; // 添加编辑完成监听器
  // 是否展开键盘
  public boolean keyboardShown;
  /**
   * Both tab colours are resolved when the fragment object is constructed, so PhotoApp.appContext
   * must already be set by then.
   */
  public int inactiveTabColor = ContextCompat.getColor(PhotoApp.appContext, R.color.b3);
  public int activeTabColor = ContextCompat.getColor(PhotoApp.appContext, R.color.bv);

  public VerticalSeekBar textSizeSeekBar;
  public View textTabButton;
  public View outlineTabButton;
  public View backgroundTabButton;
  public TextView textTabLabel;
  public TextView outlineTabLabel;
  public TextView backgroundTabLabel;
  public TextColorPickerView textColorPicker;
  public TextColorPickerView outlineColorPicker;
  public TextColorPickerView backgroundColorPicker;

  public View clearColorView;

  public LinearLayout keyboardButtonContainer;

  public GradientPickerView gradientPicker;

  public View optionsPanel;
  public ImageView extraIconFirst;
  public ImageView extraIconSecond;
  public TextView dismissLabel;

  public View overlayView;
  public View rootView;
  /**
   * Current pixel height applied to the pager; it is compared before each resize so the pager is
   * only re-laid out when the value changes.
   */
  public int bottomAreaHeight;
  /**
   * Lower bound in pixels for the pager height, so a small covered area never shrinks the bottom
   * panel below 300.
   */
  public int minBottomAreaHeightValue = 300;
  /**
   * -1 until onViewCreated reads the system dimension; it becomes 0 when that dimension is absent
   * or the lookup throws.
   */
  public int navigationBarHeight = -1;
  /**
   * Covered height minus keyboardHiddenOffset, before the 300-pixel minimum is applied.
   */
  public int bottomAreaTarget;
  /**
   * The covered height measured while the keyboard is hidden, normally the navigation bar. It is
   * subtracted from the covered height with the keyboard up, so the pager matches the keyboard
   * alone.
   */
  public int keyboardHiddenOffset;
  /**
   * The covered height and hit-rect bottom seen on the previous layout pass; the listener does
   * nothing when neither has changed.
   */
  public int lastCoverHeight;
  public int lastBottomEdge;

  /**
   * The two shared background drawables that setBackgroundColorTint alternates between; both views
   * draw their background from one of them.
   */
  public GradientDrawable solidBackground;
  public GradientDrawable selectedBackground;

  /**
   * Last size passed to applyTextSize; it is copied into textInfo only when the text is saved.
   */
  public int textSizeValue;

  public ArrayList<FontItem> fontList;
  public RecyclerView colorRecyclerView;

  public FontItem selectedFont;
  public FontAdapter fontAdapter;

  public MagicIndicator tabIndicator;
  public ViewPager pager;
  public ViewPagerAdapter pagerAdapter;

  // 激励状态
  public boolean rewardUnlocked = false;
  /**
   * Marks whether the highlight colour event has been logged, so it is logged at most once per
   * fragment instance.
   */
  public boolean hasPendingChange = false;

  public TextView highlightTextView;
  public TextHighlighter textHighlightHelper;

  public boolean highlightColorSet = false;

  /**
   * Views handed to the ViewPagerAdapter, whose list position is the page index.
   */
  public List<View> pageViews = new ArrayList<>();

  public ConstraintLayout vipCurveLayout;
  public ConstraintLayout nonVipCurveLayout;
  public TextView curveUnlockButton;
  public SeekBar curveSeekBar;

  public ConstraintLayout vipHighlightLayout;
  public ConstraintLayout nonVipHighlightLayout;
  public TextView highlightUnlockButton;
  /**
   * A VIP font the user picked without VIP; onResume applies it once VipManager reports VIP.
   */
  public FontItem pendingFont;
  public ColorPickerView highlightColorPicker;
  /**
   * Becomes true on the first progress report from the size seek bar, whether or not the user
   * caused it.
   */
  public boolean progressTouched = false;
  /**
   * Kept so onDestroyView can pass the same listener instance to removeOnGlobalLayoutListener.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  public static EditorTextFragment newInstance(final AppCompatActivity appCompatActivity,
      final EditorTextInfo textInfo, FontItem font, boolean rewardUnlocked) {
    // Only the text info and the reward flag go into the arguments; the font is set straight on
    // the instance below.
    Bundle bundle = new Bundle();
    bundle.putParcelable("extra_text_info", textInfo);
    bundle.putBoolean("extra_reward", rewardUnlocked);
    final EditorTextFragment fragment = new EditorTextFragment();
    fragment.setArguments(bundle);
    String tag = EditorTextFragment.LOG_TAG;
    // Adds the fragment under LOG_TAG into the container and onto the back stack, so the back key
    // pops it. Any exception here is swallowed, and the fragment is still returned.
    try {
      FragmentTransaction transaction = appCompatActivity.getSupportFragmentManager().a();
      transaction.a(R.id.in, fragment, tag);
      transaction.addToBackStack((String) null);
      transaction.a();
    } catch (Exception exception) {
      exception.toString();
    }
    // Set after the transaction call but before onViewCreated normally runs. A null font makes
    // onViewCreated fall back to the fourth entry of the font list.
    fragment.selectedFont = font;
    return fragment;
  }

  public static EditorTextFragment newInstance(final AppCompatActivity appCompatActivity,
      boolean rewardUnlocked) {
    // Opens the editor on a blank EditorTextInfo with no preselected font.
    return newInstance(appCompatActivity, new EditorTextInfo(), null, rewardUnlocked);
  }

  public static void hideKeyboard(EditorTextFragment fragment) {
    // The window token from the edit text identifies which window's input to close; the runnable
    // then runs 100 ms later.
    fragment.inputMethodManager.hideSoftInputFromWindow(fragment.outlineEditText.getWindowToken(), 0);
    new Handler().postDelayed(new KeyboardHiddenRunnable(fragment), 100);
  }

  /**
   * Switches to typing mode. The key-button row is hidden, the highlight selection is reset, the
   * edit text is shown in place of the preview text, and the opt index is set to the keyboard
   * entry.
   */
  public final void showKeyboardEditing() {
    keyboardButtonContainer.setVisibility(View.GONE);
    textHighlightHelper.reset();
    outlineEditText.setFocusable(true);
    outlineEditText.setFocusableInTouchMode(true);
    textInfo.setOptIndex(EditType.KEYBORD.ordinal());
    outlineEditText.setVisibility(View.VISIBLE);
    outlineTextView.setVisibility(View.GONE);
    // Focus and the forced soft input are requested 100 ms later, after the visibility change,
    // rather than straight away.
    outlineEditText.postDelayed(new Runnable() {
      @Override
      public void run() {
        outlineEditText.requestFocus();
        inputMethodManager.showSoftInput(outlineEditText, InputMethodManager.SHOW_FORCED);
      }
    }, 100);
    refreshPreview();
  }

  public void closeEditor() {
    // The keyboard is hidden first, and the activity's closeTextEditor runs 100 ms later. A null
    // activity or one that is not an EditImageActivity only raises an exception, which the catch
    // ignores.
    inputMethodManager.hideSoftInputFromWindow(keyboardButton.getWindowToken(), 0);
    keyboardButton.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          ((EditImageActivity) EditorTextFragment.this.getActivity()).closeTextEditor();
        } catch (Exception e) {
        }
      }
    }, 100);
  }

  /**
   * Redraws the preview from textInfo on the UI thread, so callers may be on any thread as long as
   * the fragment is still attached to an activity.
   */
  public final void refreshPreview() {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        outlineTextView.setText(textInfo);
        // A gradient shader takes priority over a solid text colour. Clearing the text colour
        // picker's default keeps it from showing a solid colour as selected while a gradient is
        // active.
        if (textInfo.getShaderEntry() != null) {
          if (textColorPicker != null) {
            textColorPicker.setDefaultColor(null);
          }
          outlineTextView.setTextShader(textInfo.getShaderEntry());
          outlineEditText.setTextShader(textInfo.getShaderEntry());
        } else {
          outlineEditText.a();
          outlineTextView.a();
          // Without a shader, the gradient picker's selection is cleared with -1, and the solid
          // text and border colours are applied instead.
          if (gradientPicker != null) {
            gradientPicker.setSelectPosition(-1);
          }
          outlineTextView.setTextColor(textInfo.getTextColor());
          outlineTextView.setBorderColor(textInfo.getBorderColor());
        }
        setBackgroundColorTint(outlineTextView, textInfo.getBackgroundColor());
        outlineEditText.invalidate();
        // invalidate text view
        outlineTextView.invalidate();
      }
    });
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup viewGroup,
      final Bundle bundle) {
    return inflater.inflate(R.layout.bl, viewGroup, false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (saveListener != null) {
      saveListener.onDetach2();
    }
  }

  @Override
  public void onDestroyView() {
    // The view has already left the window, so the listener is removed from the window's observer.
    if (layoutListener != null) {
      getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Page 0 is the typing page, so returning to the fragment on that page reopens the keyboard.
    if (pager.getCurrentItem() == 0) {
      showKeyboardEditing();
    }
    if (this.rootView != null) {
      this.rootView.requestLayout();
    }

    // VIP state can change while the VIP page is open, so the layout choice is redone on each
    // resume rather than once in onViewCreated.
    if (VipManager.isVip()) {
      vipCurveLayout.setVisibility(View.VISIBLE);
      nonVipCurveLayout.setVisibility(View.GONE);
      vipHighlightLayout.setVisibility(View.VISIBLE);
      nonVipHighlightLayout.setVisibility(View.GONE);

      // Completes a VIP font choice that onFontSelected deferred before the VIP page was shown.
      if (pendingFont != null) {
        applyFont(pendingFont);
      }
    } else {
      vipCurveLayout.setVisibility(View.GONE);
      nonVipCurveLayout.setVisibility(View.VISIBLE);
      vipHighlightLayout.setVisibility(View.GONE);
      nonVipHighlightLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      textInfo = getArguments().getParcelable("extra_text_info");
      rewardUnlocked = getArguments().getBoolean("extra_reward"); // 初始化激励状态
    }
    if (textInfo == null) {
      textInfo = new EditorTextInfo();
    }
    // Each editing session begins in keyboard mode, whatever opt index the passed info carried.
    textInfo.setOptIndex(EditType.KEYBORD.ordinal());
    rootView = view;

    // 点击外部不关闭
    rootView.setOnClickListener(v -> {});

    Context context = getActivity();
    int dimensionPixelSize;
    try {
      Resources resources = context.getResources();
      // Looks up the platform's navigation bar height dimension; an identifier of 0 means the
      // resource does not exist on this device.
      int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
      if (identifier > 0) {
        dimensionPixelSize = resources.getDimensionPixelSize(identifier);
      } else {
        dimensionPixelSize = 0;
      }
    } catch (Exception e) {
      dimensionPixelSize = 0;
    }
    navigationBarHeight = dimensionPixelSize;

    // 监听键盘高度变化
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = () -> {
      // 获取当前根视图在屏幕上显示的大小  
      Rect r = new Rect();
      rootView.getWindowVisibleDisplayFrame(r);
      Rect coverRect = new Rect();
      rootView.getHitRect(coverRect);
      int bottomEdge = coverRect.bottom;
      int coverHeightNow = bottomEdge - r.bottom;
      // The bottom edge is also compared, so a change in the root view's own size re-runs the
      // calculation even when the covered height is the same.
      if (lastCoverHeight != coverHeightNow || lastBottomEdge != bottomEdge) {
        lastBottomEdge = coverRect.bottom;
        int deltaCoverHeight = coverHeightNow - lastCoverHeight;
        lastCoverHeight = coverHeightNow;
        Log.e(LOG_TAG, "coverHeight = " + coverHeightNow);
        Log.e(LOG_TAG, "mNavigationBarHeight = " + navigationBarHeight);

        if (coverHeightNow > navigationBarHeight) {
          // A jump of exactly one navigation bar height while the keyboard is up is treated as the
          // bar appearing or disappearing, not as a keyboard resize, so it shifts the offset
          // instead of resizing the pager.
          if ((deltaCoverHeight == navigationBarHeight || deltaCoverHeight == -navigationBarHeight)
              && keyboardShown) {
            keyboardHiddenOffset += deltaCoverHeight;
          }
          bottomAreaTarget = coverHeightNow - keyboardHiddenOffset;
          // Example: a target of 250 pixels becomes 300; a target of 774 is used as is.
          int finalBottomHeight = bottomAreaTarget < minBottomAreaHeightValue ? minBottomAreaHeightValue : bottomAreaTarget;
          if (bottomAreaHeight != finalBottomHeight) {
            bottomAreaHeight = finalBottomHeight;
            Log.e(LOG_TAG, "bottomArea init = " + finalBottomHeight);
            // The pager's height is set to the measured keyboard height, so the panels appear in
            // exactly the space the keyboard takes up.
            pager.getLayoutParams().height = finalBottomHeight;
            pager.requestLayout();
          }
          keyboardShown = true;
        } else {
          if ((deltaCoverHeight == navigationBarHeight || deltaCoverHeight == -navigationBarHeight)
              && !keyboardShown) {
            keyboardHiddenOffset += deltaCoverHeight;
          }
          // With the keyboard hidden, whatever is still covered becomes the new offset, so the
          // next keyboard measurement subtracts the current bar height.
          if (coverHeightNow != keyboardHiddenOffset) {
            keyboardHiddenOffset = coverHeightNow;
          }
          keyboardShown = false;
        }
      }
      Log.e(LOG_TAG, "mIsKeyboardShow = " + keyboardShown);
      logOptStatus();
    });

    solidBackground = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.dg);
    selectedBackground = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.dh);
    fontList = ((EditImageActivity) getActivity()).getFontList();

    // The default of index 3 needs at least four fonts; with fewer and no font passed in,
    // selectedFont stays null.
    if (selectedFont == null && fontList != null && fontList.size() > 3) {
      selectedFont = fontList.get(3);
    }
    Context applicationContext = PhotoApp.appContext;
    inputMethodManager =
        (InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Make you need not request focus on EditText, But keyboard show auto
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    overlayView = (View) view.findViewById(R.id.bp);
    outlineEditText = (OutLineEditText) view.findViewById(R.id.bq);
    outlineTextView = (OutLineTextView) view.findViewById(R.id.br);
    keyboardButton = (ImageView) view.findViewById(R.id.kt);

    String str = textInfo.getInputText();
    outlineEditText.setText(textInfo);
    // Places the cursor after the last character of the input text, which must be non-null here.
    outlineEditText.setSelection(str.length());
    outlineEditText.requestFocus();
    outlineEditText.setCursorVisible(true);
    outlineTextView.setText(textInfo);
    FontItem font = selectedFont;
    if (font != null) {
      outlineEditText.setTypeface(font.getTypeface());
      outlineTextView.setTypeface(selectedFont.getTypeface());
    }

    keyboardButton.setOnClickListener(this);
    view.findViewById(R.id.gs).setOnClickListener(this);
    // The overlay appears only while the trimmed text is empty, and the watcher below updates it
    // on each edit.
    showOverlay(outlineEditText.getText().toString().trim().length() <= 0);
    outlineEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        // Runs after onTextChanged, so the typed text and the edit text's spans are both stored in
        // textInfo.
        textInfo.setSpannableString(outlineEditText.getText());
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        showOverlay(charSequence.length() <= 0);
        textInfo.setInputText(charSequence.toString());
      }
    });
    alignLeftButton = (ImageView) view.findViewById(R.id.c1);
    alignCenterButton = (ImageView) view.findViewById(R.id.bz);
    alignRightButton = (ImageView) view.findViewById(R.id.c0);
    alignLeftButton.setOnClickListener(this);
    alignCenterButton.setOnClickListener(this);
    alignRightButton.setOnClickListener(this);
    keyboardButtonContainer = (LinearLayout) view.findViewById(R.id.ts);
    textSizeSeekBar = (VerticalSeekBar) view.findViewById(R.id.w6);
    textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!progressTouched) {
          progressTouched = true;
        }
        // Every progress report is mapped back to a size with updateSeekBar false, so it does not
        // call setProgress again from inside its own callback.
        applyTextSize(progressToTextSize(progress), false);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    pager = (ViewPager) this.rootView.findViewById(R.id.wb);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Pages in order: keyboard, font grid, colours, curve, matching the four titles below. The
    // highlight layout is wired but not paged. Indices matter: page 0 is the typing page used by
    // onResume and by R.id.gs.
    View contentView1 = inflater.inflate(R.layout.fo, null);
    View contentView2 = inflater.inflate(R.layout.fq, null);
    View contentView3 = inflater.inflate(R.layout.fl, null);
    View contentView4 = inflater.inflate(R.layout.fn, null);
    View contentView5 = inflater.inflate(R.layout.fm, null);
    pageViews.add(contentView1);
    pageViews.add(contentView2);

    // Despite the field name, this grid holds fonts in three columns, and the selected font is
    // highlighted by its id (3 when no font is set).
    colorRecyclerView = (RecyclerView) contentView2.findViewById(R.id.vo);
    GridLayoutManager gridLayoutManager  = new GridLayoutManager(getActivity(), 3);
    colorRecyclerView.setLayoutManager(gridLayoutManager);
    RecyclerView.ItemAnimator animator = colorRecyclerView.getItemAnimator();
    // Turning off change animations avoids a fade on each row that setSelectedFont updates.
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }
    fontAdapter = new FontAdapter(fontList, selectedFont != null ? selectedFont.id : 3);
    FontAdapter fontAdapter2 = fontAdapter;
    fontAdapter2.onFontSelectedListener = this::onFontSelected;
    colorRecyclerView.setAdapter(fontAdapter2);

    pageViews.add(contentView3);
    textTabButton = (View) contentView3.findViewById(R.id.e1);
    outlineTabButton = (View) contentView3.findViewById(R.id.dz);
    backgroundTabButton = (View) contentView3.findViewById(R.id.dx);

    textTabLabel = (TextView) contentView3.findViewById(R.id.e2);
    outlineTabLabel = (TextView) contentView3.findViewById(R.id.e0);
    backgroundTabLabel = (TextView) contentView3.findViewById(R.id.dy);

    textColorPicker = (TextColorPickerView) contentView3.findViewById(R.id.e5);
    outlineColorPicker = (TextColorPickerView) contentView3.findViewById(R.id.e4);
    backgroundColorPicker = (TextColorPickerView) contentView3.findViewById(R.id.e3);

    clearColorView = contentView3.findViewById(R.id.kr);

    gradientPicker = (GradientPickerView) contentView3.findViewById(R.id.ix);

    optionsPanel = contentView3.findViewById(R.id.wn);
    dismissLabel = (TextView) contentView3.findViewById(R.id.wp);
    extraIconFirst = (ImageView) contentView3.findViewById(R.id.wr);
    extraIconSecond = (ImageView) contentView3.findViewById(R.id.wq);

    optionsPanel.setOnClickListener(new OptionsPanelClickListener(this));

    // Each picker starts at the values already in textInfo, so an existing sticker opens with its
    // current colours selected.
    gradientPicker.setDefaultShader(textInfo.getShaderEntry());

    textColorPicker.setDefaultColor(textInfo.getTextColor());
    outlineColorPicker.setDefaultColor(textInfo.getBorderColor());
    backgroundColorPicker.setDefaultColor(textInfo.getBackgroundColor());

    gradientPicker.setOnColorSelectListener(shaderEntry -> {
      // Picking a gradient stores the shader; refreshPreview then uses it in place of the solid
      // text colour.
      textInfo.setShaderEntry(shaderEntry);
      applyTextStyles();
    });

    textColorPicker.setOnColorSelectListener(i -> {
      // A solid colour removes both the gradient and any stored spans, including highlight
      // colours, before it takes effect.
      textInfo.setShaderEntry(null);
      textInfo.setSpannableString(null);
      textInfo.setTextColor(i);
      applyTextStyles();
    });
    outlineColorPicker.setOnColorSelectListener(i -> {
      textInfo.setBorderColor(i);
      // Colour 0 turns the outline off, which is how the clear button's setColor(0) can remove an
      // outline.
      textInfo.setBorderEnable(i != 0);
      applyTextStyles();
    });
    backgroundColorPicker.setOnColorSelectListener(i -> {
      textInfo.setBackgroundColor(i);
      applyTextStyles();
    });

    textTabButton.setOnClickListener(this);
    outlineTabButton.setOnClickListener(this);
    backgroundTabButton.setOnClickListener(this);
    clearColorView.setOnClickListener(this);

    dismissLabel.setOnClickListener(this);

    highlightTextView = contentView4.findViewById(R.id.v3);

    // The highlighter marks a selection on the highlight page's text view with its own colour and
    // drag handles of size 20.
    TextHighlighter.Builder builder = new TextHighlighter.Builder(highlightTextView);
    builder.highlightColor = getResources().getColor(R.color.ew);
    builder.handleSize = 20.0F;
    builder.handleColor = getResources().getColor(R.color.ew);

    textHighlightHelper = new TextHighlighter(builder);

    // 会员和非会员布局
    vipHighlightLayout = contentView4.findViewById(R.id.dq);
    nonVipHighlightLayout = contentView4.findViewById(R.id.dr);

    highlightUnlockButton = contentView4.findViewById(R.id.vm);
    highlightUnlockButton.setOnClickListener(this);

    highlightColorPicker = contentView4.findViewById(R.id.e6);
    highlightColorPicker.setOnColorSelectListener(color -> {
      // spannable1 is the highlight view's text itself and is coloured in place. spannable2 is a
      // copy with the selection-marker span removed, so only the chosen colours reach the editor,
      // the preview and textInfo.
      Spannable spannable1 = (Spannable) highlightTextView.getText();
      Spannable spannable2 = new SpannableString(spannable1);
      spannable2.removeSpan(textHighlightHelper.highlightSpan);
      // The colour covers the current selection range. SPAN_EXCLUSIVE_EXCLUSIVE stops text typed
      // at either end from taking on that colour.
      spannable1.setSpan(new ForegroundColorSpan(color), textHighlightHelper.getSelectionStart(),
          textHighlightHelper.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable2.setSpan(new ForegroundColorSpan(color), textHighlightHelper.getSelectionStart(),
          textHighlightHelper.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      outlineEditText.setText(spannable2);
      outlineTextView.setText(spannable2);
      textInfo.setSpannableString(spannable2);
      refreshPreview();
      applyTextStyles();
      if (!highlightColorSet) {
        highlightColorSet = true;
        Analytics.getInstance().logEvent("text_highlight_color_set", null);
      }
    });


    // 初始化文本拱形视图和激励按钮
    pageViews.add(contentView5);

    vipCurveLayout = contentView5.findViewById(R.id.dt);
    nonVipCurveLayout = contentView5.findViewById(R.id.dp);
    curveUnlockButton = contentView5.findViewById(R.id.v2);

    curveUnlockButton.setOnClickListener(this);
    curveSeekBar = contentView5.findViewById(R.id.qo);
    // The curve seek bar starts at the stored curve progress, and its listener handles changes.
    if (curveSeekBar != null) {
      curveSeekBar.setOnSeekBarChangeListener(new CurveSeekBarListener(this));
      curveSeekBar.setProgress(textInfo.getCurveProgress());
    }

    pagerAdapter = new ViewPagerAdapter(pageViews);
    pager.setAdapter(pagerAdapter);
    // These four titles match the four pages in pageViews, in the same order.
    List<String> titleList =
        Arrays.asList(getString(R.string.cj), getString(R.string.cg), getString(R.string.cc),
            getString(R.string.cd));
    CommonNavigator commonNavigator = new CommonNavigator(PhotoApp.appContext);
    commonNavigator.setAdapter(new TitleNavigatorAdapter(this, titleList));
    tabIndicator = (MagicIndicator) rootView.findViewById(R.id.mo);
    // Compact screens drop the indicator's padding to save space.
    if (BaseActivity.isCompactScreen()) {
      tabIndicator.setPadding(0, 0, 0, 0);
    }
    tabIndicator.setNavigator(commonNavigator);
    LinearLayout linearLayout = commonNavigator.getTitleContainer();
    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    linearLayout.setDividerDrawable(new TabDividerDrawable(this));
    FragmentContainerHelper containerHelper = new FragmentContainerHelper(tabIndicator);
    // Tab switches animate with an overshoot; the page listener connects pager scrolling to the
    // indicator through this helper.
    containerHelper.setInterpolator(new OvershootInterpolator(2.0f));
    containerHelper.d(300);
    pager.a(new TabPageChangeListener(this, containerHelper));

    // Passing true sets the seek bar from the stored size. If the seek bar reports that change,
    // its listener recomputes the size through progressToTextSize.
    applyTextSize(textInfo.getTextSize(), true);
    applyTextStyles();
  }

  public final void logOptStatus() {
    int index = textInfo.getOptIndex();
    Log.e(LOG_TAG, "updateOptStatus selectedIndex = " + index + " mIsKeyboardShow = " + keyboardShown);
    if (index == EditType.KEYBORD.ordinal()) {
    }
    if (rewardUnlocked) {
      rewardUnlocked = true;
    }
  }

  // 应用样式到文本视图和输入框，并更新相关UI状态  
  public final void applyTextStyles() {
    // textIndex picks the colour tab: 0 text, 1 outline, 2 background. It controls which label
    // uses the active colour and which picker is shown.
    int textIndex = textInfo.getTextIndex();
    int gravity = textInfo.getGravity();

    outlineEditText.setTextColor(textInfo.getTextColor());
    // The overlay colour is reset from a resource on every call, regardless of the text info.
    overlayView.setBackgroundColor(getResources().getColor(R.color.bz));
    outlineEditText.setBorderColor(textInfo.getBorderColor());
    outlineEditText.setBorderEnable(textInfo.isBorderEnable());
    setBackgroundColorTint(outlineEditText, textInfo.getBackgroundColor());
    outlineTextView.setTextColor(textInfo.getTextColor());
    outlineTextView.setBorderColor(textInfo.getBorderColor());
    outlineTextView.setBorderEnable(textInfo.isBorderEnable());
    setBackgroundColorTint(outlineTextView, textInfo.getBackgroundColor());
    textTabLabel.setTextColor(textIndex == 0 ? activeTabColor : inactiveTabColor);
    textColorPicker.setVisibility(textIndex == 0 ? View.VISIBLE : View.GONE);
    outlineTabLabel.setTextColor(textIndex == 1 ? activeTabColor : inactiveTabColor);
    outlineColorPicker.setVisibility(textIndex == 1 ? View.VISIBLE : View.GONE);
    backgroundTabLabel.setTextColor(textIndex == 2 ? activeTabColor : inactiveTabColor);
    backgroundColorPicker.setVisibility(textIndex == 2 ? View.VISIBLE : View.GONE);
    // The clear button is hidden on the text tab, because the clear handler only resets the
    // outline and background pickers.
    if (textIndex == 0) {
      clearColorView.setVisibility(View.GONE);
    } else {
      clearColorView.setVisibility(View.VISIBLE);
    }
    outlineEditText.setGravity(gravity);
    outlineTextView.setGravity(gravity);
    // Each alignment button shows one of its two icons depending on whether the stored gravity
    // matches a fixed value.
    alignLeftButton.setImageResource(gravity == 8388611 ? R.drawable.i3 : R.drawable.i4);
    alignCenterButton.setImageResource(gravity == 17 ? R.drawable.i1 : R.drawable.i2);
    alignRightButton.setImageResource(gravity == 8388613 ? R.drawable.i5 : R.drawable.i6);
    String str = textInfo.getInputText();
    if (str == null) {
      str = "";
    }
    // The edit text is set from textInfo before and after the shader handling, and the cursor is
    // then moved to the end of the input text, or to 0 when that text is null.
    outlineEditText.setText(textInfo);
    if (textInfo.getShaderEntry() != null) {
      textColorPicker.setDefaultColor(null);
      outlineTextView.setTextShader(textInfo.getShaderEntry());
      outlineEditText.setTextShader(textInfo.getShaderEntry());
    } else {
      outlineEditText.a();
      outlineTextView.a();
      gradientPicker.setSelectPosition(-1);
    }
    outlineEditText.setText(textInfo);
    outlineEditText.setSelection(str.length());
    outlineEditText.setCursorVisible(true);

    // 更新布局参数以反映重力变化  
    ViewGroup.LayoutParams layoutParams = outlineEditText.getLayoutParams();
    // Layout gravity only changes when the views sit in a FrameLayout. Multi-line text is centred
    // on both axes, while a single line keeps the chosen horizontal gravity centred vertically.
    // Example: one line aligned to the end becomes end | center_vertical.
    if (layoutParams instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
      int targetGravity;
      if (outlineEditText.getLineCount() > 1) {
        targetGravity = Gravity.CENTER;
      } else if (gravity != Gravity.CENTER) {
        targetGravity = gravity | Gravity.CENTER_VERTICAL;
      } else {
        targetGravity = gravity;
      }
      // requestLayout is only called when the gravity really changes, so repeated style updates do
      // not cause extra layout passes.
      if (params.gravity != targetGravity) {
        params.gravity = targetGravity;
        outlineEditText.requestLayout();
      }
    }

    // outlineTextView的布局参数更新  
    ViewGroup.LayoutParams layoutParams2 = outlineTextView.getLayoutParams();
    if (layoutParams2 instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) layoutParams2;
      int targetGravity2;
      if (outlineTextView.getLineCount() > 1) {
        targetGravity2 = Gravity.CENTER;
      } else if (gravity != Gravity.CENTER) {
        targetGravity2 = gravity | Gravity.CENTER_VERTICAL;
      } else {
        targetGravity2 = gravity;
      }
      if (params2.gravity != targetGravity2) {
        params2.gravity = targetGravity2;
        outlineEditText.requestLayout();
      }
    }

    // Ends in refreshPreview so the preview text view also picks up the shader or solid colours
    // chosen above.
    refreshPreview();
  }

  /**
   * Records the size, applies it to both views, and optionally moves the seek bar to match. Seek
   * bar progress 0 to 100 covers sizes 24 to 60.
   */
  public final void applyTextSize(int size, boolean updateSeekBar) {
    textSizeValue = size; // 记录当前文本尺寸值  

    if (outlineEditText != null && outlineTextView != null) {
      outlineEditText.setTextSize((float) size);
      outlineTextView.setTextSize((float) size);
    }
    if (textSizeSeekBar != null && updateSeekBar) {
      // Example: size 30 gives (30 - 24) / 36 * 100 = 16.67, which is cast down to 16.
      // progressToTextSize(16) then returns round(29.76) = 30, so the round trip keeps the size.
      textSizeSeekBar.setProgress((int) ((((float) size - 24.0f) / 36.0f) * 100.0f));
    }
  }

  @Override
  public void onFontSelected(FontItem font) {
    Analytics.getInstance().logEvent("text_type_click", null);
    // A VIP font picked without VIP is only remembered, and only when the activity can show the
    // VIP page. A free font, or any font for a VIP user, is applied at once.
    if (font.vip && !VipManager.isVip()) {
      if (getActivity() instanceof BaseActivity) {
        pendingFont = font;
        ((BaseActivity) getActivity()).showVipPage();
      }
    } else {
      applyFont(font);
    }
  }

  /**
   * Swaps the view to whichever of the two shared drawables it is not currently showing, after
   * setting that drawable's colour. So setBackground always receives a different instance from the
   * current one. Because the edit text and the preview share these drawables, recolouring one can
   * change the other view's background too.
   */
  public void setBackgroundColorTint(View view, int i) {
    Drawable background = view.getBackground();
    GradientDrawable gradientDrawable = solidBackground;
    if (background == gradientDrawable) {
      selectedBackground.setColor(i);
      background = selectedBackground;
    } else {
      solidBackground.setColor(i);
      background = solidBackground;
    }
    view.setBackground(background);
  }

  public final void applyFont(FontItem font) {
    selectedFont = font;
    outlineEditText.setTypeface(font.getTypeface());
    outlineTextView.setTypeface(font.getTypeface());
    // The adapter is told about the new font too, so the grid selection follows changes made from
    // onResume as well as direct picks.
    fontAdapter.setSelectedFont(font);
  }

  /**
   * Example: progress 50 gives 50/100*36+24 = 42. The result is rounded to the nearest int.
   */
  public final int progressToTextSize(int progress) {
    // The inverse of the mapping in applyTextSize, from progress back to a size in the range 24 to
    // 60.
    return Math.round((float) progress / 100.0f * 36.0f + 24.0f);
  }

  /**
   * The host implements this to receive the finished text info and font on save, and a callback
   * when the fragment detaches.
   */
  public interface SaveListener {
    void onDetach2();

    void onSave(EditorTextInfo editorTextInfo, FontItem font);
  }

  /**
   * Does nothing before onViewCreated has found the overlay view. A repeat count of -1 makes the
   * fade run with no end, 2.5 s per cycle, and clearAnimation stops it once text exists.
   */
  public final void showOverlay(boolean show) {
    if (overlayView == null) {
      return;
    }
    overlayView.setVisibility(View.GONE);
    if (show) {
      AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
      alphaAnimation.setInterpolator(new BlinkInterpolator(this));
      alphaAnimation.setDuration(2500);
      alphaAnimation.setRepeatCount(-1);
      alphaAnimation.setRepeatMode(1);
      overlayView.setAnimation(alphaAnimation);
      alphaAnimation.start();
      return;
    }
    overlayView.clearAnimation();
  }

  /**
   * Shows or hides the options panel and its icons together. The gradient picker's side padding is
   * 24 dp when they are shown and 14 dp when they are hidden.
   */
  public void setBottomPanelVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    optionsPanel.setVisibility(visibility);

    extraIconSecond.setVisibility(visibility);
    extraIconFirst.setVisibility(visibility);
    dismissLabel.setVisibility(visibility);

    int dp = ScreenUtils.dpToPx(visible ? 24 : 14);
    gradientPicker.setPadding(dp, 0, dp, 0);
  }

  @Override
  public void onClick(View view) {
    FragmentActivity activity = getActivity();
    switch (view.getId()) {
      // The alignment buttons log an event only when the alignment actually changes, and both
      // branches store the same gravity.
      case R.id.bz:
        // 居中  
        if (textInfo.getGravity() != Gravity.CENTER) {
          Analytics.getInstance().logEvent("text_colortab_alignment_midclick", null);
          textInfo.setGravity(Gravity.CENTER);
        } else {
          textInfo.setGravity(Gravity.CENTER);
        }
        applyTextStyles();
        return;
      case R.id.c0:
        // 居右  
        if (textInfo.getGravity() != Gravity.END) {
          Analytics.getInstance().logEvent("text_colortab_alignment_rightclick", null);
          textInfo.setGravity(Gravity.END);
        } else {
          textInfo.setGravity(Gravity.END);
        }
        applyTextStyles();
        return;
      case R.id.c1:
        // 居左  
        if (textInfo.getGravity() != Gravity.START) {
          Analytics.getInstance().logEvent("text_colortab_alignment_leftclick", null);
          textInfo.setGravity(Gravity.START);
        } else {
          textInfo.setGravity(Gravity.START);
        }
        applyTextStyles();
        return;
      case R.id.dx:
        // 选中背景标签的时候，上报事件  
        if (textInfo.getTextIndex() != 2) {
          Analytics.getInstance().logEvent("text_colortab_backgroud_show", null);
        }
        textInfo.setTextIndex(2);
        applyTextStyles();
        return;
      case R.id.dz:
        // 选中轮廓标签的时候，上报事件  
        if (textInfo.getTextIndex() != 1) {
          Analytics.getInstance().logEvent("text_colortab_outline_show", null);
        }
        textInfo.setTextIndex(1);
        applyTextStyles();
        return;
      case R.id.e1:
        // 选中文本标签的时候，上报事件  
        if (textInfo.getTextIndex() != 0) {
          Analytics.getInstance().logEvent("text_colortab_text_show", null);
        }
        textInfo.setTextIndex(0);
        applyTextStyles();
        return;
      // Returns the pager to the typing page, page 0.
      case R.id.gs:
        pager.setCurrentItem(0);
        return;
      case R.id.kr:
        // 根据当前文本索引  
        int clearColorTextIndex = textInfo.getTextIndex();
        if (clearColorTextIndex == 1) {
          outlineColorPicker.setColor(0);
        } else if (clearColorTextIndex == 2) {
          backgroundColorPicker.setColor(0);
        }
        applyTextStyles();
        return;
      case R.id.kt: {
        if (activity == null) {
          return;
        }
        // The editor starts closing first; the save below runs synchronously, before the 100 ms
        // delayed close. Text that is empty, or no registered listener, means nothing is saved,
        // but the click is still logged.
        closeEditor();
        String text = outlineEditText.getText().toString();
        if (!TextUtils.isEmpty(text) && saveListener != null) {
          textInfo.setInputText(text);
          // The size is copied from textSizeValue here, because seek bar changes update only that
          // field and the views.
          textInfo.setTextSize(textSizeValue);
          saveListener.onSave(textInfo, selectedFont);
          int index = textInfo.getTextIndex();
          if (index == 0) {
            Analytics.getInstance().logEvent("text_save_wordsonly", null);
          } else if (index == 1) {
            Analytics.getInstance().logEvent("text_save_withbackground", null);
          } else if (index == 2) {
            Analytics.getInstance().logEvent("text_save_wordswithline", null);
          }
        }
        // The config value joins the text colour, the font name and the device language into one
        // string, so a font must be selected at this point.
        Analytics.getInstance().logEvent("text_save_click", "config", textInfo.getTextColor() + selectedFont.name + Locale.getDefault().getLanguage());
        break;
      }
      case R.id.v2: // Unlock Curve button
        // Both unlock buttons open the VIP page only when the host is a BaseActivity, but their
        // events are logged in either case.
        if (activity instanceof BaseActivity) {
          ((BaseActivity) activity).showVipPage();
        }
        Analytics.getInstance().logEvent("text_curve_unlock_click", null);
        Analytics.getInstance().logEvent("vip_curve_click", null);
        break;
      case R.id.vm: // Unlock Highlight button
        if (activity instanceof BaseActivity) {
          ((BaseActivity) activity).showVipPage();
        }
        Analytics.getInstance().logEvent("vip_highlight_click", null);
        Analytics.getInstance().logEvent("text_highlight_unlock_click", null);
        break;
      case R.id.wp:
        // 触发编辑完成回调  
        if (editCompleteListener != null) {
          editCompleteListener.onEditComplete();
        }
        break;
    }
  }

  public interface EditCompleteListener {
    void onEditComplete();
  }

  /**
   * The ordinal of these values is what textInfo stores as its opt index. KEYBORD's ordinal marks
   * typing mode, so reordering the constants would change the meaning of stored indices.
   */
  public enum EditType {
    KEYBORD,
    COLOR,
    FONT,
    HIGHLIGHT,
    CURVE
  }
}
