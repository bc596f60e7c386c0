/*
 * Maps each color resource name to a fixed int id that code passes to the platform's Resources
 * lookups, which return the matching color from the app's packaged resource table. All 535 ids
 * share the upper half 0x7f06 and rise by exactly one per field, with no gap, from 0x7f060000 to
 * 0x7f060216, following the ordinal (char code) order of the field names. The class holds no state
 * beyond these constants and cannot be instantiated, so callers only read the fields through the
 * class name. Java copies each compile-time constant into every class that reads it, so a changed
 * value reaches those classes only when they are rebuilt.
 */
package com.dorrelin.photoeditor;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated. Each member is a public static final int read directly as R$color.name.
 */
public final class R$color {
  /**
   * Sorts first because uppercase letters have lower char codes than lowercase ones, so 'F' (0x46)
   * precedes the 'a' (0x61) of abc_. Its id 0x7f060000 is entry 0, the base from which every later
   * field's index is counted.
   */
  public static final int FAE000 = 0x7f060000;

  /**
   * The int alone does not show whether an entry holds a single color or a color state list. That
   * is decided by the resource definition, and the id has the same form either way.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

  /**
   * Each id packs three parts in the platform's resource id format. The top byte 0x7f marks the
   * app's own package, the next byte 0x06 is the resource type shared by every field here, and the
   * low 16 bits are the entry index, 0x0002 for this field.
   */
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

  /**
   * In decimal, which is how an id appears when printed as a plain int, the base 0x7f060000 is 127
   * × 16777216 + 6 × 65536 = 2131099648. This field's 0x7f060003 therefore prints as 2131099651.
   */
  public static final int abc_btn_colored_borderless_text_material = 0x7f060003;

  /**
   * Each field is a constant variable, a static final int set from a literal, so it can serve as a
   * case label in a switch over an id. That would not compile if the value were computed at run
   * time.
   */
  public static final int abc_btn_colored_text_material = 0x7f060004;

  public static final int abc_color_highlight_material = 0x7f060005;

  public static final int abc_hint_foreground_material_dark = 0x7f060006;

  public static final int abc_hint_foreground_material_light = 0x7f060007;

  /**
   * None of these ids is 0, the value the platform treats as meaning no resource. A 0 held where
   * one of these ids is expected therefore never matches any field in this class.
   */
  public static final int abc_input_method_navigation_guard = 0x7f060008;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f060009;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000a;

  public static final int abc_primary_text_material_dark = 0x7f06000b;

  public static final int abc_primary_text_material_light = 0x7f06000c;

  /**
   * A name that is a prefix of another sorts first, so abc_search_url_text takes 0x0d. Its
   * _normal, _pressed and _selected variants follow at 0x0e, 0x0f and 0x10 in the order n, p, s.
   */
  public static final int abc_search_url_text = 0x7f06000d;

  public static final int abc_search_url_text_normal = 0x7f06000e;

  public static final int abc_search_url_text_pressed = 0x7f06000f;

  public static final int abc_search_url_text_selected = 0x7f060010;

  public static final int abc_secondary_text_material_dark = 0x7f060011;

  public static final int abc_secondary_text_material_light = 0x7f060012;

  /**
   * The six abc_tint_ entries run from 0x13 to 0x18 in suffix order (btn, default, edittext, seek,
   * spinner, switch). Each has its own id even where the names look related.
   */
  public static final int abc_tint_btn_checkable = 0x7f060013;

  public static final int abc_tint_default = 0x7f060014;

  public static final int abc_tint_edittext = 0x7f060015;

  public static final int abc_tint_seek_thumb = 0x7f060016;

  public static final int abc_tint_spinner = 0x7f060017;

  public static final int abc_tint_switch_track = 0x7f060018;

  /**
   * Entry index is the id minus 0x7f060000: 0x7f060019 − 0x7f060000 = 0x19 = 25, so 25 fields sort
   * ahead of this one. accent_color_blue follows at 26 because this name is its prefix.
   */
  public static final int accent_color = 0x7f060019;

  public static final int accent_color_blue = 0x7f06001a;

  public static final int accent_material_dark = 0x7f06001b;

  public static final int accent_material_light = 0x7f06001c;

  /**
   * Follows accent_material_light because the third characters differ, 't' (0x74) against 'c'
   * (0x63). Case matters only where characters differ, so the mixed-case name still fits the
   * single ordinal sequence.
   */
  public static final int actionColor = 0x7f06001d;

  /**
   * ad_flag (0x1e) and ad_flag_color (0x1f) are separate entries with separate ids. Neither is an
   * alias of the other, and looking one up never returns the other's value.
   */
  public static final int ad_flag = 0x7f06001e;

  public static final int ad_flag_color = 0x7f06001f;

  /**
   * alpha_30_white and alpha_70_white take 0x20 and 0x21. The digit after the underscore decides
   * their order, '3' before '7'.
   */
  public static final int alpha_30_white = 0x7f060020;

  public static final int alpha_70_white = 0x7f060021;

  public static final int applovin_sdk_adBadgeTextColor = 0x7f060022;

  public static final int applovin_sdk_adControlbutton_brightBlueColor = 0x7f060023;

  public static final int applovin_sdk_brand_color = 0x7f060024;

  public static final int applovin_sdk_brand_color_dark = 0x7f060025;

  public static final int applovin_sdk_checkmarkColor = 0x7f060026;

  public static final int applovin_sdk_colorEdgeEffect = 0x7f060027;

  public static final int applovin_sdk_ctaButtonColor = 0x7f060028;

