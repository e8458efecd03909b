package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Utils.Development
import com.velrovan.czechbible.commonUI.getfont
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.commonComponent.FullScreenNodataFound
import com.velrovan.czechbible.view.home.chapernum
import com.velrovan.czechbible.view.home.versevalues
import com.velrovan.czechbible.viewModel.BibleViewModel
import java.text.DecimalFormat

/**
 * Generic over the voice type T. The caller supplies how a voice is named, selected and optionally
 * deleted, and onClickCloseButton runs from the bar's close icon.
 */
@Composable
fun <T> AudioDetailComponent(
    mainActivity: MainActivity,
    isSelected: Int,
    getBookName: String,
    themeColor: Color,
    selectedVoice: T,
    onChangeVoice: (T) -> Unit,
    activeAudio: List<T>,
    voiceNameUI: @Composable (T) -> Unit,
    deleteButton: @Composable ((T, Int) -> Unit)? = null,
    onClickCloseButton: () -> Unit,
    backgroundColor: Brush,
    isLanscape: Boolean,
    booknumAndChapternumber: Pair<Int, Int>,
    isTab: Boolean,
    mainviewmodel: mainviewmodel
) {
    // Scoped to the activity, so this is the same BibleViewModel instance that other screens of
    // the activity get.
    val viewModel =  ViewModelProvider(
        mainActivity
    ).get(BibleViewModel::class.java)
    val totalbooks  = viewModel.totalBookCount
    // This state is attached only to the verse list, so the voice list keeps its own scroll
    // position.
    val stats = rememberLazyListState()
    val family = getfont(mainActivity)
    // The sum of book and chapter only keys the effect below; whenever it changes, the verse list
    // scrolls back to its first item.
    val pageIndex = utils.booknum.value + chapernum.intValue

    //Scrollup when the content change
    LaunchedEffect(key1 = pageIndex, block = {
        stats.animateScrollToItem(0)
    })

    // The bar takes the color of its title and close icon. It fills the width only in portrait.
    val audioDetailTopBar: @Composable (Color) -> Unit = {
        Box(
            modifier = Modifier
                .height(55.dp)
                .then(if (isLanscape) Modifier else Modifier.fillMaxWidth()),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = getBookName,
                modifier = Modifier
                    .align(Alignment.Center),
                style =
                TextStyle(
                    color = it,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            IconButton(
                onClick = onClickCloseButton,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .align(Alignment.CenterEnd)
            ) {
                AudioDetailCloseIcon(it)
            }
        }
    }

    val bookNameUI: @Composable () -> Unit = {
        Card(
            modifier = Modifier
                .height(55.dp)
                .then(if (isLanscape) Modifier else Modifier.fillMaxWidth()),
            shape = RoundedCornerShape(
                bottomEnd = 7.dp,
                bottomStart = 7.dp
            ),
            elevation = 8.dp
        ) {
            AudioDetailBookNameContent(audioDetailTopBar)
        }
    }

    /* BOX - main container */
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        /* COLUMN - main container */
        Column(modifier = Modifier.fillMaxSize()) {

            /* image container */
            Box(
                modifier = androidx.compose.ui.Modifier
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFF12100E),
                                Color(0xFF2B4162)
                            )
                        )
                    )
                    .weight(1f), contentAlignment = Alignment.BottomCenter
            ) {

                /* Image UI -> Coil - ASYNC IMage -> Image path -> book name number , chapter number - String format is 00.png (2) and 000.png (3)*/
                val imgurl: String = Development().audiobibleimg + (if (totalbooks == 66) "66/" else "") + "${
                    DecimalFormat("00").format(
                        booknumAndChapternumber.first + 1
                    )
                }${
                    DecimalFormat("000").format(
                        booknumAndChapternumber.second + 1
                    )
                }" + ".png"
                // The URL is the base path, plus "66/" when the view model reports 66 books, plus
                // the 1-based book padded to two digits and the 1-based chapter padded to three.
                // For example, (0, 4) gives "01005.png".
                val backupimage = R.drawable.popup_backupimage
                val domainvalue = R.drawable.popup_backupimage
                // The same drawable is shown while loading and when the load fails, so a missing
                // chapter image still fills the area.
                AsyncImage(
                    model = imgurl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(id = domainvalue),
                    error = painterResource(id = backupimage),
                    contentScale = ContentScale.FillBounds
                )
            }
            /* EO - image container */

            ads_Controller().Audio_bible_banner_view(
                mainactivity = mainActivity,
                bannerAd = BannerAdStaus.MutipleBanner,
                Modifier
            )
        }
        /* EO -  COLUMN - main container */

        if (isSelected != -1) {
            // isSelected picks the overlay: -1 shows nothing over the image, 1 shows the verses of
            // the chapter, and any other value shows the voice list.
            if (isSelected != 1) {

                /* audio voies list */
                Column(
                    modifier = Modifier
                        .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                        .background(Color.White)
                ) {
                    // In portrait the bar also takes its 55dp at the top of this column, so the
                    // list starts below the overlaid bar instead of under it.
                    if (!isLanscape) {
                        bookNameUI()
                    }

                    // An empty voice list shows the no-data view on the same tinted background
                    // instead of an empty list.
                    if (activeAudio.isNotEmpty()) {

                        // Laying themeColor at 20% alpha over white gives an opaque tint that does
                        // not depend on what lies beneath.
                        LazyColumn(
                            modifier = Modifier
                                .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                                .background(themeColor.copy(alpha = 0.2f).compositeOver(Color.White)),
                            contentPadding = PaddingValues(
                                horizontal = 20.dp,
                                vertical = 20.dp
                            )
                        ) {
                            items(
                                activeAudio
                            ) {

                                AudioDetailItem(
                                    audioVoices = activeAudio,
                                    selectedVoice = selectedVoice,
                                    onChangeVoice = onChangeVoice,
                                    themeColor = themeColor,
                                    voiceNameUI = voiceNameUI,
                                    deleteButton = deleteButton,
                                    dataSize = activeAudio
                                )
                            }
                        }
                    } else {
                        Box(
                            modifier = Modifier.then(if (isLanscape) Modifier else Modifier.fillMaxSize()),
                            contentAlignment = Alignment.Center
                        ) {
                            FullScreenNodataFound(
                                themeColor.copy(alpha = 0.2f).compositeOver(Color.White)
                            )
                        }
                    }
                }
                /* EO - audio voices list */
            } else {
                /* Verses list */
                Column(
                    modifier = Modifier
                        .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                        .background(backgroundColor)
                ) {
                    // Same header space as in the voice list, for the same reason.
                    if (!isLanscape) {
                        bookNameUI()
                    }

                    LazyColumn(
                        modifier = Modifier
                            .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                            .background(backgroundColor),
                        state = stats,
                        contentPadding = PaddingValues(
                            horizontal = 20.dp,
                            vertical = 20.dp
                        )
                    ) {
                        items(
                            versevalues.filter {
                                // Verses are matched on the pair as given, without the +1 used for
                                // the image name, and the list is filtered again on every
                                // recomposition.
                                it.book_num == booknumAndChapternumber.first && it.chapter_num == booknumAndChapternumber.second
                            }
                        ) {
                            AudioDetailVerseItem(
                                verse = it,
                                font = family,
                                isTab = isTab
                            )
                        }
                    }
                }
                /* EO - Verses list */
            }
        } else {
            /* No available UI */
        }

        // Drawn last so the bar sits above the image and either list in the Box. In landscape no
        // bar is drawn at all.
        if (!isLanscape) {
            bookNameUI()
        }

    }
}
