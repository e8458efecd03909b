package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.czechbible.view.home.noRippleClickable

// Landscape: top content beside a column with the book name card and the bottom content.
// Otherwise: both contents stacked in a gradient box aligned to the bottom.
@Composable
fun LanscapeAlignmentAudioBible(
    isLancape: Boolean,
    onTopContent: @Composable (Modifier) -> Unit,
    onBottomContent: @Composable (Modifier) -> Unit,
    onClickCloseButton: () -> Unit,
    getBookName: String,
){
    if (isLancape){
        // The bar takes its colour as a parameter, so the title and close icon use whatever colour
        // the caller passes.
        val audioDetailTopBar = @Composable { onBackgroundColor : Color ->
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
                contentAlignment = Alignment.TopStart) {
                // The title is centred across the full bar width and the close button sits over it
                // at the end.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = getBookName, style = TextStyle(color = onBackgroundColor, fontSize = 20.sp,
                        fontWeight = FontWeight.Bold))

                IconButton(
                    onClick = {
                        onClickCloseButton()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 5.dp),
                    content = {
                        AudioDetailTopBarCloseIcon(onBackgroundColor)
                    }
                )

            }
        }

        val bookNameUI =@Composable {
            // The card height matches the 55dp bar it holds.
            Card(
                elevation = 8.dp,
                modifier = Modifier
                    .height(55.dp)
                    .fillMaxWidth()
            ) {
                BookNameCardContent(audioDetailTopBar)
            }
        }

        Row(modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start){
            // Both sides take weight 1f, so the row splits its width evenly; on an 800dp wide
            // screen each side gets 400dp.
            onTopContent(Modifier.weight(1f))
            Column(modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                bookNameUI()
                // Weight 1f gives the bottom content all the column height left after the 55dp
                // book name card.
                onBottomContent(Modifier.weight(1f))
            }
        }
    }else{
        Box(
            modifier = Modifier
                .noRippleClickable { }
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors =  listOf(Color(0xFF12100E), Color(0xFF2B4162)))
                ),
            contentAlignment = Alignment.BottomCenter){
            // Box children overlap, so both contents share the bottom-centre position and the
            // bottom content is drawn over the top content.
            onTopContent(Modifier)
            onBottomContent(Modifier)
        }
    }
}