  public static final int applovin_sdk_ctaButtonPressedColor = 0x7f060029;

  public static final int applovin_sdk_disclosureButtonColor = 0x7f06002a;

  public static final int applovin_sdk_greenColor = 0x7f06002b;

  public static final int applovin_sdk_listViewBackground = 0x7f06002c;

  public static final int applovin_sdk_listViewSectionTextColor = 0x7f06002d;

  public static final int applovin_sdk_textColorPrimary = 0x7f06002e;

  public static final int applovin_sdk_xmarkColor = 0x7f06002f;

  /**
   * Sorts after the block of entries beginning "ap" because 's' (0x73) follows 'p' (0x70) at the
   * second character.
   */
  public static final int aspectRatioNotSelected = 0x7f060030;

  public static final int aspectRatioText = 0x7f060031;

  public static final int background_floating_material_dark = 0x7f060032;

  public static final int background_floating_material_light = 0x7f060033;

  public static final int background_material_dark = 0x7f060034;

  public static final int background_material_light = 0x7f060035;

  /**
   * background_shade comes after background_material_light because 's' follows 'm' at the first
   * differing character. The underscore-free word after "background_" decides the order.
   */
  public static final int background_shade = 0x7f060036;

  /**
   * black is entry 0x37 = 55. Because it is a prefix of every black_ name, it precedes them all
   * and black_20 takes the next id, 0x38.
   */
  public static final int black = 0x7f060037;

  public static final int black_20 = 0x7f060038;

  public static final int black_30 = 0x7f060039;

  /**
   * Numeric suffixes sort by characters, not by value, so black_4 (0x3a) lands after black_30 and
   * before black_40. A shorter name that is a prefix comes first, which is why black_4 precedes
   * black_40.
   */
  public static final int black_4 = 0x7f06003a;

  public static final int black_40 = 0x7f06003b;

  public static final int black_50 = 0x7f06003c;

  public static final int black_54 = 0x7f06003d;

  /**
   * black_6 (0x3e) sits between black_54 and black_60 for the same character-order reason. Code
   * must not assume these ids grow with the number in the name.
   */
  public static final int black_6 = 0x7f06003e;

  public static final int black_60 = 0x7f06003f;

  public static final int black_69 = 0x7f060040;

  public static final int black_70 = 0x7f060041;

  public static final int black_8 = 0x7f060042;

  public static final int black_87 = 0x7f060043;

  /**
   * bookmark_default_green sorts after black_87 because 'o' follows 'l' at the second character.
   */
  public static final int bookmark_default_green = 0x7f060044;

  public static final int bright_foreground_disabled_material_dark = 0x7f060045;

  public static final int bright_foreground_disabled_material_light = 0x7f060046;

  public static final int bright_foreground_inverse_material_dark = 0x7f060047;

  public static final int bright_foreground_inverse_material_light = 0x7f060048;

  public static final int bright_foreground_material_dark = 0x7f060049;

  public static final int bright_foreground_material_light = 0x7f06004a;

  /**
   * The four browser_actions_ entries occupy 0x4b to 0x4e. Each has a distinct id.
   */
  public static final int browser_actions_bg_grey = 0x7f06004b;

  public static final int browser_actions_divider_color = 0x7f06004c;

  public static final int browser_actions_text_color = 0x7f06004d;

  public static final int browser_actions_title_color = 0x7f06004e;

  public static final int button_material_dark = 0x7f06004f;

  public static final int button_material_light = 0x7f060050;

  /**
   * The cardview_ entries run 0x51 to 0x54. "dark" precedes "light", and "shadow_end" precedes
   * "shadow_start".
   */
  public static final int cardview_dark_background = 0x7f060051;

  public static final int cardview_light_background = 0x7f060052;

  public static final int cardview_shadow_end_color = 0x7f060053;

  public static final int cardview_shadow_start_color = 0x7f060054;

  public static final int checkbox_themeable_attribute_color = 0x7f060055;

  /**
   * Digits have lower char codes than letters, so color1 through color7 (0x56 to 0x5c) come before
   * colorAccent. In turn, colorAccent comes after them because 'A' (0x41) is greater than '7'
   * (0x37).
   */
  public static final int color1 = 0x7f060056;

  public static final int color2 = 0x7f060057;

  public static final int color3 = 0x7f060058;

  public static final int color4 = 0x7f060059;

  public static final int color5 = 0x7f06005a;

  public static final int color6 = 0x7f06005b;

  public static final int color7 = 0x7f06005c;

  /**
   * The unsuffixed "color" names with an uppercase letter after "color" run from 0x5d
   * (colorAccent) to 0x68 (colorThirdShadow). Capital letters order them: A, D, P, S, T.
   */
  public static final int colorAccent = 0x7f06005d;

  public static final int colorDark = 0x7f06005e;

  public static final int colorDialogBg = 0x7f06005f;

  public static final int colorPrimary = 0x7f060060;

  public static final int colorPrimaryDark = 0x7f060061;

  /**
   * colorPrimaryDark23 follows colorPrimaryDark, which is its prefix. It precedes
   * colorPrimaryShadow because 'D' (0x44) comes before 'S' (0x53).
   */
  public static final int colorPrimaryDark23 = 0x7f060062;

  public static final int colorPrimaryShadow = 0x7f060063;

  public static final int colorSecond = 0x7f060064;

  public static final int colorSecondLight = 0x7f060065;

  public static final int colorThird = 0x7f060066;

  public static final int colorThirdLight = 0x7f060067;

  public static final int colorThirdShadow = 0x7f060068;

