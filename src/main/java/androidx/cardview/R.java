package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static int cardBackgroundColor=0x7f03009a;
    public static int cardCornerRadius=0x7f03009b;
    public static int cardElevation=0x7f03009c;
    public static int cardMaxElevation=0x7f03009e;
    public static int cardPreventCornerOverlap=0x7f03009f;
    public static int cardUseCompatPadding=0x7f0300a0;
    public static int cardViewStyle=0x7f0300a1;
    public static int contentPadding=0x7f03013f;
    public static int contentPaddingBottom=0x7f030140;
    public static int contentPaddingLeft=0x7f030142;
    public static int contentPaddingRight=0x7f030143;
    public static int contentPaddingTop=0x7f030145;

    private attr() {}
  }

  public static final class color {
    public static int cardview_dark_background=0x7f050043;
    public static int cardview_light_background=0x7f050044;
    public static int cardview_shadow_end_color=0x7f050045;
    public static int cardview_shadow_start_color=0x7f050046;

    private color() {}
  }

  public static final class dimen {
    public static int cardview_compat_inset_shadow=0x7f060056;
    public static int cardview_default_elevation=0x7f060057;
    public static int cardview_default_radius=0x7f060058;

    private dimen() {}
  }

  public static final class style {
    public static int Base_CardView=0x7f100010;
    public static int CardView=0x7f10011f;
    public static int CardView_Dark=0x7f100120;
    public static int CardView_Light=0x7f100121;

    private style() {}
  }

  public static final class styleable {
    public static int CardView_android_minHeight=1;
    public static int CardView_android_minWidth=0;
    public static int CardView_cardBackgroundColor=2;
    public static int CardView_cardCornerRadius=3;
    public static int CardView_cardElevation=4;
    public static int CardView_cardMaxElevation=5;
    public static int CardView_cardPreventCornerOverlap=6;
    public static int CardView_cardUseCompatPadding=7;
    public static int CardView_contentPadding=8;
    public static int CardView_contentPaddingBottom=9;
    public static int CardView_contentPaddingLeft=10;
    public static int CardView_contentPaddingRight=11;
    public static int CardView_contentPaddingTop=12;
    /**
     * <p>Attributes that can be used with a CardView.</p>
     * @attr name android:minWidth
     * @attr name android:minHeight
     * @attr name androidx.cardview:cardBackgroundColor
     * @attr name androidx.cardview:cardCornerRadius
     * @attr name androidx.cardview:cardElevation
     * @attr name androidx.cardview:cardMaxElevation
     * @attr name androidx.cardview:cardUseCompatPadding
     * @attr name androidx.cardview:cardPreventCornerOverlap
     * @attr name androidx.cardview:contentPadding
     * @attr name androidx.cardview:contentPaddingLeft
     * @attr name androidx.cardview:contentPaddingRight
     * @attr name androidx.cardview:contentPaddingTop
     * @attr name androidx.cardview:contentPaddingBottom
     */
    public static int[] CardView={
      0x0101013f, 0x01010140, 0x7f03009a, 0x7f03009b,
      0x7f03009c, 0x7f03009e, 0x7f03009f, 0x7f0300a0,
      0x7f03013f, 0x7f030140, 0x7f030142, 0x7f030143,
      0x7f030145
    };

    private styleable() {}
  }
}
