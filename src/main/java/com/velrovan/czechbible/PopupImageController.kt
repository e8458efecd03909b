/*
 * Chooses between a bundled backup drawable and a remote popup image, and draws it in four places:
 * two alert variants, the home menu item and the daily verse popup. Each composable runs
 * checkForInternet and workWithImageDownload first. It then branches on whether the stored
 * "POPUP_IMAGE_APPID" string is empty and on whether the view model reports an image. In most
 * branches nothing is drawn while adchanger.value is true. When a remote image is needed,
 * getImageEntity picks one stored entity, Coil loads its image field, and a successful load marks
 * that entity as loaded through updateLoadedImage, which changes which list later picks draw from.
 */
package com.velrovan.czechbible

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.czechbible.Entity.roomEntity.popupimageentity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.home.adchanger
import com.velrovan.czechbible.view.home.workWithImageDownload
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.popupimageEntity_viewmodel
import kotlin.random.Random

/**
 * Alert image with a local helper for the backup drawable. The caller's modifier is applied
 * unchanged to the backup and, with 5dp horizontal padding added, to the remote image.
 */
@Composable
fun imagechangeforAlert(modifier:Modifier,mainActivity: MainActivity,popupImageViewmodelObj: popupimageEntity_viewmodel) {
    val context: Context = mainActivity
    // Read once per composition. It selects the no-appid branch here and is also passed to
    // getImageEntity, although remember keeps only the value from the first composition.
    val isInternetAvilable = checkForInternet(context)
   // Invoked on every recomposition of this composable, before any branch is taken.
   workWithImageDownload(mainActivity)
   //This function is for backup image
    @Composable
    fun BackupImagetwo(){
        Image(
            painter = painterResource(id = R.drawable.popup_backupimage),
            contentDescription = "",
            modifier =modifier
        )
    }

    //check for appid existance----------------
    if(utils.sharedHelper.getString(context,"POPUP_IMAGE_APPID").isNullOrEmpty())
    {
        //with internet the backup image is shown only while no ad is showing
        if (isInternetAvilable)
        {
            // With an appid missing and internet present, nothing at all is drawn while
            // adchanger.value is true.
            if(!adchanger.value)
                BackupImagetwo()
        }else
        {
            // Offline, the backup is drawn even while adchanger.value is true.
            BackupImagetwo()
        }
    }
    //--------------------
    else {
        //this is the logic to check the availabilty of the image
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            // With an appid set but no image reported, the backup appears only while no ad is
            // showing.
            if(!adchanger.value)
              BackupImagetwo()
        }
        else
        {
            // remember has no keys, so the random pick happens once while this call stays in
            // composition. Later recompositions keep the same image even if the internet state or
            // the loaded flags change.
            val enentityvalue=remember { getImageEntity(popupImageViewmodelObj,isInternetAvilable) }
            if(!adchanger.value) {
                // The content lambda is recomposed as Coil's painter state changes, so the shown
                // slot switches from the backup to the loaded image.
                SubcomposeAsyncImage(
                    model = enentityvalue.image,
                    contentDescription = "",
                    modifier = modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        when(painter.state)
                        {
                            is AsyncImagePainter.State.Loading,is  AsyncImagePainter.State.Error->{
                                // Loading and failure look identical: both show the backup, so a
                                // bad or empty image address never leaves a blank area.
                                BackupImagetwo()
                            }
                            else->{
                                // Id -1 is the placeholder getImageEntity returns when no entity
                                // exists, so it is never written back. The explicit Success check
                                // matters because the else branch also receives the Empty state.
                                if (enentityvalue.id != -1 && painter.state is AsyncImagePainter.State.Success) {
                                    // Runs from inside composition, so it can fire on each
                                    // recomposition while the state is Success. Once the entity is
                                    // flagged loaded, offline picks can choose it.
                                    popupImageViewmodelObj.updateLoadedImage(true, enentityvalue.id)
                                }
                                SubcomposeAsyncImageContent()
                            }}
                })
            }
        }
    }
}

/**
 * Same decision tree as imagechangeforAlert, with the backup drawn inline. The loading and error
 * fallback is forced to 300dp by 300dp on top of the caller's modifier.
 */