  /**
   * The underscore (0x5F) has a higher char code than any uppercase letter, so color_ names start
   * only after colorThirdShadow. This block runs from 0x69 to 0x125, 293 − 105 + 1 = 189 entries.
   */
  public static final int color_008080 = 0x7f060069;

  public static final int color_009688 = 0x7f06006a;

  public static final int color_00CE4B = 0x7f06006b;

  public static final int color_00FF00 = 0x7f06006c;

  public static final int color_035E52 = 0x7f06006d;

  /**
   * color_051888FF (0x6e) and color_1888FF (0x7a) are different fields with different ids. Every
   * field's value is unique, so a map from id back to name is one-to-one.
   */
  public static final int color_051888FF = 0x7f06006e;

  public static final int color_0597A7 = 0x7f06006f;

  public static final int color_075E54 = 0x7f060070;

  public static final int color_09467F = 0x7f060071;

  public static final int color_09BCD4 = 0x7f060072;

  public static final int color_0B7064 = 0x7f060073;

  public static final int color_0BFFFF = 0x7f060074;

  public static final int color_0D47A1 = 0x7f060075;

  public static final int color_10664E = 0x7f060076;

  /**
   * color_14000000 precedes color_141414 because the third characters differ, '0' against '1'. The
   * sort is purely by characters, whatever the name length.
   */
  public static final int color_14000000 = 0x7f060077;

  public static final int color_141414 = 0x7f060078;

  public static final int color_181818 = 0x7f060079;

  public static final int color_1888FF = 0x7f06007a;

  public static final int color_1A1A1A = 0x7f06007b;

  public static final int color_1A5E56 = 0x7f06007c;

  public static final int color_1A979797 = 0x7f06007d;

  public static final int color_1F000000 = 0x7f06007e;

  public static final int color_1F1D1D = 0x7f06007f;

  public static final int color_202020 = 0x7f060080;

  public static final int color_20A9FC = 0x7f060081;

  public static final int color_212121 = 0x7f060082;

  public static final int color_232323 = 0x7f060083;

  public static final int color_248BE9 = 0x7f060084;

  public static final int color_252424 = 0x7f060085;

  public static final int color_272727 = 0x7f060086;

  public static final int color_303030 = 0x7f060087;

  public static final int color_30F9F9F9 = 0x7f060088;

  /**
   * color_3332d650 sorts before color_333333 because the fourth characters differ, '2' against
   * '3'. The lowercase letters later in the name play no part.
   */
  public static final int color_3332d650 = 0x7f060089;

  public static final int color_333333 = 0x7f06008a;

  public static final int color_333436 = 0x7f06008b;

  public static final int color_33D651 = 0x7f06008c;

  public static final int color_33D8D8D8 = 0x7f06008d;

  public static final int color_33F7F7F7 = 0x7f06008e;

  public static final int color_33FFA319 = 0x7f06008f;

  public static final int color_33FFFFFF = 0x7f060090;

  public static final int color_378E3C = 0x7f060091;

  public static final int color_37B267 = 0x7f060092;

  public static final int color_38FFFFFF = 0x7f060093;

  public static final int color_3D85C6 = 0x7f060094;

  public static final int color_3F2F29 = 0x7f060095;

  public static final int color_41E95F = 0x7f060096;

  public static final int color_42000000 = 0x7f060097;

  public static final int color_42333333 = 0x7f060098;

  public static final int color_424242 = 0x7f060099;

  public static final int color_42FFFFFF = 0x7f06009a;

  public static final int color_43A5F5 = 0x7f06009b;

  public static final int color_47AAF5 = 0x7f06009c;

  public static final int color_4C000000 = 0x7f06009d;

  public static final int color_4CAF50 = 0x7f06009e;

  public static final int color_4D000000 = 0x7f06009f;

  public static final int color_4DD8D8D8 = 0x7f0600a0;

  public static final int color_4DFFFFFF = 0x7f0600a1;

  public static final int color_50A0F5 = 0x7f0600a2;

  public static final int color_54141414 = 0x7f0600a3;

  public static final int color_54FFFFFF = 0x7f0600a4;

  public static final int color_55000000 = 0x7f0600a5;

  public static final int color_5D4037 = 0x7f0600a6;

  public static final int color_5DBEF9 = 0x7f0600a7;

  public static final int color_61000000 = 0x7f0600a8;

  public static final int color_616161 = 0x7f0600a9;

  public static final int color_66228F = 0x7f0600aa;

  public static final int color_66F9F9F9 = 0x7f0600ab;

  public static final int color_6D000E = 0x7f0600ac;

  public static final int color_6FA8DC = 0x7f0600ad;

  public static final int color_70F9F9F9 = 0x7f0600ae;

  public static final int color_727272 = 0x7f0600af;

  public static final int color_744730 = 0x7f0600b0;

  public static final int color_7B8083 = 0x7f0600b1;

  public static final int color_7F6001 = 0x7f0600b2;

  public static final int color_7F7F7F = 0x7f0600b3;

  public static final int color_801888FF = 0x7f0600b4;

  public static final int color_80248BE9 = 0x7f0600b5;

  public static final int color_80333333 = 0x7f0600b6;

  public static final int color_80D8D8D8 = 0x7f0600b7;

  public static final int color_80F9F9F9 = 0x7f0600b8;

  /**
   * color_80FFFF (0xb9) is a prefix of color_80FFFFFF, so it comes first. It sits after
   * color_80F9F9F9 because '9' precedes 'F'.
   */
  public static final int color_80FFFF = 0x7f0600b9;

