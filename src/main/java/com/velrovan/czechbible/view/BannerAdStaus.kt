/*
 * Declares two enums and no logic. BannerAdStaus names ad placements and app screens that callers
 * pick by constant. FaceBookBannerSize pairs each size with the string kept in bannerSize, so
 * callers pass that string on rather than the constant's own name.
 */
package com.velrovan.czechbible.view

/** Which placement a banner serves; MutipleBanner rotates through the multiple-banner ids. */
enum class BannerAdStaus {
    MutipleBanner, MutipleBanner2, BottomBanner, PURCHASED, CollapsibleBanner,
    topBanner, bottomBanner, exitDialog, bottomBannerAudioBible, drwawerBanner,
    Intro, Login, Forgot_password, Home_Screen, FeaturedAnnualWorldTour, Annual_World_Tour, Collections,
    Plane_Ticket_Wallet_Screen, Profile_Screen, Edit_Profile_Screem, Change_Password, Develper_Hard_Screen,
    Swap_Request_Screen, Public_Swap_Request, Transparent_map, Profile_Edit_Screen, Profile_Details_Screen,
    Photo_Upload_Screen, Video_Player, Swap_Chat_window, Favourite_City_Search, Create_Auction, Delete_Account,
    Language_Screen, Chat_Screen, ChangeLanguageSettings, DeveloperHardSettings, UnitAdjustmentSettings,
    My_Library, L_Membership, L_Membership_Membership_B, Settings, Feedback
}

/** The Facebook banner sizes, by the names FacebookAds.FacebookBanner takes. */
enum class FaceBookBannerSize(val bannerSize: String) {
    BOTTOMBANNER("BANNER"), MEDIUM_RECTANGLE_BANNER("MEDIUM_RECTANGLE")
}
