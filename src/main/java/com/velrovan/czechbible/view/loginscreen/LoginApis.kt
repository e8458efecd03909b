package com.velrovan.czechbible.view.loginscreen

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.loginResponse
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Signs the user in and out through the sign-in service; the signed-in user's id and name are kept
 * in the settings, so they last across a restart.
 */
class LoginApis : ViewModel() {
    /** True while a sign-in or sign-out call runs. */
    val loader = mutableStateOf(false)

    fun isLogin(context: Context) = utils.sharedHelper.getBoolean(context, utils.isLogin)

    fun userId(context: Context) = utils.sharedHelper.getString(context, utils.loginUserId).orEmpty()

    fun userName(context: Context) = utils.sharedHelper.getString(context, utils.loginUserName).orEmpty()

    /** Signs in by name; onResult gets true once the user is kept as signed in. */
    fun login(context: Context, name: String, onResult: (Boolean) -> Unit) {
        call(Api.audioinstance()?.login(name.trim(), utils.GetDevice_UDID(context))) { user ->
            if (user != null) {
                utils.sharedHelper.putString(context, utils.loginUserId, user.user_id)
                utils.sharedHelper.putString(context, utils.loginUserName, user.name)
                utils.sharedHelper.putBoolean(context, utils.isLogin, true)
            }
            onResult(user != null)
        }
    }

    /** Signs out; the user is forgotten on this device even when the service can't be reached. */
    fun logout(context: Context, onResult: (Boolean) -> Unit) {
        val userId = userId(context)
        utils.sharedHelper.putBoolean(context, utils.isLogin, false)
        utils.sharedHelper.putString(context, utils.loginUserId, "")
        utils.sharedHelper.putString(context, utils.loginUserName, "")
        call(Api.audioinstance()?.logout(userId)) { onResult(it != null) }
    }

    private fun call(call: Call<loginResponse>?, onAnswer: (com.velrovan.czechbible.model.loginUser?) -> Unit) {
        if (call == null) return onAnswer(null)
        loader.value = true
        call.enqueue(object : Callback<loginResponse> {
            override fun onResponse(call: Call<loginResponse>, response: Response<loginResponse>) {
                val body = response.body()
                loader.value = false
                onAnswer(if (response.isSuccessful && body?.result == "1") body.data else null)
            }

            override fun onFailure(call: Call<loginResponse>, t: Throwable) {
                loader.value = false
                onAnswer(null)
            }
        })
    }
}