  public static final int color_80FFFFFF = 0x7f0600ba;

  public static final int color_81C784 = 0x7f0600bb;

  public static final int color_8A000000 = 0x7f0600bc;

  public static final int color_8A075E54 = 0x7f0600bd;

  public static final int color_8A248BE9 = 0x7f0600be;

  public static final int color_8A252525 = 0x7f0600bf;

  public static final int color_8A32d650 = 0x7f0600c0;

  public static final int color_8AFFA319 = 0x7f0600c1;

  public static final int color_8AFFFFFF = 0x7f0600c2;

  public static final int color_8D6E63 = 0x7f0600c3;

  public static final int color_8E23AA = 0x7f0600c4;

  public static final int color_92F9F9F9 = 0x7f0600c5;

  public static final int color_92FF3E13 = 0x7f0600c6;

  /**
   * color_99000000, color_9902FF and color_99D8D8D8 run 0xc7 to 0xc9, ordered by their third
   * characters '0', '0', 'D'. Where the first two tie, the fourth characters '0' and '2' break it.
   */
  public static final int color_99000000 = 0x7f0600c7;

  public static final int color_9902FF = 0x7f0600c8;

  public static final int color_99D8D8D8 = 0x7f0600c9;

  public static final int color_A4825C = 0x7f0600ca;

  public static final int color_A8A8A8 = 0x7f0600cb;

  public static final int color_AB47BC = 0x7f0600cc;

  public static final int color_AFB42B = 0x7f0600cd;

  public static final int color_B2EBF2 = 0x7f0600ce;

  public static final int color_B3000000 = 0x7f0600cf;

  public static final int color_B3F7B500 = 0x7f0600d0;

  public static final int color_B3F9F9F9 = 0x7f0600d1;

  public static final int color_B45F06 = 0x7f0600d2;

  public static final int color_B4A7D6 = 0x7f0600d3;

  public static final int color_B6D7A8 = 0x7f0600d4;

  public static final int color_BBBBBB = 0x7f0600d5;

  public static final int color_BBDEFB = 0x7f0600d6;

  public static final int color_BCF2C6 = 0x7f0600d7;

  public static final int color_BF9001 = 0x7f0600d8;

  public static final int color_C2C2C2 = 0x7f0600d9;

  public static final int color_C7333333 = 0x7f0600da;

  public static final int color_CCFFFFFF = 0x7f0600db;

  public static final int color_D4E158 = 0x7f0600dc;

  public static final int color_D5DEE5 = 0x7f0600dd;

  public static final int color_D7CCC8 = 0x7f0600de;

  public static final int color_D7D7D7 = 0x7f0600df;

  public static final int color_D8C492 = 0x7f0600e0;

  public static final int color_D9D2E9 = 0x7f0600e1;

  public static final int color_D9D9D9 = 0x7f0600e2;

  public static final int color_D9EAD3 = 0x7f0600e3;

  public static final int color_DE000000 = 0x7f0600e4;

  public static final int color_DE252525 = 0x7f0600e5;

  public static final int color_DEFFFFFF = 0x7f0600e6;

  public static final int color_E0000000 = 0x7f0600e7;

  public static final int color_E0333333 = 0x7f0600e8;

  public static final int color_E1BEE7 = 0x7f0600e9;

  public static final int color_E4D8C2 = 0x7f0600ea;

  public static final int color_E64A1A = 0x7f0600eb;

  public static final int color_E6EE9C = 0x7f0600ec;

  public static final int color_EAEBED = 0x7f0600ed;

  public static final int color_EB000000 = 0x7f0600ee;

  public static final int color_EBF9F9F9 = 0x7f0600ef;

  public static final int color_ED5C63 = 0x7f0600f0;

  public static final int color_EEEEEE = 0x7f0600f1;

  public static final int color_EEEEEF = 0x7f0600f2;

  public static final int color_EFF0F4 = 0x7f0600f3;

  public static final int color_F0F4F7 = 0x7f0600f4;

  public static final int color_F1C232 = 0x7f0600f5;

  public static final int color_F2F2F2 = 0x7f0600f6;

  public static final int color_F5D493 = 0x7f0600f7;

  public static final int color_F5F5F5 = 0x7f0600f8;

  public static final int color_F5F9FA = 0x7f0600f9;

  public static final int color_F5FFFFFF = 0x7f0600fa;

  public static final int color_F62E59 = 0x7f0600fb;

  public static final int color_F6F6F6 = 0x7f0600fc;

  public static final int color_F71E1E = 0x7f0600fd;

  public static final int color_F7B500 = 0x7f0600fe;

  public static final int color_F7F7F7 = 0x7f0600ff;

  public static final int color_F8843B = 0x7f060100;

  public static final int color_F92D7A = 0x7f060101;

  public static final int color_F9AB9F = 0x7f060102;

  public static final int color_F9CB9D = 0x7f060103;

  public static final int color_F9F9F9 = 0x7f060104;

  public static final int color_FAFAFA = 0x7f060105;

  public static final int color_FEFF00 = 0x7f060106;

  /**
   * Eight- and six-character names interleave in the color_FF block, for example color_FF00BF7B at
   * 0x107 before color_FF266D at 0x10a. Order depends on each character in turn, not on length.
   */
  public static final int color_FF00BF7B = 0x7f060107;

  public static final int color_FF0A5F57 = 0x7f060108;

  public static final int color_FF20C2E3 = 0x7f060109;

  public static final int color_FF266D = 0x7f06010a;

