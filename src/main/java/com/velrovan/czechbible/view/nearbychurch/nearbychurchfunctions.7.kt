package com.velrovan.czechbible.view.nearbychurch

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.chrchFav_viewmodel

var favSelectedItem: churchFav? = null

/*
 * Lists the saved nearby churches, or shows a placeholder when there are none.
 */
@Composable
public fun mylibararyNearbyChurhc(mainActivity: MainActivity, navController: NavHostController) {
    val context: Context = mainActivity
    val isDark = utils.sharedHelper.getBoolean(context, utils.dark)
    val isTab= utils.TabDevice(context)
    val headinghorizontalPadding: Dp = if (isTab) 20.dp else 13.dp
    val headingtopPadding: Dp = if (isTab) 20.dp else 18.dp

    val modifier1 =  Modifier.padding(start = headinghorizontalPadding, top = headingtopPadding, end = headinghorizontalPadding, bottom = 0.dp)
    // Same dark shade as the empty-state background, so both states look alike.
    val mainColor = if (isDark) Color(0xff454545) else Color.White
    // Passed into every row and used as the LaunchedEffect key, so a change to its value restarts
    // that effect.
    val state = remember { mutableStateOf(0L) }
    val chrchFav_viewmodel = ViewModelProvider(mainActivity).get(
        chrchFav_viewmodel::class.java
    )
    // The instance is scoped to the activity, so every recomposition gets the same one; storing it
    // in utils lets other code reach that same instance.
    utils.chrchFav_viewmodel = chrchFav_viewmodel

    // Highest p_id first
    val favchruchlist = chrchFav_viewmodel.allChruchFav.sortedByDescending { it.p_id }
   // An empty favourites list shows the placeholder image and text instead of the list.
   if (favchruchlist.isNotEmpty()) {
        LaunchedEffect(key1 = state.value){
        }
        LazyColumn(
            modifier = Modifier
                    .fillMaxSize()
                    .background(mainColor),

        ) {  items(favchruchlist) { block2 ->
            val index = favchruchlist.indexOf(block2)
            Box(modifier = modifier1){
                    // A favourite whose planetId has no matching row, or a null database instance,
                    // renders an empty padded Box instead of failing.
                    RoomDB.getRoomInstance()?.named?.getBookbyId(block2.planetId)?.let {
                        bookmarklistViewManage(bookentity = it,isDark,0,index,mainActivity =mainActivity,"","",block2.p_id.toLong(),
                            bookmarkLisener = object : bookmarkLisener {
                                // Long-press has no action in this list.
                                override fun bookmarlLongClick(textid: Textid) {

                                }

                                override fun openBook(bookEntity: BookEntity, textid: Textid) {

                                        // The church details and coordinates come from the saved
                                        // favourite, not from the looked-up book.
                                        val intentX = Intent(mainActivity, ChurchListing::class.java)
                                            .apply { putExtra("bookId", bookEntity.p_id) }
                                            .apply { putExtra("searchText", "") }
                                            .putExtra("churchName", block2.name)
                                            .putExtra("churchId", block2.planetId)
                                            .putExtra("lat", block2.lat)
                                            .putExtra("lng", block2.lng)
                                            .putExtra("pid", block2.p_id.toLong())
                                            .putExtra("readingPos", textid)

                                        // A fresh random request code keeps each tap's
                                        // PendingIntent separate. Android matches PendingIntents
                                        // by request code and intent, not by extras, so a shared
                                        // code plus FLAG_UPDATE_CURRENT would overwrite the extras
                                        // of an existing one. FLAG_IMMUTABLE is required when
                                        // targeting Android 12 and later.
                                        val requestCode = utils.getRandomNumber()
                                        val pendingIntent = PendingIntent.getActivity(
                                            mainActivity, requestCode,
                                            intentX,
                                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                        )
                                        // send() throws CanceledException if the PendingIntent was
                                        // cancelled; it is only logged, so the tap then opens
                                        // nothing.
                                        try {
                                            pendingIntent.send()
                                        } catch (e: PendingIntent.CanceledException) {
                                            e.printStackTrace()
                                        }

                                }

                            },"3",isTab,utils.chrchFav_viewmodel,state,mainActivity.supportFragmentManager,block2)
                    }
               }
            }
            // Extra space after the last row: 40dp on tablets, 30dp on phones.
            item {
                Spacer(modifier = Modifier.height(if (isTab) 40.dp else 30.dp))
            }
        }

    }else{
       Column(modifier = Modifier
               .fillMaxSize()
               .background(if (isDark) Color(0xFF454545) else Color.White),
           horizontalAlignment = Alignment.CenterHorizontally,
           verticalArrangement = Arrangement.Center) {

           Box(
               modifier = Modifier
                   .fillMaxSize()
                   .background(if (isDark) Color(0xFF454545) else Color.White),
               contentAlignment = Alignment.TopStart
           ) {
               Image(
                   painter = painterResource(id = R.drawable.nochurch_found_in_mylibrary),
                   contentDescription = "",
                   modifier = Modifier
                       .size(250.dp)
                       .align(Alignment.Center)
               )
               // Pinned 100dp above the bottom edge while the image stays centred, so the two do
               // not overlap.
               Text(
                   text = stringResource(id = R.string.label_No_data_found),
                   modifier = Modifier
                       .align(Alignment.BottomCenter)
                       .padding(bottom = 100.dp),
                   color = if (utils.sharedHelper.getBoolean(context,utils.dark)) Color.White else Color.Black,
                   fontSize = getNonScaledSp(utils.fontsizefortoppar),
                   fontFamily = FontFamily(Font(R.font.regular)),
                   textAlign = TextAlign.Center
               )
           }
       }
   }
}
