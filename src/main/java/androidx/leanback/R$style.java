/*
 * Maps style resource names to the int IDs that Android resource lookups expect, so code can pass
 * a style to APIs such as setTheme or a TextAppearance setter by constant instead of by string.
 * The fields hold no state and need no call order; each is a compile-time constant that Java
 * copies into every class that reads it. The names follow the resource build tool's convention of
 * turning a dotted XML style name into underscores, so Theme_Leanback_Browse stands for the style
 * Theme.Leanback.Browse.
 */
package androidx.leanback;

/**
 * Final with only static constants, so it is never subclassed and is used only as a namespace for
 * IDs; a value here must match the entry in the compiled resource table, or a lookup would resolve
 * to a different style or fail with Resources.NotFoundException.
 */
public final class R$style {

    // Leanback
    public static final int TextAppearance_Leanback_SearchTextEdit = 0x7f1301fd;
    /**
     * The Base styles at 0x7f1301ff, 0x7f130239 and 0x7f13033e each follow the last member of
     * their family, so every family keeps one contiguous block of values.
     */
    public static final int TextAppearance_LeanbackBase = 0x7f1301ff;
    public static final int Theme_LeanbackBase = 0x7f130239;
    public static final int Widget_LeanbackBase = 0x7f13033e;

    /**
     * Values are unique across the class, and because they are inlined at compile time, any class
     * built against an older value keeps using that old number until it is recompiled.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f1301d3;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f1301d4;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1301d5;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1301d6;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1301d7;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f1301d8;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f1301d9;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1301da;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f1301db;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1301dc;
    /**
     * Header and Header_Section get consecutive values, 0x7f1301ee and 0x7f1301ef; a child style
     * is an independent resource with its own ID, not an offset from its parent's.
     */
    public static final int TextAppearance_Leanback = 0x7f1301e8;
    public static final int TextAppearance_Leanback_DetailsActionButton = 0x7f1301e9;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 0x7f1301ea;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 0x7f1301eb;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 0x7f1301ec;
    public static final int TextAppearance_Leanback_ErrorMessage = 0x7f1301ed;
    public static final int TextAppearance_Leanback_Header = 0x7f1301ee;
    public static final int TextAppearance_Leanback_Header_Section = 0x7f1301ef;
    public static final int TextAppearance_Leanback_ImageCardView = 0x7f1301f0;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 0x7f1301f1;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 0x7f1301f2;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 0x7f1301f3;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 0x7f1301f4;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 0x7f1301f5;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 0x7f1301f6;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 0x7f1301f7;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 0x7f1301f8;
    public static final int TextAppearance_Leanback_Row_Header = 0x7f1301f9;
    public static final int TextAppearance_Leanback_Row_Header_Description = 0x7f1301fa;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 0x7f1301fb;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 0x7f1301fc;
    /**
     * Its value 0x7f1301fe sits between SearchTextEdit and LeanbackBase, which is why those two
     * were placed apart above.
     */
    public static final int TextAppearance_Leanback_Title = 0x7f1301fe;
    /**
     * Theme constants point to whole themes, not single widget styles, so they fit calls that
     * apply a theme to an activity or context rather than a TextAppearance setter.
     */
    public static final int Theme_Leanback = 0x7f13022f;
    public static final int Theme_Leanback_Browse = 0x7f130230;
    public static final int Theme_Leanback_Details = 0x7f130231;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 0x7f130232;
    public static final int Theme_Leanback_GuidedStep = 0x7f130233;
    /**
     * GuidedStepBase is 0x7f130236, higher than GuidedStep_Half at 0x7f130234 on the next line, so
     * the listing order does not follow numeric order and code must not infer an ID from a
     * neighbour's.
     */
    public static final int Theme_Leanback_GuidedStepBase = 0x7f130236;
    public static final int Theme_Leanback_GuidedStep_Half = 0x7f130234;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 0x7f130235;
    public static final int Theme_Leanback_Onboarding = 0x7f130237;
    public static final int Theme_Leanback_VerticalGrid = 0x7f130238;
    /**
     * The Widget_Compat entries share this class and numbering with the Leanback styles even
     * though their names point to a different family, so the prefix of a name gives no separate ID
     * range.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1302e6;
    public static final int Widget_Compat_NotificationActionText = 0x7f1302e7;
    /**
     * The Widget_Leanback family runs from 0x7f1302f3 through 0x7f13033d, with Widget_LeanbackBase
     * taking the next value, 0x7f13033e.
     */
    public static final int Widget_Leanback = 0x7f1302f3;
    public static final int Widget_Leanback_BaseCardViewStyle = 0x7f1302f4;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 0x7f1302f5;
    /**
     * Base variants such as DetailsActionButtonStyleBase get their own IDs next to the style they
     * are named after, so choosing the Base or the plain constant selects a different resource.
     */
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 0x7f1302f6;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 0x7f1302f7;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 0x7f1302f8;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 0x7f1302f9;
    public static final int Widget_Leanback_ErrorMessageStyle = 0x7f1302fa;
    public static final int Widget_Leanback_GridItems = 0x7f1302fb;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 0x7f1302fc;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 0x7f1302fd;
    public static final int Widget_Leanback_GuidanceContainerStyle = 0x7f1302fe;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 0x7f1302ff;
    public static final int Widget_Leanback_GuidanceIconStyle = 0x7f130300;
    public static final int Widget_Leanback_GuidanceTitleStyle = 0x7f130301;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 0x7f130302;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 0x7f130303;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 0x7f130304;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 0x7f130305;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 0x7f130306;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 0x7f130307;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 0x7f130308;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 0x7f130309;
    public static final int Widget_Leanback_GuidedActionsListStyle = 0x7f13030a;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 0x7f13030b;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 0x7f13030c;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 0x7f13030d;
    /**
     * Header, Header_Section, Headers and Headers_VerticalGridView are four distinct IDs,
     * 0x7f13030e to 0x7f130311; a singular-versus-plural slip in the name picks a different style
     * without any compile error.
     */
    public static final int Widget_Leanback_Header = 0x7f13030e;
    public static final int Widget_Leanback_Header_Section = 0x7f13030f;
    public static final int Widget_Leanback_Headers = 0x7f130310;
    public static final int Widget_Leanback_Headers_VerticalGridView = 0x7f130311;
    public static final int Widget_Leanback_ImageCardView = 0x7f130312;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 0x7f130313;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 0x7f130314;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 0x7f130315;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 0x7f130316;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 0x7f130317;
    /**
     * ImageCardViewStyle at 0x7f130318 comes after the ImageCardView_ sub-styles because an
     * underscore sorts before a capital S in the generated ordering, which follows the name rather
     * than nesting depth.
     */
    public static final int Widget_Leanback_ImageCardViewStyle = 0x7f130318;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 0x7f130319;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 0x7f13031a;
    public static final int Widget_Leanback_OnboardingLogoStyle = 0x7f13031b;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 0x7f13031c;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 0x7f13031d;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 0x7f13031e;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 0x7f13031f;
    /**
     * Like the other Base entries, OnboardingStartButtonStyleBase directly follows its plain
     * counterpart, 0x7f13031f then 0x7f130320.
     */
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 0x7f130320;
    public static final int Widget_Leanback_OnboardingTitleStyle = 0x7f130321;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 0x7f130322;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 0x7f130323;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 0x7f130324;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 0x7f130325;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 0x7f130326;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 0x7f130327;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 0x7f130328;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 0x7f130329;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 0x7f13032a;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 0x7f13032b;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 0x7f13032c;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 0x7f13032d;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 0x7f13032e;
    /**
     * PlaybackRow and Row are adjacent IDs, 0x7f13032f and 0x7f130330, so a typo between them
     * compiles fine and only shows up as the wrong look at runtime.
     */
    public static final int Widget_Leanback_PlaybackRow = 0x7f13032f;
    public static final int Widget_Leanback_Row = 0x7f130330;
    public static final int Widget_Leanback_Row_Header = 0x7f130331;
    public static final int Widget_Leanback_Row_Header_Description = 0x7f130332;
    /**
     * HeaderDock at 0x7f130333 follows Header_Description, again because the underscore orders
     * before the capital D.
     */
    public static final int Widget_Leanback_Row_HeaderDock = 0x7f130333;
    public static final int Widget_Leanback_Row_HorizontalGridView = 0x7f130334;
    public static final int Widget_Leanback_Row_HoverCardDescription = 0x7f130335;
    public static final int Widget_Leanback_Row_HoverCardTitle = 0x7f130336;
    public static final int Widget_Leanback_Rows = 0x7f130337;
    public static final int Widget_Leanback_Rows_VerticalGridView = 0x7f130338;
    public static final int Widget_Leanback_SearchOrbViewStyle = 0x7f130339;
    public static final int Widget_Leanback_Title = 0x7f13033a;
    public static final int Widget_Leanback_Title_Icon = 0x7f13033b;
    public static final int Widget_Leanback_Title_Text = 0x7f13033c;
    public static final int Widget_Leanback_TitleView = 0x7f13033d;
    /**
     * The value jumps from 0x7f13033e to 0x7f13039f here, so the IDs in this class are not one
     * unbroken range and code must not loop over numbers between two constants expecting each one
     * to name a style listed here.
     */
    public static final int Widget_Support_CoordinatorLayout = 0x7f13039f;

}