@Composable
fun imagechangeforAlertJesus(modifier:Modifier,mainActivity: MainActivity,popupImageViewmodelObj: popupimageEntity_viewmodel) {
    val context: Context = mainActivity
    val isInternetAvilable = checkForInternet(context)
    workWithImageDownload(mainActivity)

    //check for appid existance----------------
    if(utils.sharedHelper.getString(context,"POPUP_IMAGE_APPID").isNullOrEmpty())
    {
        //with internet the backup image is shown only while no ad is showing
        if (isInternetAvilable)
        {
            if(!adchanger.value)
                Image(
                    painter = painterResource(id = R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier
                )
        }else
        {
            Image(
                painter = painterResource(id = R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier
            )
        }
    }
    //--------------------
    else {
        //this is the logic to check the availabilty of the image
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            if(!adchanger.value)
                Image(
                    painter = painterResource(id = R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier =modifier
                )
        }
        else
        {
            val enentityvalue=remember { getImageEntity(popupImageViewmodelObj,isInternetAvilable) }
            if(!adchanger.value) {
                SubcomposeAsyncImage(
                    model = enentityvalue.image,
                    contentDescription = "",
                    modifier = modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        when(painter.state)
                        {
                            is AsyncImagePainter.State.Loading,is  AsyncImagePainter.State.Error->{
                                // height and width are appended after the caller's modifier, so
                                // this fixed size applies on top of whatever the caller set.
                                Image(
                                    painter = painterResource(id = R.drawable.popup_backupimage),
                                    contentDescription = "",
                                    modifier =modifier.height(300.dp).width(300.dp)
                                )
                            }
                            else->{
                                if (enentityvalue.id != -1 && painter.state is AsyncImagePainter.State.Success) {
                                    popupImageViewmodelObj.updateLoadedImage(true, enentityvalue.id)
                                }
                                SubcomposeAsyncImageContent()
                            }}
                    })
            }
        }
    }
}

//this is the special image which is on the home screen menu item at the top
@Composable
fun menuScreenHomePopupVerse(mainActivity: MainActivity){
    // Fetched from the activity's ViewModelProvider, so it is the same instance callers get when
    // they use this activity as the owner. Every image here ignores caller sizing and uses a plain
    // Modifier.
    val popupImageViewmodelObj=ViewModelProvider(mainActivity).get(popupimageEntity_viewmodel::class.java)
    val context: Context = mainActivity
    val isInternetAvilable = checkForInternet(context)
    workWithImageDownload(mainActivity)

    //check for appid existance----------------
    if(utils.sharedHelper.getString(context,"POPUP_IMAGE_APPID").isNullOrEmpty())
    {
        //with internet the backup image is shown only while no ad is showing
        if (isInternetAvilable)
        {
            if(!adchanger.value)
                Image(
                    painter = painterResource(id = R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = Modifier
                )
        }else
        {
            Image(
                painter = painterResource(id = R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = Modifier
            )
        }
    }
    //--------------------
    else {
        //this is the logic to check the availabilty of the image
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            // Unlike the alert variants, this backup ignores adchanger and stretches to its bounds
            // with FillBounds.
            Image(
                painter = painterResource(id = R.drawable.popup_backupimage),
                contentDescription = "",
                modifier =Modifier,
                contentScale = ContentScale.FillBounds
            )
        }
        else
        {
            val enentityvalue=remember { getImageEntity(popupImageViewmodelObj,isInternetAvilable) }
            if(!adchanger.value) {
                // The remote image uses a fresh Modifier with only horizontal padding, so its size
                // comes from the image and its parent.
                SubcomposeAsyncImage(
                    model = enentityvalue.image,
                    contentDescription = "",
                    modifier =Modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        when(painter.state)
                        {
                            is AsyncImagePainter.State.Loading,is  AsyncImagePainter.State.Error->{
                                // The fallback while loading or on error is a fixed 300dp square
                                // scaled with Fit.
                                Image(
                                    painter = painterResource(id = R.drawable.popup_backupimage),
                                    contentDescription = "",
                                    modifier =Modifier.height(300.dp).width(300.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            else->{
                                if (enentityvalue.id != -1 && painter.state is AsyncImagePainter.State.Success) {
                                    popupImageViewmodelObj.updateLoadedImage(true, enentityvalue.id)
                                }
                                SubcomposeAsyncImageContent()
                            }}
                    })
            }
        }
    }
}

//Daily Verse special popup
@Composable
fun dailyversePopupImage(mainActivity: MainActivity,modifier: Modifier,popupImageViewmodelObj: popupimageEntity_viewmodel){
    // The daily verse variant takes the caller's modifier. Its no-image branch draws the backup
    // regardless of adchanger, scaled with Fit.
    val context: Context = mainActivity
    val isInternetAvilable = checkForInternet(context)
    workWithImageDownload(mainActivity)

    //check for appid existance----------------
    if(utils.sharedHelper.getString(context,"POPUP_IMAGE_APPID").isNullOrEmpty())
    {
        //with internet the backup image is shown only while no ad is showing
        if (isInternetAvilable)
        {
            if(!adchanger.value)
                Image(
                    painter = painterResource(id = R.drawable.popup_backupimage),
                    contentDescription = "",
                    modifier = modifier
                )
        }else
        {
            Image(
                painter = painterResource(id = R.drawable.popup_backupimage),
                contentDescription = "",
                modifier = modifier
            )
        }
    }
    //--------------------
    else {
        //this is the logic to check the availabilty of the image
        if (!popupImageViewmodelObj.checkIfTheImageIsHere()) {
            // Shown even while an ad is active, unlike the same branch in the alert variants.
            Image(
                painter = painterResource(id = R.drawable.popup_backupimage),
                contentDescription = "",
                modifier =modifier,
                contentScale = ContentScale.Fit
            )
        }
        else
        {
            val enentityvalue=remember { getImageEntity(popupImageViewmodelObj,isInternetAvilable) }
            if(!adchanger.value) {
                SubcomposeAsyncImage(
                    model = enentityvalue.image,
                    contentDescription = "",
                    modifier =modifier.padding(start = 5.dp, end = 5.dp),
                    contentScale = ContentScale.Fit,
                    content = {
                        when(painter.state)
                        {
                            is AsyncImagePainter.State.Loading,is  AsyncImagePainter.State.Error->{
                                // The caller's modifier with a forced 300dp square, as in
                                // imagechangeforAlertJesus.
                                Image(
                                    painter = painterResource(id = R.drawable.popup_backupimage),
                                    contentDescription = "",
                                    modifier =modifier.height(300.dp).width(300.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            else->{
                                if (enentityvalue.id != -1 && painter.state is AsyncImagePainter.State.Success) {
                                    popupImageViewmodelObj.updateLoadedImage(true, enentityvalue.id)
                                }
                                SubcomposeAsyncImageContent()
                            }}
                    })
            }
        }
    }
}


//this function is for getting the entity of the image
fun getImageEntity(popupImageViewmodelObj:popupimageEntity_viewmodel,internetAvilable:Boolean):popupimageentity{
    // Entities already flagged as loaded. The result may be null, hence the isNullOrEmpty checks
    // below.
    var imageloadedTrue= popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
    // An empty or null result becomes a single placeholder with id -1 and empty strings, so random
    // never runs on an empty list. Otherwise the list is queried a second time rather than reusing
    // imageloadedTrue.
    var sendImageLoadedTrue = if(imageloadedTrue.isNullOrEmpty()) listOf(popupimageentity(-1, "", "", "", "", false)) else popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
    // Entities not yet flagged as loaded, preferred when online.
    var imageloadedfalse=popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
    // Fallback chain for the online list: not-loaded entities, else loaded ones, else the -1
    // placeholder. For example, with no unloaded entities and loaded ids 3 and 5, the pick is 3 or
    // 5.
    var sendImageLoadedfalse = if(imageloadedfalse.isNullOrEmpty()) {
        if(popupImageViewmodelObj.getNonLoadedANDLoadedImage(true).isNullOrEmpty()) listOf(popupimageentity(-1, "", "", "", "", false)) else popupImageViewmodelObj.getNonLoadedANDLoadedImage(true)
        }
    else popupImageViewmodelObj.getNonLoadedANDLoadedImage(false)
    // Online, a random entity comes from the unloaded list, for example ids 4, 7 or 9. This tends
    // to show new images, and their success marks them loaded. Offline, only already loaded
    // entities or the placeholder are candidates. Shuffling before random does not change the
    // odds.
    return if(internetAvilable) sendImageLoadedfalse.random(Random.Default) else sendImageLoadedTrue.shuffled().random(Random.Default)
}