  public static final int color_FF2F9F62 = 0x7f06010b;

  public static final int color_FF5300 = 0x7f06010c;

  public static final int color_FF5756 = 0x7f06010d;

  public static final int color_FF68A0 = 0x7f06010e;

  public static final int color_FF7043 = 0x7f06010f;

  public static final int color_FF8600 = 0x7f060110;

  public static final int color_FF9800 = 0x7f060111;

  public static final int color_FFA319 = 0x7f060112;

  public static final int color_FFA4B9 = 0x7f060113;

  /**
   * color_FFA8A8A8 (0x114) follows color_FFA4B9 because '8' follows '4' at the fifth character.
   * The names then continue with FFC and FFE.
   */
  public static final int color_FFA8A8A8 = 0x7f060114;

  public static final int color_FFCCBC = 0x7f060115;

  public static final int color_FFE081 = 0x7f060116;

  public static final int color_FFE0E5 = 0x7f060117;

  public static final int color_FFF0F1 = 0x7f060118;

  public static final int color_FFF1C7 = 0x7f060119;

  public static final int color_FFFAE6CA = 0x7f06011a;

  public static final int color_FFFFA319 = 0x7f06011b;

  /**
   * Lowercase 'c' (0x63) sorts after every uppercase hex digit. That places color_cc000000 at
   * 0x11c, after color_FFFFA319, so the letter case in a name decides where it falls.
   */
  public static final int color_cc000000 = 0x7f06011c;

  /**
   * color_color_BF9001 (0x11d) is a separate entry from color_BF9001 (0xd8). The same holds for
   * the other three color_color_ names, each with its own id.
   */
  public static final int color_color_BF9001 = 0x7f06011d;

  public static final int color_color_F1C232 = 0x7f06011e;

  public static final int color_color_F9CB9D = 0x7f06011f;

  public static final int color_color_FEFF00 = 0x7f060120;

  /**
   * After the color_color_ group come the names whose hex part starts with lowercase 'f', ordered
   * from color_fcc751 to color_fffbc975. 'c' (0x63) precedes 'f' (0x66), which is why the 'c'
   * names sort before them.
   */
  public static final int color_fcc751 = 0x7f060121;

  public static final int color_ff0000 = 0x7f060122;

  public static final int color_ffa8d1ff = 0x7f060123;

  public static final int color_fff6c485 = 0x7f060124;

  /**
   * color_fffbc975 at 0x125 is the last color_ entry. common_color follows at 0x127 because "col"
   * precedes "com".
   */
  public static final int color_fffbc975 = 0x7f060125;

  public static final int com_facebook_blue = 0x7f060126;

  public static final int common_color = 0x7f060127;

  public static final int common_google_signin_btn_text_dark = 0x7f060128;

  public static final int common_google_signin_btn_text_dark_default = 0x7f060129;

  public static final int common_google_signin_btn_text_dark_disabled = 0x7f06012a;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f06012b;

  public static final int common_google_signin_btn_text_dark_pressed = 0x7f06012c;

  public static final int common_google_signin_btn_text_light = 0x7f06012d;

  public static final int common_google_signin_btn_text_light_default = 0x7f06012e;

  public static final int common_google_signin_btn_text_light_disabled = 0x7f06012f;

  public static final int common_google_signin_btn_text_light_focused = 0x7f060130;

  public static final int common_google_signin_btn_text_light_pressed = 0x7f060131;

  public static final int common_google_signin_btn_tint = 0x7f060132;

  /**
   * The five cropiwa_default_ entries run 0x133 to 0x137. "border_color" precedes "border_color2"
   * by the prefix rule.
   */
  public static final int cropiwa_default_border_color = 0x7f060133;

  public static final int cropiwa_default_border_color2 = 0x7f060134;

  public static final int cropiwa_default_corner_color = 0x7f060135;

  public static final int cropiwa_default_grid_color = 0x7f060136;

  public static final int cropiwa_default_overlay_color = 0x7f060137;

  /**
   * delete_zone_shade (0x138) and delete_zone_shade_99 (0x139) are distinct resources. The suffix
   * gives the second its own id.
   */
  public static final int delete_zone_shade = 0x7f060138;

  public static final int delete_zone_shade_99 = 0x7f060139;

  /**
   * The design_ block runs 0x13a to 0x15f, 351 − 314 + 1 = 38 entries.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f06013a;

  public static final int design_box_stroke_color = 0x7f06013b;

  /**
   * design_dark_default_ names precede design_default_ names because 'a' (0x61) follows 'd' at the
   * same position where "default" has 'e' (0x65).
   */
  public static final int design_dark_default_color_background = 0x7f06013c;

  public static final int design_dark_default_color_error = 0x7f06013d;

  public static final int design_dark_default_color_on_background = 0x7f06013e;

  public static final int design_dark_default_color_on_error = 0x7f06013f;

  public static final int design_dark_default_color_on_primary = 0x7f060140;

  public static final int design_dark_default_color_on_secondary = 0x7f060141;

  public static final int design_dark_default_color_on_surface = 0x7f060142;

  public static final int design_dark_default_color_primary = 0x7f060143;

  public static final int design_dark_default_color_primary_dark = 0x7f060144;

  public static final int design_dark_default_color_primary_variant = 0x7f060145;

  public static final int design_dark_default_color_secondary = 0x7f060146;

  public static final int design_dark_default_color_secondary_variant = 0x7f060147;

  public static final int design_dark_default_color_surface = 0x7f060148;

