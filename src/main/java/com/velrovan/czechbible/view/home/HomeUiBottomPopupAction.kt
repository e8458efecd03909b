/*
 * Turns a bottom-popup tap into a plain (Int) -> Unit function. invoke passes the tapped index to
 * homeViewmodel.BottomPopupViewActions, along with the navigation, activity, book name, login,
 * bookmark and note objects captured at construction.
 */
package com.velrovan.czechbible.view.home

import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.Note_viewModel

class HomeUiBottomPopupAction(
    private val homeViewmodelObj: homeViewmodel,
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val bookNameFromBookNum: String,
    private val loginApisObj: LoginApis,
    private val bookmarkObj: Bookmark_viewModel,
    private val noteViewmodelObject: Note_viewModel,
) : (Int) -> Unit {
    /**
     * The same captured objects are reused on every call, so a different book name needs a new
     * instance.
     */
    override fun invoke(index: Int) {
        homeViewmodelObj.BottomPopupViewActions(
            index,
            navController,
            mainActivity,
            bookNameFromBookNum,
            loginApisObj,
            bookmarkObj,
            noteViewmodelObject
        )
    }
}
