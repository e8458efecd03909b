/*
 * Shows the Bible's books under a dark brown top bar with a back arrow. Picking a chapter in the
 * shared book list navigates to the home route with the book and chapter in its path and drops
 * every earlier screen. The list itself comes from BookListContent, fed by the activity's
 * BibleViewModel.
 */
package com.velrovan.czechbible.view.Books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.home.BookListContent
import com.velrovan.czechbible.viewModel.BibleViewModel

/** The books of the bible, old and new testament, as a page: a chapter opens on the home screen. */
@Composable
fun LibraryScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Scoping the provider to mainActivity returns the same BibleViewModel instance that other
    // screens get from that activity, so the book list reads the shared Bible state rather than a
    // fresh copy.
    val bibleModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            Text("Books", fontWeight = FontWeight.Bold)
        }
        // The route carries the book, the chapter and a trailing 0 as path segments. popUpTo(0)
        // with inclusive pops the back stack down to and including the graph root, so Back on the
        // home screen does not return to this list.
        BookListContent(bibleModel, Modifier.fillMaxSize()) { book, chapter ->
            navController.navigate(Screen.home.route + "/" + book + " /" + chapter + " / " + " /" + 0) {
                popUpTo(0) { inclusive = true }
            }
        }
    }
}