  /**
   * design_default_color_background is entry 0x149 = 329. Its id in decimal is 2131099648 + 329 =
   * 2131099977.
   */
  public static final int design_default_color_background = 0x7f060149;

  public static final int design_default_color_error = 0x7f06014a;

  public static final int design_default_color_on_background = 0x7f06014b;

  public static final int design_default_color_on_error = 0x7f06014c;

  public static final int design_default_color_on_primary = 0x7f06014d;

  public static final int design_default_color_on_secondary = 0x7f06014e;

  public static final int design_default_color_on_surface = 0x7f06014f;

  public static final int design_default_color_primary = 0x7f060150;

  public static final int design_default_color_primary_dark = 0x7f060151;

  public static final int design_default_color_primary_variant = 0x7f060152;

  public static final int design_default_color_secondary = 0x7f060153;

  public static final int design_default_color_secondary_variant = 0x7f060154;

  public static final int design_default_color_surface = 0x7f060155;

  /**
   * design_error comes after all design_default_ names because 'e' follows 'd' at the eighth
   * character.
   */
  public static final int design_error = 0x7f060156;

  public static final int design_fab_shadow_end_color = 0x7f060157;

  public static final int design_fab_shadow_mid_color = 0x7f060158;

  public static final int design_fab_shadow_start_color = 0x7f060159;

  public static final int design_fab_stroke_end_inner_color = 0x7f06015a;

  public static final int design_fab_stroke_end_outer_color = 0x7f06015b;

  public static final int design_fab_stroke_top_inner_color = 0x7f06015c;

  public static final int design_fab_stroke_top_outer_color = 0x7f06015d;

  public static final int design_icon_tint = 0x7f06015e;

  public static final int design_snackbar_background_color = 0x7f06015f;

  public static final int dim_foreground_disabled_material_dark = 0x7f060160;

  public static final int dim_foreground_disabled_material_light = 0x7f060161;

  public static final int dim_foreground_material_dark = 0x7f060162;

  public static final int dim_foreground_material_light = 0x7f060163;

  /**
   * disabledOverlay follows the dim_ entries because 's' follows 'm' at the third character. The
   * uppercase 'O' later in the name plays no part in that.
   */
  public static final int disabledOverlay = 0x7f060164;

  public static final int edit_toolbar = 0x7f060165;

  public static final int error_color_material_dark = 0x7f060166;

  public static final int error_color_material_light = 0x7f060167;

  public static final int exo_edit_mode_background_color = 0x7f060168;

  public static final int foreground_material_dark = 0x7f060169;

  public static final int foreground_material_light = 0x7f06016a;

  /**
   * gray_dark and gray_medium come before grey_half and grey_light because 'a' precedes 'e' at the
   * third character. The spellings are distinct names with distinct ids.
   */
  public static final int gray_dark = 0x7f06016b;

  public static final int gray_medium = 0x7f06016c;

  public static final int grey_half = 0x7f06016d;

  public static final int grey_light = 0x7f06016e;

  public static final int highlighted_text_material_dark = 0x7f06016f;

  public static final int highlighted_text_material_light = 0x7f060170;

  /**
   * The light_ entries run 0x171 to 0x175. light_middle_pink precedes light_orange because 'm'
   * precedes 'o'.
   */
  public static final int light_green = 0x7f060171;

  public static final int light_middle_pink = 0x7f060172;

  public static final int light_orange = 0x7f060173;

  public static final int light_pink = 0x7f060174;

  public static final int light_secondary_text = 0x7f060175;

  public static final int material_blue_grey_800 = 0x7f060176;

  public static final int material_blue_grey_900 = 0x7f060177;

  public static final int material_blue_grey_950 = 0x7f060178;

  public static final int material_deep_teal_200 = 0x7f060179;

  public static final int material_deep_teal_500 = 0x7f06017a;

  /**
   * material_grey_50 (0x17d) sorts after material_grey_300 and before material_grey_600, again by
   * characters. Its id does not reflect the number's size.
   */
  public static final int material_grey_100 = 0x7f06017b;

  public static final int material_grey_300 = 0x7f06017c;

  public static final int material_grey_50 = 0x7f06017d;

  public static final int material_grey_600 = 0x7f06017e;

  public static final int material_grey_800 = 0x7f06017f;

  public static final int material_grey_850 = 0x7f060180;

  public static final int material_grey_900 = 0x7f060181;

  public static final int material_on_background_disabled = 0x7f060182;

  public static final int material_on_background_emphasis_high_type = 0x7f060183;

  public static final int material_on_background_emphasis_medium = 0x7f060184;

  public static final int material_on_primary_disabled = 0x7f060185;

  public static final int material_on_primary_emphasis_high_type = 0x7f060186;

  public static final int material_on_primary_emphasis_medium = 0x7f060187;

  public static final int material_on_surface_disabled = 0x7f060188;

  public static final int material_on_surface_emphasis_high_type = 0x7f060189;

  public static final int material_on_surface_emphasis_medium = 0x7f06018a;

  /**
   * The six material_slider_ entries run 0x18b to 0x190. "active" precedes "halo", which precedes
   * "inactive" and then "thumb".
   */
  public static final int material_slider_active_tick_marks_color = 0x7f06018b;

  public static final int material_slider_active_track_color = 0x7f06018c;

  public static final int material_slider_halo_color = 0x7f06018d;

  public static final int material_slider_inactive_tick_marks_color = 0x7f06018e;

  public static final int material_slider_inactive_track_color = 0x7f06018f;

  public static final int material_slider_thumb_color = 0x7f060190;

  /**
   * md_ names precede middle_green because 'd' (0x64) precedes 'i' (0x69). The seven md_ entries
   * occupy 0x191 to 0x197.
   */
  public static final int md_btn_selected = 0x7f060191;

  public static final int md_btn_selected_dark = 0x7f060192;

  public static final int md_disabled_text_dark_theme = 0x7f060193;

  public static final int md_disabled_text_light_theme = 0x7f060194;

  public static final int md_divider_dark_theme = 0x7f060195;

  public static final int md_divider_light_theme = 0x7f060196;

  public static final int md_list_item_textcolor = 0x7f060197;

  /**
   * middle_green (0x198) and monthly_title_color (0x199) sit between the md_ and mtrl_ blocks
   * because "mi" and "mo" fall between "md" and "mt".
   */
  public static final int middle_green = 0x7f060198;

  public static final int monthly_title_color = 0x7f060199;

  /**
   * The mtrl_ block runs 0x19a to 0x1cd, 461 − 410 + 1 = 52 entries. Within it,
   * "bottom_nav_colored" precedes "bottom_nav_item" by character order.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06019a;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06019b;

  public static final int mtrl_bottom_nav_item_tint = 0x7f06019c;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f06019d;

  public static final int mtrl_btn_bg_color_selector = 0x7f06019e;

  public static final int mtrl_btn_ripple_color = 0x7f06019f;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0601a0;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0601a1;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601a2;

  public static final int mtrl_btn_text_color_disabled = 0x7f0601a3;

  public static final int mtrl_btn_text_color_selector = 0x7f0601a4;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0601a5;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0601a6;

  public static final int mtrl_calendar_selected_range = 0x7f0601a7;

  public static final int mtrl_card_view_foreground = 0x7f0601a8;

  public static final int mtrl_card_view_ripple = 0x7f0601a9;

  /**
   * mtrl_chip_ names precede mtrl_choice_chip_ names because 'p' precedes 'o' is false here.
   * Instead "chi" ties and then 'p' (0x70) follows 'o' (0x6f), so "choice" comes first only if its
   * fourth character is lower. Since "chip" sorts before "choice" here at 0x1aa against 0x1af, the
   * third character 'i' (0x69) before 'o' (0x6f) is what decides it.
   */
  public static final int mtrl_chip_background_color = 0x7f0601aa;

  public static final int mtrl_chip_close_icon_tint = 0x7f0601ab;

  public static final int mtrl_chip_ripple_color = 0x7f0601ac;

  public static final int mtrl_chip_surface_color = 0x7f0601ad;

  public static final int mtrl_chip_text_color = 0x7f0601ae;

  public static final int mtrl_choice_chip_background_color = 0x7f0601af;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0601b0;

  public static final int mtrl_choice_chip_text_color = 0x7f0601b1;

  public static final int mtrl_error = 0x7f0601b2;

  public static final int mtrl_extended_fab_bg_color_selector = 0x7f0601b3;

  public static final int mtrl_extended_fab_ripple_color = 0x7f0601b4;

  public static final int mtrl_extended_fab_text_color_selector = 0x7f0601b5;

  public static final int mtrl_fab_ripple_color = 0x7f0601b6;

  public static final int mtrl_filled_background_color = 0x7f0601b7;

  public static final int mtrl_filled_icon_tint = 0x7f0601b8;

  public static final int mtrl_filled_stroke_color = 0x7f0601b9;

  public static final int mtrl_indicator_text_color = 0x7f0601ba;

  public static final int mtrl_navigation_item_background_color = 0x7f0601bb;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0601bc;

  public static final int mtrl_navigation_item_text_color = 0x7f0601bd;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601be;

  public static final int mtrl_outlined_icon_tint = 0x7f0601bf;

  public static final int mtrl_outlined_stroke_color = 0x7f0601c0;

  public static final int mtrl_popupmenu_overlay_color = 0x7f0601c1;

  public static final int mtrl_scrim_color = 0x7f0601c2;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0601c3;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0601c4;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601c5;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601c6;

  public static final int mtrl_tabs_ripple_color = 0x7f0601c7;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0601c8;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601c9;

  public static final int mtrl_textinput_disabled_color = 0x7f0601ca;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601cb;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0601cc;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601cd;

  /**
   * The three notification_ entries take 0x1ce to 0x1d0, just ahead of the picker block.
   */
  public static final int notification_action_color_filter = 0x7f0601ce;

  public static final int notification_icon_bg_color = 0x7f0601cf;

  public static final int notification_material_background_media_default_color = 0x7f0601d0;

  /**
   * picker_color0 is entry 0x1d1 = 465. The picker block ends at 0x1ea = 490, so it holds 490 −
   * 465 + 1 = 26 entries, picker_color0 through picker_color25.
   */
  public static final int picker_color0 = 0x7f0601d1;

  public static final int picker_color1 = 0x7f0601d2;

  /**
   * picker_color10 (0x1d3) follows picker_color1 directly, because a name that extends a prefix
   * sorts right after that prefix. Position in this block therefore does not equal the number in
   * the name.
   */
  public static final int picker_color10 = 0x7f0601d3;

  public static final int picker_color11 = 0x7f0601d4;

  public static final int picker_color12 = 0x7f0601d5;

  public static final int picker_color13 = 0x7f0601d6;

  public static final int picker_color14 = 0x7f0601d7;

  public static final int picker_color15 = 0x7f0601d8;

  public static final int picker_color16 = 0x7f0601d9;

  public static final int picker_color17 = 0x7f0601da;

  public static final int picker_color18 = 0x7f0601db;

  public static final int picker_color19 = 0x7f0601dc;

  /**
   * picker_color2 sits at 0x1dd, after picker_color19. picker_color20 to picker_color25 follow it
   * up to 0x1e3.
   */
  public static final int picker_color2 = 0x7f0601dd;

  public static final int picker_color20 = 0x7f0601de;

  public static final int picker_color21 = 0x7f0601df;

  public static final int picker_color22 = 0x7f0601e0;

  public static final int picker_color23 = 0x7f0601e1;

  public static final int picker_color24 = 0x7f0601e2;

  public static final int picker_color25 = 0x7f0601e3;

  /**
   * picker_color3 (0x1e4) comes after picker_color25, and picker_color9 ends the block at 0x1ea.
   * Code that steps through picker ids in order gets 0, 1, 10 … 19, 2, 20 … 25, 3 … 9, not 0 to
   * 25.
   */
  public static final int picker_color3 = 0x7f0601e4;

  public static final int picker_color4 = 0x7f0601e5;

  public static final int picker_color5 = 0x7f0601e6;

  public static final int picker_color6 = 0x7f0601e7;

  public static final int picker_color7 = 0x7f0601e8;

  public static final int picker_color8 = 0x7f0601e9;

  public static final int picker_color9 = 0x7f0601ea;

  /**
   * preference_fallback_accent_color (0x1eb) precedes the primary_ entries because "pre" precedes
   * "pri".
   */
  public static final int preference_fallback_accent_color = 0x7f0601eb;

  public static final int primary_dark_material_dark = 0x7f0601ec;

  public static final int primary_dark_material_light = 0x7f0601ed;

  public static final int primary_material_dark = 0x7f0601ee;

  public static final int primary_material_light = 0x7f0601ef;

  public static final int primary_text_default_material_dark = 0x7f0601f0;

  public static final int primary_text_default_material_light = 0x7f0601f1;

  public static final int primary_text_disabled_material_dark = 0x7f0601f2;

  public static final int primary_text_disabled_material_light = 0x7f0601f3;

  /**
   * rating_bar_color and red_color_picker take 0x1f4 and 0x1f5. "ra" precedes "re".
   */
  public static final int rating_bar_color = 0x7f0601f4;

  public static final int red_color_picker = 0x7f0601f5;

  public static final int ripple_material_dark = 0x7f0601f6;

  public static final int ripple_material_light = 0x7f0601f7;

  public static final int secondary_text_default_material_dark = 0x7f0601f8;

  public static final int secondary_text_default_material_light = 0x7f0601f9;

  public static final int secondary_text_disabled_material_dark = 0x7f0601fa;

  public static final int secondary_text_disabled_material_light = 0x7f0601fb;

  /**
   * status_bar_bg (0x1fc) precedes the switch_ entries because 't' precedes 'w' at the second
   * character.
   */
  public static final int status_bar_bg = 0x7f0601fc;

  public static final int switch_thumb_disabled_material_dark = 0x7f0601fd;

  public static final int switch_thumb_disabled_material_light = 0x7f0601fe;

  public static final int switch_thumb_material_dark = 0x7f0601ff;

  public static final int switch_thumb_material_light = 0x7f060200;

  public static final int switch_thumb_normal_material_dark = 0x7f060201;

  public static final int switch_thumb_normal_material_light = 0x7f060202;

  /**
   * test_mtrl_calendar_day precedes test_mtrl_calendar_day_selected by the prefix rule, at 0x203
   * and 0x204.
   */
  public static final int test_mtrl_calendar_day = 0x7f060203;

  public static final int test_mtrl_calendar_day_selected = 0x7f060204;

  /**
   * textcolor1 to textcolor7 (0x205 to 0x20b) follow the test_ names because 'x' follows 's' at
   * the third character.
   */
  public static final int textcolor1 = 0x7f060205;

  public static final int textcolor2 = 0x7f060206;

  public static final int textcolor3 = 0x7f060207;

  public static final int textcolor4 = 0x7f060208;

  public static final int textcolor5 = 0x7f060209;

  public static final int textcolor6 = 0x7f06020a;

  public static final int textcolor7 = 0x7f06020b;

  public static final int tool_bg = 0x7f06020c;

  /**
   * tool_bg (0x20c) precedes the tooltip_ entries because '_' (0x5F) has a lower code than 't'
   * (0x74).
   */
  public static final int tooltip_background_dark = 0x7f06020d;

  public static final int tooltip_background_light = 0x7f06020e;

  /**
   * transparent (0x20f) is an ordinary entry with its own id like the rest. Its name has no effect
   * on how the id is resolved.
   */
  public static final int transparent = 0x7f06020f;

  /**
   * white is entry 0x210 = 528. Being a prefix of every white_ name, it precedes them.
   */
  public static final int white = 0x7f060210;

  /**
   * The two-digit suffixes 25 to 90 all have the same length, so here character order happens to
   * match numeric order, 0x211 to 0x216.
   */
  public static final int white_25 = 0x7f060211;

  public static final int white_50 = 0x7f060212;

  public static final int white_54 = 0x7f060213;

  public static final int white_80 = 0x7f060214;

  public static final int white_87 = 0x7f060215;

  /**
   * Last field: 0x216 = 534, so the class holds 535 entries. In decimal the id is 2131099648 + 534
   * = 2131100182.
   */
  public static final int white_90 = 0x7f060216;

  /**
   * Private and empty, so no code outside this class can create an instance. There is no instance
   * state for one to hold.
   */
  private R$color() {}
}
